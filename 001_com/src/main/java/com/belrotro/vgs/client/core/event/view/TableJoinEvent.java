/*
 * Immutable join request from a view: the target table and a raw parameter map, both held by
 * reference, so changing the map after raising the event changes what the handler reads.
 */
package com.belrotro.vgs.client.core.event.view;

import com.belrotro.vgs.client.api.domain.table.TableRef;

import java.util.Map;

/**
 * The table joiner view asks to join tableRef with the given parameters (a password, for one).
 */
public class TableJoinEvent implements ViewEvent {

    private final TableRef tableRef;
    private final Map params;

    public TableJoinEvent(TableRef tableRef, Map params) {
        this.tableRef = tableRef;
        this.params = params;
    }

    public TableRef getTableRef() {
        return tableRef;
    }

    public Map getParams() {
        return params;
    }
}
