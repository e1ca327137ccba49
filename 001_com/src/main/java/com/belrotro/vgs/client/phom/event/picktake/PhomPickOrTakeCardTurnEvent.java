/*
 * Immutable turn prompt naming the seat that acts next and whether eating the last thrown card is
 * allowed.
 */
package com.belrotro.vgs.client.phom.event.picktake;

import com.belrotro.vgs.client.phom.event.PhomTurnEvent;

/**
 * The player at this seat must now draw a card, or eat the card just thrown when it can.
 */
public class PhomPickOrTakeCardTurnEvent implements PhomTurnEvent {
    private final int position;
    /**
     * False means the seat may only draw from the deck.
     */
    private final boolean canTake;

    public PhomPickOrTakeCardTurnEvent(int position, boolean canTake) {
        this.position = position;
        this.canTake = canTake;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCanTake() {
        return canTake;
    }
}
