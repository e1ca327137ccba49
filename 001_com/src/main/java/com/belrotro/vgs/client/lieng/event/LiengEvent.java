package com.belrotro.vgs.client.lieng.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Marks the server events of a Lieng table.
 */
public interface LiengEvent extends ServerEvent {
}
