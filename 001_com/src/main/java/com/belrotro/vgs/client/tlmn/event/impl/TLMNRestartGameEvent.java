/*
 * Holds the seated players for the next game, kept by reference; unlike a table state it carries
 * no viewers, hands or cards.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * A new game can start: the players now seated at the table.
 */
public class TLMNRestartGameEvent implements TLMNEvent {
    private final List<CardGameUser> users;

    public TLMNRestartGameEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
