/*
 * Immutable notice carrying the primitive id of the inbox message that was marked read.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The inbox message with this id was read.
 */
public class UserMessageSeen implements ServerEvent {

    private final int id;

    public UserMessageSeen(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
