/*
 * Immutable server event carrying the end-of-game list. The constructor keeps the caller's list
 * reference and getResult hands back that same list, so a change made by either side is seen by
 * both.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * The game is over: every player with its position, result (rank) and the cards left in hand.
 */
public class PhomGameFinishedEvent implements ServerEvent {
    private final List<CardGameUser> result;

    public PhomGameFinishedEvent(List<CardGameUser> result) {
        this.result = result;
    }

    public List<CardGameUser> getResult() {
        return result;
    }
}
