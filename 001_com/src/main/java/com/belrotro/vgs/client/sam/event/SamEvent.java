package com.belrotro.vgs.client.sam.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Marks the server events of a Sam table.
 */
public interface SamEvent extends ServerEvent {
}
