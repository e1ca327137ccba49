/*
 * Immutable invite notice. Everything a receiver shows, from the target table to the inviter's
 * details, is read off this single table ref.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * An invitation to a table, with the inviter's name, gold and avatar on the table ref.
 */
public class RoomInviteEvent implements ServerEvent {

    private final TableRef room;

    public RoomInviteEvent(TableRef room) {
        this.room = room;
    }

    public TableRef getRoom() {
        return room;
    }
}
