/*
 * Holds two fields, both set once: the seated players and the dealer's seat.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * A new game can start: the players now seated at the table and the dealer's seat (null: it stays).
 */
public class BacayGameRestartedEvent implements BacayEvent {
    private final List<CardGameUser> gameUsers;
    /**
     * Boxed so that null can mean the dealer is unchanged; unboxing it without a check throws
     * NullPointerException.
     */
    private final Integer chuongPosition;

    public BacayGameRestartedEvent(List<CardGameUser> gameUsers, Integer chuongPosition) {
        this.gameUsers = gameUsers;
        this.chuongPosition = chuongPosition;
    }

    public List<CardGameUser> getGameUsers() {
        return gameUsers;
    }

    public Integer getChuongPosition() {
        return chuongPosition;
    }
}
