package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The table's game has started.
 */
public class GameStartedEvent implements ServerEvent {
}
