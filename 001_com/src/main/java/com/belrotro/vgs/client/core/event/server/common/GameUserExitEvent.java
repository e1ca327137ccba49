/*
 * Immutable. Only the seat is set, so a handler should clear that seat rather than match the
 * leaving player on other fields.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A player left the table; the user carries only the seat position.
 */
public class GameUserExitEvent implements ServerEvent {

    private final CardGameUser newUser;

    public GameUserExitEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }
}
