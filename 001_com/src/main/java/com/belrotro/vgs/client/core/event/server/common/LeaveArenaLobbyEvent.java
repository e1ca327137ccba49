package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The user left the arena (event) lobby.
 */
public class LeaveArenaLobbyEvent implements ServerEvent {
}
