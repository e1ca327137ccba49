/*
 * An immutable message: every field is final, and the constructor is the only place any of them is
 * set. The constructor stores each argument as given, without checks or copies. Nulls pass
 * through, and later changes to a caller's list or map show through the getters.
 */
package com.belrotro.vgs.client.bacay.event;

import com.belrotro.vgs.bacay.core.constant.BacayCountDown;
import com.belrotro.vgs.bacay.core.constant.BacayRoomData;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;
import java.util.Map;

/**
 * Full snapshot of a Ba cay table, sent when a player joins or rejoins it. While a game is on it
 * also holds the dealer's ("chuong") seat, the running phase's countdown and title, the bets by
 * seat, this player's cards, the revealed hands by seat and the cards dealt to choose the dealer.
 */
public class BacayGameStateEvent implements BacayEvent {
    private final BacayRoomState bacayRoomState;
    private final BacayRoomData roomData;
    private final List<CardGameUser> cardGameUsers;
    /**
     * A boxed Integer: unboxing a null here throws NullPointerException, so check it first.
     */
    private final Integer chuongPosition;
    private final BacayCountDown countDown;
    private final String stateDisplay;
    /**
     * Maps a seat position to that seat's bet amount.
     */
    private final Map<Integer, Integer> positionBetMap;
    /**
     * Holds only this player's own cards; the other seats' cards are in positionCardMap.
     */
    private final List<Card> handCards;
    /**
     * Maps a seat position to the cards that seat has turned up.
     */
    private final Map<Integer, List<Card>> positionCardMap;
    /**
     * Maps a seat position to the card or cards dealt to that seat while the dealer was drawn.
     */
    private final Map<Integer, List<Card>> positionChuongCardMap;

    /**
     * Nothing is validated here, so a snapshot taken outside a running game can carry nulls in the
     * game-only fields. Readers should check them before use.
     */
    public BacayGameStateEvent(BacayRoomState bacayRoomState, BacayRoomData roomData, List<CardGameUser> cardGameUsers,
                               Integer chuongPosition, BacayCountDown countDown, String stateDisplay,
                               Map<Integer, Integer> positionBetMap, List<Card> handCards,
                               Map<Integer, List<Card>> positionCardMap, Map<Integer, List<Card>> positionChuongCardMap) {
        this.bacayRoomState = bacayRoomState;
        this.roomData = roomData;
        this.cardGameUsers = cardGameUsers;
        this.chuongPosition = chuongPosition;
        this.countDown = countDown;
        this.stateDisplay = stateDisplay;
        this.positionBetMap = positionBetMap;
        this.handCards = handCards;
        this.positionCardMap = positionCardMap;
        this.positionChuongCardMap = positionChuongCardMap;
    }

    public BacayRoomState getBacayRoomState() {
        return bacayRoomState;
    }

    public BacayRoomData getRoomData() {
        return roomData;
    }

    public List<CardGameUser> getCardGameUsers() {
        return cardGameUsers;
    }

    public Integer getChuongPosition() {
        return chuongPosition;
    }

    public BacayCountDown getCountDown() {
        return countDown;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public Map<Integer, Integer> getPositionBetMap() {
        return positionBetMap;
    }

    public List<Card> getHandCards() {
        return handCards;
    }

    public Map<Integer, List<Card>> getPositionCardMap() {
        return positionCardMap;
    }

    public Map<Integer, List<Card>> getPositionChuongCardMap() {
        return positionChuongCardMap;
    }
}
