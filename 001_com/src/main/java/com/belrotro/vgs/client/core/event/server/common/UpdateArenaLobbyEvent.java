/*
 * Reuses JoinArenaLobbyEvent as the snapshot body instead of copying its fields. The wrapped event
 * is held by reference, so later changes to it show through getJoinArenaLobbyEvent.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A fresh snapshot of the arena lobby, null until setJoinArenaLobbyEvent is called.
 */
public class UpdateArenaLobbyEvent implements ServerEvent {

    private JoinArenaLobbyEvent joinArenaLobbyEvent;

    public JoinArenaLobbyEvent getJoinArenaLobbyEvent() {
        return joinArenaLobbyEvent;
    }

    public void setJoinArenaLobbyEvent(JoinArenaLobbyEvent joinArenaLobbyEvent) {
        this.joinArenaLobbyEvent = joinArenaLobbyEvent;
    }
}
