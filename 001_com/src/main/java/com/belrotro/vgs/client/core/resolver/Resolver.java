/*
 * Key lookup with access to the backing map, typed loosely as Object and raw Map.
 */
package com.belrotro.vgs.client.core.resolver;

import java.util.Map;

/**
 * Finds the object kept under a key (a game name or id).
 */
public interface Resolver {

    Object resolve(Object key);

    Map getMap();
}
