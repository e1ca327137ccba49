/*
 * Immutable raw list, stored as given. Readers cast its elements to LobbyUser, and the list itself
 * may be null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The users (LobbyUser) idle in the lobby, who can be invited to the table.
 */
public class LobbyUsersEvent implements ServerEvent {

    private final List lobbyUsers;

    public LobbyUsersEvent(List lobbyUsers) {
        this.lobbyUsers = lobbyUsers;
    }

    public List getLobbyUsers() {
        return lobbyUsers;
    }
}
