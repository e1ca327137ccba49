/*
 * Carries the end-of-game player list from its constructor to listeners; the list is stored as
 * given and returned as the same reference.
 */
package com.belrotro.vgs.client.sam.event;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * The game is over: every player with its position, result (rank) and the cards left in hand.
 */
public class SamGameFinishedEvent implements SamEvent {
    private final List<CardGameUser> users;

    public SamGameFinishedEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
