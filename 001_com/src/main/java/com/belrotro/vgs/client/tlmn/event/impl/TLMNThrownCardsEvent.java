/*
 * Immutable pairing of a seat and the cards it threw, both kept as given. MainHandCards.throwCards
 * matches such Card values against the hand with contains.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player at this seat threw these cards.
 */
public class TLMNThrownCardsEvent implements TLMNEvent {
    private final int position;
    private final List<Card> cards;

    public TLMNThrownCardsEvent(int position, List<Card> cards) {
        this.position = position;
        this.cards = cards;
    }

    public int getPosition() {
        return position;
    }

    public List<Card> getCards() {
        return cards;
    }
}
