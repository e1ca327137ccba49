/*
 * Live entry-set view over an InternalConcurrentHashMap. Size, emptiness, clear, lookups and
 * removals all go straight to the map, and iteration yields entries from an EntryIterator.
 */
package org.util.internal;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

final class EntrySet extends AbstractSet {
    final InternalConcurrentHashMap map;
            
    EntrySet(InternalConcurrentHashMap map) { this.map = map; }
    @Override
    public Iterator iterator() {
        return new EntryIterator(map);
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean contains(final Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        final Map.Entry e = (Map.Entry) o;
        final Object val = map.get(e.getKey());
        // An absent key gives null here, so its entry reads as not contained; present values are
        // compared with equals.
        return val != null && val.equals(e.getValue());
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(final Object o) {
        // Removes only while the key still maps to the entry's value, through the map's
        // two-argument remove; anything that is not a Map.Entry gives false.
        return !(o instanceof Map.Entry) ? false : map.remove(((Map.Entry) o).getKey(), ((Map.Entry) o).getValue());
    }
    @Override
    public int size() { return map.size(); }
    @Override
    public boolean isEmpty() { return map.isEmpty(); }
    @Override
    public void clear() { map.clear(); }
}
