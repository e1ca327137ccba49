/*
 * Position is an Integer and may be null; the hands' next methods check for null, so such an event
 * matches no seat.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * The turn passes to the player at this seat (the nonce that names the turn is not kept).
 */
public class SamNextEvent implements SamEvent {
    private final Integer position;

    public SamNextEvent(Integer position, Integer nonce) {
        this.position = position;
    }

    public Integer getPosition() {
        return position;
    }
}
