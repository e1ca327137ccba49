/*
 * Builds string-keyed maps from alternating arguments.
 */
package com.belrotro.vgs.client.common.util;

import java.util.HashMap;
import java.util.Map;

public class CommonGameUtils {

    /**
     * A map of the given keys and values, which alternate: newMap("a", 1, "b", true).
     */
    public static Map<String, Object> newMap(Object... keyValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Steps two at a time: an odd count throws ArrayIndexOutOfBoundsException, and a repeated
        // key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
