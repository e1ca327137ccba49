/*
 * Unlike BuddyReceiveEvent, it keeps the request's status and message. The raw list is stored as
 * given.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

/**
 * The names (String) that buddy requests were sent to.
 */
public class BuddySentEvent extends BuddyEvent {

    private final List buddies;

    public BuddySentEvent(boolean status, String message, List buddies) {
        super(status, message);
        this.buddies = buddies;
    }

    public List getBuddies() {
        return buddies;
    }
}
