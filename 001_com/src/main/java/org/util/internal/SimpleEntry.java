/*
 * Map.Entry tied to an InternalConcurrentHashMap and holding its own copy of the value.
 */
package org.util.internal;

import java.util.Map;

/**
 * An entry bound to its map: setValue also puts the new value into the map.
 */
final class SimpleEntry implements Map.Entry {
    private final InternalConcurrentHashMap map;
    private final Object key;
    private Object value;

    SimpleEntry(InternalConcurrentHashMap map, Object key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public Object setValue(Object value) {
        final Object old = this.value;
        this.value = value;
        // Writing through keeps the map in step. The returned old value is the entry's copy, not
        // whatever the map held at that moment.
        map.put(key, value);
        return old;
    }
}
