/*
 * Each callback carries no value, so the view must read the changed field back itself.
 */
package com.belrotro.vgs.client.api.domain.table;

/**
 * Shows a table; told by the table of each change.
 */
public interface TableRefView {
	public void userCountChanged();

	public void lockChanged();

	public void ownerChanged();

	public void betChanged();
}
