package com.belrotro.vgs.client.api.event;

/**
 * Marks whatever is put on the event queue and handed to the states.
 */
public interface Event {
}
