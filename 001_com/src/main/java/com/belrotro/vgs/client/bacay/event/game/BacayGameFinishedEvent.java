/*
 * Wraps the final list of players, stored without copying. Each entry carries its own seat and
 * cards, so no other field is needed.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * The game is over: every player with its position and cards.
 */
public class BacayGameFinishedEvent implements BacayEvent {
    private final List<CardGameUser> gameUsers;

    public BacayGameFinishedEvent(List<CardGameUser> gameUsers) {
        this.gameUsers = gameUsers;
    }

    public List<CardGameUser> getGameUsers() {
        return gameUsers;
    }
}
