/*
 * Declares a view that is set up once through init with a parent, then shown for one table at a
 * time and hidden again.
 */
package com.belrotro.vgs.client.api.domain.table;

/**
 * The screen part that asks what joining a table needs (a password) and then joins it.
 */
public interface TableJoinerView {
	public void init(Object parent);

	public void onEnter();

	public void show(TableRef tableRef);

	public void hide();
}
