/*
 * Built through the no-argument BuddyEvent constructor, so isStatus is always false and getMessage
 * is always null. Both raw lists are kept as given.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

/**
 * Pending buddy requests: those received (WebBuddy) and those sent (usernames).
 */
public class BuddyInvitationsEvent extends BuddyEvent {

    private final List buddiesReceive;
    private final List buddiesSent;

    public BuddyInvitationsEvent(List buddiesReceive, List buddiesSent) {
        this.buddiesReceive = buddiesReceive;
        this.buddiesSent = buddiesSent;
    }

    public List getBuddiesReceive() {
        return buddiesReceive;
    }

    public List getBuddiesSent() {
        return buddiesSent;
    }
}
