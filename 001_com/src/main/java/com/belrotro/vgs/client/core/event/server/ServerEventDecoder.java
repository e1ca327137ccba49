/*
 * decode yields a single event, and v2Decode yields an untyped list for the same input.
 */
package com.belrotro.vgs.client.core.event.server;

import java.util.List;

/**
 * Turns one event of the game channel's client (of the type getEventClass names) into server
 * events.
 */
public interface ServerEventDecoder {

    Class getEventClass();

    ServerEvent decode(Object event);

    List v2Decode(Object event);
}
