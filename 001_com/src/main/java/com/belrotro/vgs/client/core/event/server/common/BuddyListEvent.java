/*
 * Keeps the request's status and message beside the list. The raw list is stored as given and may
 * be null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

/**
 * The user's buddies (WebBuddy).
 */
public class BuddyListEvent extends BuddyEvent {

    private final List buddies;

    public BuddyListEvent(boolean status, String message, List buddies) {
        super(status, message);
        this.buddies = buddies;
    }

    public List getBuddies() {
        return buddies;
    }
}
