/*
 * Keeps the Hidable it was built with and calls its doHide on every click. PopupSMSGroup attaches
 * one to its backdrop and its close icon, and TopupGroup attaches one to its close icon.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.graphics.Hidable;

/**
 * Hides the popup when its close icon is clicked.
 */
public class CloseClickListener extends ClickListener {
	private final Hidable hidable;

	public CloseClickListener(Hidable hidable) {
		this.hidable = hidable;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The boolean that doHide returns is ignored, so a second click on an already removed
		// popup does nothing visible.
		hidable.doHide();
	}
}
