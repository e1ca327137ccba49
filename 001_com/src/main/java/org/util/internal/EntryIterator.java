/*
 * Iterates a map's entries by taking each node from MapIterator's nextNode and returning a fresh
 * SimpleEntry with that node's key and value.
 */
package org.util.internal;

import java.util.Map;

final class EntryIterator extends MapIterator implements NodeIterator {
    final InternalConcurrentHashMap map;
            
    EntryIterator(InternalConcurrentHashMap map) { super(map); this.map = map; }
    @Override
    public Object next() { return nextEntry(); }
    public Map.Entry nextEntry() {
        final MapNode n = nextNode();
        return new SimpleEntry(map, n.getKey(), n.getValue());
    }
}
