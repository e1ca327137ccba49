/*
 * Producers add events with putEvent or postEvent, and the consumer drains all of them at once
 * with takeEvents.
 */
package com.belrotro.vgs.client.api.event;

import java.util.List;

/**
 * Events are put from any thread; the director takes them on the render thread.
 */
public interface EventQueue {

	public void putEvent(Event event) throws InterruptedException;

	/**
	 * Puts the event (a view's event, such as a menu choice).
	 */
	default void postEvent(Event event) {
		try {
			putEvent(event);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that the exception cleared, so the caller's thread still
			// sees it; the event is not retried.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns the queued events in the order they were put and empties the queue.
	 */
	public List takeEvents();
}
