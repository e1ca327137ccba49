/*
 * Carrier for the decoder's game-finished reply. Each user holds only a position and cards, with
 * null cards where the reply sent an empty string.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * The game is over: every player with its position and cards.
 */
public class LiengGameFinishedEvent implements LiengEvent {
    private final List<CardGameUser> gameUsers;

    public LiengGameFinishedEvent(List<CardGameUser> gameUsers) {
        this.gameUsers = gameUsers;
    }

    public List<CardGameUser> getGameUsers() {
        return gameUsers;
    }
}
