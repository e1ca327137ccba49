/*
 * Holds, by reference, the CardGameUser list of players who just emptied their hands; the list is
 * returned as given, with no copy.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * Players who have just played out their hand, each with its position and place (rank).
 */
public class TLMNHandFinishedEvent implements TLMNEvent {
    private final List<CardGameUser> users;

    public TLMNHandFinishedEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
