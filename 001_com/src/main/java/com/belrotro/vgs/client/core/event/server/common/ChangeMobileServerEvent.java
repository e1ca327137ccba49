package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The server confirmed a change of the mobile number.
 */
public class ChangeMobileServerEvent implements ServerEvent {
}
