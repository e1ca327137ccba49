/*
 * Uses the no-argument parent constructor, so status is always false and message is always null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

/**
 * Buddy requests (WebBuddy) that reached the user.
 */
public class BuddyReceiveEvent extends BuddyEvent {

    private final List buddies;

    public BuddyReceiveEvent(List buddies) {
        this.buddies = buddies;
    }

    public List getBuddies() {
        return buddies;
    }
}
