package com.belrotro.vgs.client.bacay.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Marks the events of a Ba cay table.
 */
public interface BacayEvent extends ServerEvent {
}
