/*
 * Keeps the ObjectQuery it is constructed with; the class body declares no methods of its own.
 */
package com.belrotro.vgs.sfs2x.table;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableExiter;

/**
 * Table exiter of the SmartFox game channel.
 */
public class SFS2xTableExiter implements TableExiter {

	private final ObjectQuery smartFoxQuery;

	public SFS2xTableExiter(ObjectQuery smartFoxQuery) {
		this.smartFoxQuery = smartFoxQuery;
	}
}
