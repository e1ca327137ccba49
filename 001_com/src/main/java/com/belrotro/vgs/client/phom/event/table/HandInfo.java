/*
 * Immutable per-seat record inside a table snapshot; every list is kept as the reference passed
 * in.
 */
package com.belrotro.vgs.client.phom.event.table;

import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * One seat of a table state: how many cards it holds (and which, for the player's own seat), the
 * cards it threw, the cards it ate and the phoms it laid down.
 */
public class HandInfo {
    private final int position;
    /**
     * The hand size is held apart from cards, so a seat whose cards are hidden from this player
     * can still show how many it holds.
     */
    private final int numberOfCards;
    /**
     * For other seats, rely on numberOfCards rather than on the size of this list.
     */
    private final List<Card> cards;
    private final List<Card> thrownCards;
    private final List<Card> takenCards;
    /**
     * One inner list of cards per laid-down phom, kept in the order given.
     */
    private final List<List<Card>> phoms;

    public HandInfo(int position, int numberOfCards, List<Card> cards, List<Card> thrownCards,
                    List<Card> takenCards, List<List<Card>> phoms) {
        this.position = position;
        this.numberOfCards = numberOfCards;
        this.cards = cards;
        this.thrownCards = thrownCards;
        this.takenCards = takenCards;
        this.phoms = phoms;
    }

    public int getPosition() {
        return position;
    }

    public int getNumberOfCards() {
        return numberOfCards;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<Card> getThrownCards() {
        return thrownCards;
    }

    public List<Card> getTakenCards() {
        return takenCards;
    }

    public List<List<Card>> getPhoms() {
        return phoms;
    }
}
