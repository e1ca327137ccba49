package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The table's game is about to start (its countdown began).
 */
public class GameStartEvent implements ServerEvent {
}
