/*
 * Immutable event that holds the dealt cards exactly as the decoder passes them, without copying.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The game starts: the cards dealt to this player.
 */
public class TLMNDealCardsEvent implements TLMNEvent {
    private final List<Card> cards;

    public TLMNDealCardsEvent(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }
}
