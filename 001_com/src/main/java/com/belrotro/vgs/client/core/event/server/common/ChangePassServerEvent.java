package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The server confirmed a password change.
 */
public class ChangePassServerEvent implements ServerEvent {
}
