/*
 * Immutable record of one send move: which cards, to which seat, and onto which phom of that seat.
 * The list is stored as given, so later changes by the caller show through getCards.
 */
package com.belrotro.vgs.client.phom;

import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * Cards sent onto one phom of another player: the seat that owns the phom and the phom's id (its
 * index among that player's revealed phoms).
 */
public class SendCardInfo {
    private final List<Card> cards;
    private final int destPosition;
    /**
     * Zero-based index, e.g. 1 for that player's second revealed phom.
     */
    private final int phomId;

    public SendCardInfo(List<Card> cards, int destPosition, int phomId) {
        this.cards = cards;
        this.destPosition = destPosition;
        this.phomId = phomId;
    }

    public List<Card> getCards() {
        return cards;
    }

    public int getDestPosition() {
        return destPosition;
    }

    public int getPhomId() {
        return phomId;
    }
}
