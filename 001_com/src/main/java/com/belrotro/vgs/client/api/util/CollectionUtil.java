/*
 * Builds a two-entry Guava ImmutableMap, which rejects null keys or values and duplicate keys.
 */
package com.belrotro.vgs.client.api.util;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class CollectionUtil {

	public static <K, V> Map<K, V> immutableMapOf(K k1, V v1, K k2, V v2) {
		return ImmutableMap.of(k1, v1, k2, v2);
	}
}
