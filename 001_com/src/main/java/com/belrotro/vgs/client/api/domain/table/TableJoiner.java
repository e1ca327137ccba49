/*
 * Joins a table; params is a raw map of extra options.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.Map;

public interface TableJoiner {
	public void join(TableRef tableRef, Map params);
}
