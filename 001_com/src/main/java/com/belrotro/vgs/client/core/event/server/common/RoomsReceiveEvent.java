/*
 * Carries the lobby's full table list. The no-argument constructor leaves roomGroups null, which
 * is how an empty answer shows, so readers must check for null before iterating.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The lobby's tables (TableRef), null when the server sent none.
 */
public class RoomsReceiveEvent implements ServerEvent {

    private List roomGroups;

    public RoomsReceiveEvent() {
    }

    public RoomsReceiveEvent(List roomGroups) {
        this.roomGroups = roomGroups;
    }

    public List getRoomGroups() {
        return roomGroups;
    }
}
