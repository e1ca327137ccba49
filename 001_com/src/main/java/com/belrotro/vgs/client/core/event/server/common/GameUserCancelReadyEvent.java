/*
 * Immutable. Only the seat position is filled, so a handler should find the player by seat, not by
 * name or money.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A player is no longer ready; the user carries only the seat position.
 */
public class GameUserCancelReadyEvent implements ServerEvent {

    private final CardGameUser newUser;

    public GameUserCancelReadyEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }
}
