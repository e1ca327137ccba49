package com.belrotro.vgs.client.tlmn.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Marks the server events of a Tien len table.
 */
public interface TLMNEvent extends ServerEvent {
}
