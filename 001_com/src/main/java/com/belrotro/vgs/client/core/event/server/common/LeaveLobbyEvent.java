package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The user left a game's lobby.
 */
public class LeaveLobbyEvent implements ServerEvent {
}
