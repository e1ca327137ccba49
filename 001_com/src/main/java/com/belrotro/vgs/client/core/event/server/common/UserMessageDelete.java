/*
 * Immutable notice carrying the primitive id of one deleted inbox message, so the id can never be
 * null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The inbox message with this id was deleted.
 */
public class UserMessageDelete implements ServerEvent {

    private final int id;

    public UserMessageDelete(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
