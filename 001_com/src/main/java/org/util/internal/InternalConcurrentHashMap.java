package org.util.internal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The concurrent map that EntrySet gives a live view of.
 */
final class InternalConcurrentHashMap extends ConcurrentHashMap {
}
