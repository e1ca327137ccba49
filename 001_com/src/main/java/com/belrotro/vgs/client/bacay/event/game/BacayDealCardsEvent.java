/*
 * Holds only the dealt card list, stored as given without copying.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The three cards dealt to this player.
 */
public class BacayDealCardsEvent implements BacayEvent {
    /**
     * No seat is carried, because the cards belong to the player receiving the event.
     */
    private final List<Card> cards;

    public BacayDealCardsEvent(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }
}
