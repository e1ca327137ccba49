/*
 * Holds deal data for the local player only, with no cards of other seats. Each suggested phom is
 * its own list of cards, and all lists are stored as given, so callers see any later changes to
 * them.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The game starts: this player's cards, the suggested phoms among them and the seat that plays
 * first.
 */
public class PhomDealCardsEvent implements SequenceAwareEvent {
    private final List<Card> cards;
    private final int firstPlayerPosition;
    private final List<List<Card>> phoms;

    public PhomDealCardsEvent(List<Card> cards, int firstPlayerPosition, List<List<Card>> phoms) {
        this.cards = cards;
        this.firstPlayerPosition = firstPlayerPosition;
        this.phoms = phoms;
    }

    public List<Card> getCards() {
        return cards;
    }

    public int getFirstPlayerPosition() {
        return firstPlayerPosition;
    }

    public List<List<Card>> getPhoms() {
        return phoms;
    }
}
