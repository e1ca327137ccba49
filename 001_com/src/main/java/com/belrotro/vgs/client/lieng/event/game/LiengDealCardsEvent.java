/*
 * Data that the decoder builds from the deal reply. Each array comes from one encoded card string,
 * so the list index is the seat index.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The game starts: the three cards of each seat, at the seat's index (none for other players' seats,
 * whose cards are face down), and the seat that bets first.
 */
public class LiengDealCardsEvent implements LiengEvent {
    private final List<Card[]> cards;
    /**
     * Seat index of the first bettor, in the same numbering as the card list.
     */
    private final int nextPos;

    public LiengDealCardsEvent(List<Card[]> cards, int nextPos) {
        this.cards = cards;
        this.nextPos = nextPos;
    }

    public List<Card[]> getCards() {
        return cards;
    }

    public int getNextPos() {
        return nextPos;
    }
}
