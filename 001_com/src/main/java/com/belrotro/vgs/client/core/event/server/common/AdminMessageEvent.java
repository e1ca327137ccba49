/*
 * Immutable holder of one message, set at construction. As a PopupEvent, it goes to the lobby
 * states' popup handling.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.PopupEvent;

/**
 * A message from the game's administrators, shown as a warning.
 */
public class AdminMessageEvent implements PopupEvent {

    private final String message;

    public AdminMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
