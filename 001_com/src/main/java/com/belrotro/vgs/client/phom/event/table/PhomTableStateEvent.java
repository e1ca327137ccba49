/*
 * Immutable snapshot that lets a joining client rebuild the whole table in one step. It holds the
 * room state and settings, the seated and pending players, and the per-seat hands; while a game
 * runs it adds the active turn with its countdown and options. Every reference is stored exactly
 * as given to the constructor.
 */
package com.belrotro.vgs.client.phom.event.table;

import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * Full snapshot of a Phom table, sent when a player joins or rejoins it. While a game is on it
 * also holds the hands, the running turn (its countdown, what the player must do, whether the last
 * thrown card can be eaten, the cards that can be sent); on a "ga" table, the chicken pot.
 */
public class PhomTableStateEvent implements SequenceAwareEvent {

    /**
     * What the player whose turn it is must do, in the order the server numbers it.
     */
    public enum PhomTurnState {
        /**
         * Incoming values follow this constant order, so inserting or reordering constants changes
         * how every received value is read.
         */
        PICK_OR_TAKE_CARD, THROW_CARD, REAVEAL_PHOM, SEND_CARD
    }

    private final PhomRoomState roomState;
    private final PhomRoomData roomData;
    private final List<CardGameUser> cardGameUsers;
    private final List<CardGameUser> cardGameUsersPending;
    /**
     * Each HandInfo carries its own position, so a seat can be matched by that field whatever the
     * list order.
     */
    private final List<HandInfo> hands;
    private final CountDownInfo countDownInfo;
    private final PhomTurnState phomTurnState;
    /**
     * Read this together with PICK_OR_TAKE_CARD; it mirrors PhomPickOrTakeCardTurnEvent.isCanTake.
     */
    private final boolean canTake;
    /**
     * The counterpart of PhomSendCardTurnEvent's cardsToSend, for a SEND_CARD turn.
     */
    private final List<Card> sendCards;
    /**
     * Boxed, so it may be null. ChickenActor.setChickenAmount takes an int, and passing a null
     * Integer to it would throw on unboxing.
     */
    private final Integer chicken;

    public PhomTableStateEvent(PhomRoomState roomState, PhomRoomData roomData, List<CardGameUser> cardGameUsers,
                               List<CardGameUser> cardGameUsersPending, List<HandInfo> hands,
                               CountDownInfo countDownInfo, PhomTurnState phomTurnState, boolean canTake,
                               List<Card> sendCards, Integer chicken) {
        this.roomState = roomState;
        this.roomData = roomData;
        this.cardGameUsers = cardGameUsers;
        this.cardGameUsersPending = cardGameUsersPending;
        this.hands = hands;
        this.countDownInfo = countDownInfo;
        this.phomTurnState = phomTurnState;
        this.canTake = canTake;
        this.sendCards = sendCards;
        this.chicken = chicken;
    }

    public PhomRoomState getRoomState() {
        return roomState;
    }

    public PhomRoomData getRoomData() {
        return roomData;
    }

    public List<CardGameUser> getCardGameUsers() {
        return cardGameUsers;
    }

    public List<CardGameUser> getCardGameUsersPending() {
        return cardGameUsersPending;
    }

    public List<HandInfo> getHands() {
        return hands;
    }

    public CountDownInfo getCountDownInfo() {
        return countDownInfo;
    }

    public PhomTurnState getPhomTurnState() {
        return phomTurnState;
    }

    public boolean isCanTake() {
        return canTake;
    }

    public List<Card> getSendCards() {
        return sendCards;
    }

    public Integer getChicken() {
        return chicken;
    }
}
