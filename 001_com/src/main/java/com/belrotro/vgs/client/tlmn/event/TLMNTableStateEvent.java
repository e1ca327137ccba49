/*
 * Adds the Tien len room state and the turn countdown to the shared table fields, and fixes the
 * room data to TLMNRoomData and the hands to TLMNHandInfo. As a TLMNEvent it also travels as a
 * ServerEvent.
 */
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
public class TLMNTableStateEvent extends CardTableStateEvent<TLMNRoomData, TLMNHandInfo> implements TLMNEvent {
    /**
     * Kept here rather than in CardTableStateEvent, whose type parameters cover only the room data
     * and the hands.
     */
    private final TLMNRoomState roomState;
    /**
     * Holds the seat, remaining seconds and nonce of the running turn when one is sent.
     */
    private final CountDownInfo countDownInfo;

    public TLMNTableStateEvent(TLMNRoomState roomState, TLMNRoomData roomData,
                               List<CardGameUser> cardGameUsers, List<CardGameUser> cardGameUsersPending,
                               List<TLMNHandInfo> hands, List<Card> handCards, List<Card> lastestCardsOut,
                               CountDownInfo countDownInfo) {
        super(roomData, cardGameUsers, cardGameUsersPending, hands, handCards, lastestCardsOut);
        this.roomState = roomState;
        this.countDownInfo = countDownInfo;
    }

    public TLMNRoomState getRoomState() {
        return roomState;
    }

    public CountDownInfo getCountDownInfo() {
        return countDownInfo;
    }
}
