/*
 * Contract for the table set-up panel: it is shown over a parent with the user's money and the
 * calling state, and it can be hidden.
 */
package com.belrotro.vgs.client.api.domain.table;

import com.belrotro.vgs.client.api.State;

/**
 * The screen part where a new table is set up.
 */
public interface TableConfiguratorView {
	public void onEnter();

	public void show(Object parent, Long money, State state);

	public void hide();
}
