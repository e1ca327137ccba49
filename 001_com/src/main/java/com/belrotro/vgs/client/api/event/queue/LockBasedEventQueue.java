/*
 * Keeps one lock around a list: putEvent appends to it, and takeEvents swaps it for a fresh list.
 */
package com.belrotro.vgs.client.api.event.queue;

import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.EventQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockBasedEventQueue implements EventQueue {
	private final Lock lock = new ReentrantLock();
	/**
	 * Not final because takeEvents replaces it; it is only read or written while the lock is held.
	 */
	private List events = new ArrayList();

	@Override
	public void putEvent(Event event) {
		lock.lock();
		try {
			events.add(event);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public List takeEvents() {
		lock.lock();
		try {
			// Returning the old list and swapping in a new one gives the caller the list without
			// copying it. Events put afterwards land in the new list, so none is lost or returned
			// twice.
			List taken = events;
			events = new ArrayList();
			return taken;
		} finally {
			lock.unlock();
		}
	}
}
