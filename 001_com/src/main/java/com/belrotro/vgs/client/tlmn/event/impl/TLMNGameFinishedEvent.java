/*
 * Holds the final standings as CardGameUser entries. The list is stored by reference and returned
 * unchanged, so its order is whatever the sender built.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

/**
 * The game is over: every player with its position, place (rank) and the cards left in hand.
 */
public class TLMNGameFinishedEvent implements TLMNEvent {
    private final List<CardGameUser> users;

    public TLMNGameFinishedEvent(List<CardGameUser> users) {
        this.users = users;
    }

    public List<CardGameUser> getUsers() {
        return users;
    }
}
