/*
 * Extends the shared card table snapshot with the parts only Sam has. Room data, seated and
 * pending users, hands, own cards and last thrown cards go to the superclass constructor, and the
 * rest is kept in final fields here. Every value is stored as passed and returned unchanged by its
 * getter, with no copying or checks.
 */
package com.belrotro.vgs.client.sam.event;

import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.tlmn.event.CardTableStateEvent;
import com.belrotro.vgs.common.CountDown;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.sam.share.SamRoomData;
import com.belrotro.vgs.game.sam.share.SamRoomState;

import java.util.List;

/**
 * Full snapshot of a Sam table, sent when a player joins or rejoins it. While a game is on it
 * also holds the hands, the player's own cards, the last thrown set, the turn countdown, the
 * running phase countdown with its title (the Sam announcement), the announcer's seat and the
 * seats that gave up.
 */
public class SamTableStateEvent extends CardTableStateEvent<SamRoomData, SamHandInfo> implements SamEvent {
    private final SamRoomState state;
    private final CountDownInfo handCountDownInfo;
    private final CountDown gameCountDown;
    private final String gameStateTitle;
    /**
     * Integer rather than int, so a snapshot can carry null here; unboxing it without a check
     * would throw.
     */
    private final Integer samPosition;
    /**
     * Holds seat numbers as Integer values; the list itself is kept as given.
     */
    private final List<Integer> giveUpPositions;

    public SamTableStateEvent(SamRoomState state, SamRoomData roomData, List<CardGameUser> cardGameUsers,
                              List<CardGameUser> cardGameUsersPending, List<SamHandInfo> hands,
                              List<Card> handCards, List<Card> lastestCardsOut, CountDownInfo handCountDownInfo,
                              CountDown gameCountDown, String gameStateTitle, Integer samPosition,
                              List<Integer> giveUpPositions) {
        // Using SamHandInfo as the hand type lets each seat carry its one-card flag and turn nonce
        // along with the common fields.
        super(roomData, cardGameUsers, cardGameUsersPending, hands, handCards, lastestCardsOut);
        this.state = state;
        this.handCountDownInfo = handCountDownInfo;
        this.gameCountDown = gameCountDown;
        this.gameStateTitle = gameStateTitle;
        this.samPosition = samPosition;
        this.giveUpPositions = giveUpPositions;
    }

    public SamRoomState getState() {
        return state;
    }

    public CountDownInfo getHandCountDownInfo() {
        return handCountDownInfo;
    }

    public CountDown getGameCountDown() {
        return gameCountDown;
    }

    public String getGameStateTitle() {
        return gameStateTitle;
    }

    public Integer getSamPosition() {
        return samPosition;
    }

    public List<Integer> getGiveUpPositions() {
        return giveUpPositions;
    }
}
