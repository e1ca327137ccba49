package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Marks the Phom events that change the cards on the table (deal, pick, take, throw, reveal,
 * send, table state); the running turn ends with each of them.
 */
public interface SequenceAwareEvent extends ServerEvent {
}
