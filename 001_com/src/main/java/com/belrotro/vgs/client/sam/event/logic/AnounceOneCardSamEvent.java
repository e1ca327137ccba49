/*
 * Holds a primitive int seat set once in the constructor, so unlike SamNextEvent this event always
 * names a seat.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * The player at this seat is down to one card.
 */
public class AnounceOneCardSamEvent implements SamEvent {
    private final int position;

    public AnounceOneCardSamEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
