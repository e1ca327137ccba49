package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The pending start of the table's game was called off.
 */
public class GameCancelStartEvent implements ServerEvent {
}
