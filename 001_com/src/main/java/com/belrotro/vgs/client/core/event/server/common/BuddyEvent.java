/*
 * Base of the buddy events. Subclasses add lists or an id to the status and message.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A server event about buddies: whether the request succeeded, and its message.
 */
public class BuddyEvent implements ServerEvent {

    private boolean status;
    private String message;

    /**
     * Used by the subclasses that carry only lists. Here status stays false and message stays
     * null.
     */
    public BuddyEvent() {
    }

    public BuddyEvent(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
