/*
 * Immutable carrier of one table ref added to the lobby. RoomAddRemoveEvent carries batches of
 * additions and removals.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A table was opened in the lobby.
 */
public class RoomAddEvent implements ServerEvent {

    private final TableRef room;

    public RoomAddEvent(TableRef room) {
        this.room = room;
    }

    public TableRef getRoom() {
        return room;
    }
}
