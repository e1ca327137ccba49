/*
 * Immutable. Only the seat position is filled, so a handler should mark the player ready by seat,
 * not by name.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A player is ready; the user carries only the seat position.
 */
public class GameUserReadyEvent implements ServerEvent {

    private final CardGameUser newUser;

    public GameUserReadyEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }
}
