package com.belrotro.vgs.client.core.event.server;

/**
 * A server event that the lobby states show in a popup.
 */
public interface PopupEvent extends ServerEvent {
}
