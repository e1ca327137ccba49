package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The table's owner changed.
 */
public class OwnerChangeEvent implements ServerEvent {
}
