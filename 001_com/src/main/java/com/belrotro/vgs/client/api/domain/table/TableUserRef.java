package com.belrotro.vgs.client.api.domain.table;

/**
 * A user sitting at a table.
 */
public interface TableUserRef {
}
