package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

/**
 * The turn passes to the player at this seat; the nonce names the turn (null when not known).
 */
public class SamNextEvent implements SamEvent {
    private final Integer position;
    private final Integer nonce;

    public SamNextEvent(Integer position, Integer nonce) {
        this.position = position;
        this.nonce = nonce;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getNonce() {
        return nonce;
    }
}
