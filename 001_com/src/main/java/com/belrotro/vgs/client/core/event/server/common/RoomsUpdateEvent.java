/*
 * Immutable batch of partial table updates. Each TableRef in the raw list holds the changed fields
 * of a table already listed.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * Changed fields of the listed tables (TableRef).
 */
public class RoomsUpdateEvent implements ServerEvent {

    private final List roomGroups;

    public RoomsUpdateEvent(List roomGroups) {
        this.roomGroups = roomGroups;
    }

    public List getRoomGroups() {
        return roomGroups;
    }
}
