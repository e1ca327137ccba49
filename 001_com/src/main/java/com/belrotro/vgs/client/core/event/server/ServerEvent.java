/*
 * The default method below does the queueing.
 */
package com.belrotro.vgs.client.core.event.server;

import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.EventQueue;

/**
 * An event decoded from the game channel. The connector hands each decoded event its queue, and the
 * event puts itself there.
 */
public interface ServerEvent extends Event {

    default void onServerEventQueued(EventQueue eventQueue) {
        try {
            eventQueue.putEvent(this);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread still sees it. The event is then
            // dropped, not queued.
            Thread.currentThread().interrupt();
        }
    }
}
