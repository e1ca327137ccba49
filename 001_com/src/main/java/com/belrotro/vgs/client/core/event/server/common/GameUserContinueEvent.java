/*
 * Immutable carrier of the continuing player's CardGameUser, stored as given. The constructor does
 * not check it for null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A player chose to play on at the table.
 */
public class GameUserContinueEvent implements ServerEvent {

    private final CardGameUser newUser;

    public GameUserContinueEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }
}
