/*
 * Carries only this player's dealt cards, not the other seats' counts; the list is stored and
 * returned as the same reference.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The game starts: the cards dealt to this player.
 */
public class SamDealCardsEvent implements SamEvent {
    private final List<Card> cards;

    public SamDealCardsEvent(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }
}
