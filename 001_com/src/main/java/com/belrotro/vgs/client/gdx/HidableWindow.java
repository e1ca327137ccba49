/*
 * Window whose doHide makes it invisible instead of removing it. It returns true only if it was
 * visible, so later back presses pass through.
 */
package com.belrotro.vgs.client.gdx;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.belrotro.vgs.client.api.graphics.Hidable;

public class HidableWindow extends Window implements Hidable {

	public HidableWindow(String title, WindowStyle windowStyle) {
		super(title, windowStyle);
	}

	@Override
	public boolean doHide() {
		if (isVisible()) {
			setVisible(false);
			return true;
		}
		return false;
	}

}
