/*
 * Immutable record of a room group subscription: the group's id and the table refs it holds, both
 * kept exactly as passed to the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The user subscribed to a group of rooms and received its rooms (TableRef).
 */
public class RoomGroupSubscribedEvent implements ServerEvent {

    private final String groupId;
    private final List rooms;

    public RoomGroupSubscribedEvent(String groupId, List rooms) {
        this.groupId = groupId;
        this.rooms = rooms;
    }
}
