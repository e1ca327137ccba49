/*
 * Immutable event with the seat whose turn starts; TLMNMainHandActor.next compares it with its own
 * seat.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

/**
 * The turn passes to the player at this seat.
 */
public class TLMNNextEvent implements TLMNEvent {
    private final int position;

    public TLMNNextEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
