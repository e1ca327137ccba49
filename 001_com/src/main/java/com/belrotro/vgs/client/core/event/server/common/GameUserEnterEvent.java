/*
 * Immutable carrier of the newly seated player's CardGameUser, stored as given and never checked
 * for null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A player took a seat at the table.
 */
public class GameUserEnterEvent implements ServerEvent {

    private final CardGameUser newUser;

    public GameUserEnterEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }
}
