/*
 * Immutable notice pairing a table ref that already holds the new values with a raw list naming
 * which variables changed. Both are held by reference.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * Variables of the table changed; the table ref holds the new values.
 */
public class TableVarsUpdateEvent implements ServerEvent {

    private final TableRef tableRef;
    private final List variableNames;

    public TableVarsUpdateEvent(TableRef tableRef, List variableNames) {
        this.tableRef = tableRef;
        this.variableNames = variableNames;
    }

    public TableRef getTableRef() {
        return tableRef;
    }

    public List getVariableNames() {
        return variableNames;
    }
}
