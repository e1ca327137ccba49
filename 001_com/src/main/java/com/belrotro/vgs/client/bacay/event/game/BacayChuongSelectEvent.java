/*
 * Pairs the winning seat with the list of players whose drawn cards are shown. Both are set once,
 * and the list is stored as given without copying.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * The dealer ("chuong") is drawn: one card for each player and the seat that drew the best.
 */
public class BacayChuongSelectEvent implements BacayEvent {
    private final int chuongPosition;
    /**
     * Each player's drawn card travels inside its CardGameUser entry.
     */
    private final List<CardGameUser> gameUsers;

    public BacayChuongSelectEvent(int chuongPosition, List<CardGameUser> gameUsers) {
        this.chuongPosition = chuongPosition;
        this.gameUsers = gameUsers;
    }

    public int getChuongPosition() {
        return chuongPosition;
    }

    public List<CardGameUser> getGameUsers() {
        return gameUsers;
    }
}
