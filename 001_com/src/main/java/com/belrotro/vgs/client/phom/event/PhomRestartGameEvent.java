/*
 * Immutable server event that hands over the players seated for the next game. It stores the given
 * list reference, and getUsers returns it unchanged.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * A new game can start: the players now seated at the table.
 */
public class PhomRestartGameEvent implements ServerEvent {
    private final List<CardGameUser> users;

    public PhomRestartGameEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
