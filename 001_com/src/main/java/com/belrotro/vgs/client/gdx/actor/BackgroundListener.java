/*
 * Adds nothing to CloseClickListener; a click calls doHide on the given Hidable.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.belrotro.vgs.client.api.graphics.Hidable;

/**
 * Hides the popup when its backdrop is clicked.
 */
public class BackgroundListener extends CloseClickListener {

	public BackgroundListener(Hidable hidable) {
		super(hidable);
	}
}
