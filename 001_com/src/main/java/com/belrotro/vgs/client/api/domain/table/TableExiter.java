package com.belrotro.vgs.client.api.domain.table;

/**
 * Leaves the current table.
 */
public interface TableExiter {
}
