/*
 * Immutable turn prompt naming the seat that must throw a card next.
 */
package com.belrotro.vgs.client.phom.event.throwcard;

import com.belrotro.vgs.client.phom.event.PhomTurnEvent;

/**
 * The player at this seat must now throw a card.
 */
public class PhomThrowCardTurnEvent implements PhomTurnEvent {
    private final int position;

    public PhomThrowCardTurnEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
