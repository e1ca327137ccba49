/*
 * Immutable notice carrying the id of one table removed from the lobby.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A table was closed in the lobby.
 */
public class RoomRemoveEvent implements ServerEvent {

    /**
     * Boxed, so it can be null, and unboxing a null id throws NullPointerException.
     */
    private final Integer roomId;

    public RoomRemoveEvent(Integer roomId) {
        this.roomId = roomId;
    }

    public Integer getRoomId() {
        return roomId;
    }
}
