/*
 * Holds a primitive int seat set once in the constructor, so this event always names the
 * announcing seat.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * The player at this seat announced Sam.
 */
public class SamAnounceSamEvent implements SamEvent {
    private final int position;

    public SamAnounceSamEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
