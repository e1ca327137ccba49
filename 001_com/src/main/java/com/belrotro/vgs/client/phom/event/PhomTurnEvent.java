package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Marks the Phom events that tell whose turn it is and what that player must do.
 */
public interface PhomTurnEvent extends ServerEvent {
}
