/*
 * Adds no fields; only its type sets it apart from a plain BuddyEvent.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * A buddy was removed; the message is the removed buddy's username.
 */
public class BuddyRemoveEvent extends BuddyEvent {

    public BuddyRemoveEvent(boolean status, String message) {
        super(status, message);
    }
}
