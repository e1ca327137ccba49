package com.belrotro.vgs.client.tlmn.event;

import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomData;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;

import java.util.List;

/**
 * Full snapshot of a Tien len table, sent when a player joins or rejoins it. The hands, the
 * player's own cards, the last thrown set and the turn countdown are only present while a game
 * is on.
 */
public class TLMNTableStateEvent implements TLMNEvent {
    private final TLMNRoomState roomState;
    private final TLMNRoomData roomData;
    private final List<CardGameUser> cardGameUsers;
    private final List<CardGameUser> cardGameUsersPending;
    private final List<TLMNHandInfo> hands;
    private final List<Card> handCards;
    private final List<Card> lastestCardsOut;
    private final CountDownInfo countDownInfo;

    public TLMNTableStateEvent(TLMNRoomState roomState, TLMNRoomData roomData,
                               List<CardGameUser> cardGameUsers, List<CardGameUser> cardGameUsersPending,
                               List<TLMNHandInfo> hands, List<Card> handCards, List<Card> lastestCardsOut,
                               CountDownInfo countDownInfo) {
        this.roomState = roomState;
        this.roomData = roomData;
        this.cardGameUsers = cardGameUsers;
        this.cardGameUsersPending = cardGameUsersPending;
        this.hands = hands;
        this.handCards = handCards;
        this.lastestCardsOut = lastestCardsOut;
        this.countDownInfo = countDownInfo;
    }

    public TLMNRoomState getRoomState() {
        return roomState;
    }

    public TLMNRoomData getRoomData() {
        return roomData;
    }

    public List<CardGameUser> getCardGameUsers() {
        return cardGameUsers;
    }

    public List<CardGameUser> getCardGameUsersPending() {
        return cardGameUsersPending;
    }

    public List<TLMNHandInfo> getHands() {
        return hands;
    }

    public List<Card> getHandCards() {
        return handCards;
    }

    public List<Card> getLastestCardsOut() {
        return lastestCardsOut;
    }

    public CountDownInfo getCountDownInfo() {
        return countDownInfo;
    }
}
