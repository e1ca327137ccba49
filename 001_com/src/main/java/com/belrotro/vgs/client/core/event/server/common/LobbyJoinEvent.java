package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The user joined a game's lobby.
 */
public class LobbyJoinEvent implements ServerEvent {
}
