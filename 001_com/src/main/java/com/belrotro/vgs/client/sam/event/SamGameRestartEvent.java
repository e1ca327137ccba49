/*
 * Carries the list of seated players from its constructor to listeners; the list is stored as
 * given and returned as the same reference.
 */
package com.belrotro.vgs.client.sam.event;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * A new game can start: the players now seated at the table.
 */
public class SamGameRestartEvent implements SamEvent {
    private final List<CardGameUser> users;

    public SamGameRestartEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
