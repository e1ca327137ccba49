package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The chicken pot was won and is empty again.
 */
public class PhomChickenOutEvent implements ServerEvent {
}
