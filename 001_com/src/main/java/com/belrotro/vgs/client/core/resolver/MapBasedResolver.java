/*
 * Thin Resolver over a shared Map. resolve returns map.get(key), which is null for a missing key,
 * and getMap hands out the same map, so edits made through it change later results.
 */
package com.belrotro.vgs.client.core.resolver;

import java.util.Map;

/**
 * Resolves keys through a map; the map is read at each call, so entries put later are found.
 */
public class MapBasedResolver implements Resolver {

    private final Map map;

    public MapBasedResolver(Map map) {
        this.map = map;
    }

    @Override
    public Object resolve(Object key) {
        return map.get(key);
    }

    @Override
    public Map getMap() {
        return map;
    }
}
