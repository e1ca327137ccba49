/*
 * Holds a primitive int seat set once in the constructor, so this event always names the passing
 * seat.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * The player at this seat passed the turn.
 */
public class SamGiveUpEvent implements SamEvent {
    private final int position;

    public SamGiveUpEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
