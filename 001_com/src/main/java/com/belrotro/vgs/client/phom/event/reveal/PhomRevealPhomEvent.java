/*
 * Immutable server event announcing that one seat laid down its phoms. The phoms list is stored as
 * the reference passed in.
 */
package com.belrotro.vgs.client.phom.event.reveal;

import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player at this seat laid down these phoms.
 */
public class PhomRevealPhomEvent implements SequenceAwareEvent {
    private final int playerPosition;
    /**
     * One inner list of cards per phom, kept in the order given.
     */
    private final List<List<Card>> phoms;

    public PhomRevealPhomEvent(int playerPosition, List<List<Card>> phoms) {
        this.playerPosition = playerPosition;
        this.phoms = phoms;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public List<List<Card>> getPhoms() {
        return phoms;
    }
}
