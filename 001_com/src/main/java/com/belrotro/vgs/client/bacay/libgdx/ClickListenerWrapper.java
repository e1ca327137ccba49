/*
 * Subclasses implement click instead of clicked. The only addition is the button number, passed as
 * the fourth argument.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click listener that hands each click on with the mouse button (or pointer button) it came from.
 */
public abstract class ClickListenerWrapper extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// InputEvent.getButton gives the button of the touch that produced the click.
		click(event, x, y, event.getButton());
	}

	public abstract void click(InputEvent event, float x, float y, int button);
}
