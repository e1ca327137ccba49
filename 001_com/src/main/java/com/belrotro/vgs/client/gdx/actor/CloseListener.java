/*
 * Behaves exactly like CloseClickListener: a click calls doHide on the given Hidable.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.belrotro.vgs.client.api.graphics.Hidable;

/**
 * Hides the popup when its close icon is clicked.
 */
public class CloseListener extends CloseClickListener {

	public CloseListener(Hidable hidable) {
		super(hidable);
	}
}
