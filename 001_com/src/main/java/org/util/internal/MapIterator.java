/*
 * Wraps an iterator over an InternalConcurrentHashMap's entry set. nextNode copies each entry's
 * key and value into a MapNode, which subclasses turn into their own results.
 */
package org.util.internal;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the map's entries as MapNodes. Like the map's own iterators it never throws
 * ConcurrentModificationException.
 */
abstract class MapIterator {
    private final Iterator entries;

    MapIterator(InternalConcurrentHashMap map) {
        this.entries = map.entrySet().iterator();
    }

    public boolean hasNext() {
        return entries.hasNext();
    }

    MapNode nextNode() {
        final Map.Entry e = (Map.Entry) entries.next();
        return new MapNode(e.getKey(), e.getValue());
    }
}
