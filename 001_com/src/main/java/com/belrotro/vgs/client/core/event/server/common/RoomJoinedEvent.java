/*
 * Immutable notice that a join went through, carrying the joined table's ref exactly as given to
 * the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The user joined a table.
 */
public class RoomJoinedEvent implements ServerEvent {

    private final TableRef table;

    public RoomJoinedEvent(TableRef table) {
        this.table = table;
    }

    public TableRef getTable() {
        return table;
    }
}
