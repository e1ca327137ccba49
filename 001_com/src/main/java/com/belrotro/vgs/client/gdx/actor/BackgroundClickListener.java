/*
 * Adds no behaviour of its own: a click calls doHide on the Hidable, just as CloseClickListener
 * does.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.belrotro.vgs.client.api.graphics.Hidable;

/**
 * Hides the popup when its backdrop is clicked.
 */
public class BackgroundClickListener extends CloseClickListener {

	public BackgroundClickListener(Hidable hidable) {
		super(hidable);
	}
}
