package org.util.internal;

import java.util.Iterator;

/**
 * An iterator over the entries of an InternalConcurrentHashMap.
 */
interface NodeIterator extends Iterator {
}
