/*
 * Carrier for the restart reply. The decoder fills the list from the player bytes in the reply,
 * and readers get it only through getGameUsers.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * A new game can start: the players now seated at the table.
 */
public class LiengGameRestartedEvent implements LiengEvent {
    private final List<CardGameUser> gameUsers;

    public LiengGameRestartedEvent(List<CardGameUser> gameUsers) {
        this.gameUsers = gameUsers;
    }

    public List<CardGameUser> getGameUsers() {
        return gameUsers;
    }
}
