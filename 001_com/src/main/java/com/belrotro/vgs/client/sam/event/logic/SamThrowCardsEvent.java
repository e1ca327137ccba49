/*
 * Pairs the throwing seat with the thrown cards. The seat is a primitive int, so it is always set,
 * and the card list is stored and returned as the same reference.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player at this seat threw these cards.
 */
public class SamThrowCardsEvent implements SamEvent {
    private final int position;
    /**
     * Cards as sent with the event; the receiving hand builds its own face-up actors from them.
     */
    private final List<Card> cards;

    public SamThrowCardsEvent(int position, List<Card> cards) {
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
