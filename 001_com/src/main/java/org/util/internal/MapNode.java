/*
 * Immutable pair built by MapIterator.nextNode; both fields are set once in the constructor and
 * never change.
 */
package org.util.internal;

/**
 * One key and the value it had when the iterator reached it.
 */
final class MapNode {
    private final Object key;
    private final Object value;

    MapNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    Object getKey() {
        return key;
    }

    Object getValue() {
        return value;
    }
}
