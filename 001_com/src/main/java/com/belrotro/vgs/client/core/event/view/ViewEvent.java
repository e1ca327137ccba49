package com.belrotro.vgs.client.core.event.view;

import com.belrotro.vgs.client.api.event.Event;

/**
 * An event raised by the client's own views, not by the server.
 */
public interface ViewEvent extends Event {
}
