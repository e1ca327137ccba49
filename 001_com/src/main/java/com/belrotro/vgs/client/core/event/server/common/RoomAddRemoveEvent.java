/*
 * Immutable batch of lobby changes: rooms holds the table refs to add and roomsID holds the ids to
 * drop. They are two independent raw lists, and nothing requires them to have the same length.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * Tables opened (TableRef) and closed (room ids) in the lobby.
 */
public class RoomAddRemoveEvent implements ServerEvent {

    private final List rooms;
    private final List roomsID;

    public RoomAddRemoveEvent(List rooms, List roomsID) {
        this.rooms = rooms;
        this.roomsID = roomsID;
    }

    public List getRooms() {
        return rooms;
    }

    public List getRoomsID() {
        return roomsID;
    }
}
