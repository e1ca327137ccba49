/*
 * Holds a primitive int seat set once in the constructor, so this event always names the seat that
 * declined Sam.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * The player at this seat declined (or withdrew) Sam.
 */
public class SamCancelAnounceSamEvent implements SamEvent {
    private final int position;

    public SamCancelAnounceSamEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
