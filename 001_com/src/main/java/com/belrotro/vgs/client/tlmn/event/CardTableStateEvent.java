/*
 * Base holder, generic over the room data D and the per-seat hand type H, that game-specific table
 * states extend. The fields are final and set once in the constructor, and each getter returns its
 * argument as given, without copying or null checks. Callers therefore share the very lists the
 * decoder built.
 */
package com.belrotro.vgs.client.tlmn.event;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * What the table states of the shedding games (Tien len, Sam) share: the room data, the players,
 * the hands, the player's own cards and the last thrown set.
 */
public class CardTableStateEvent<D, H> {
    private final D roomData;
    private final List<CardGameUser> cardGameUsers;
    private final List<CardGameUser> cardGameUsersPending;
    /**
     * Per-seat summaries for every player, unlike handCards, which holds only the local player's
     * own cards.
     */
    private final List<H> hands;
    private final List<Card> handCards;
    /**
     * The set currently lying on the table, kept apart from every hand.
     */
    private final List<Card> lastestCardsOut;

    public CardTableStateEvent(D roomData, List<CardGameUser> cardGameUsers, List<CardGameUser> cardGameUsersPending,
                               List<H> hands, List<Card> handCards, List<Card> lastestCardsOut) {
        this.roomData = roomData;
        this.cardGameUsers = cardGameUsers;
        this.cardGameUsersPending = cardGameUsersPending;
        this.hands = hands;
        this.handCards = handCards;
        this.lastestCardsOut = lastestCardsOut;
    }

    public D getRoomData() {
        return roomData;
    }

    public List<CardGameUser> getCardGameUsers() {
        return cardGameUsers;
    }

    public List<CardGameUser> getCardGameUsersPending() {
        return cardGameUsersPending;
    }

    public List<H> getHands() {
        return hands;
    }

    public List<Card> getHandCards() {
        return handCards;
    }

    public List<Card> getLastestCardsOut() {
        return lastestCardsOut;
    }
}
