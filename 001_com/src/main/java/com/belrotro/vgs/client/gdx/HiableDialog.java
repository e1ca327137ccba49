/*
 * Dialog for back-key handling: doHide closes it with hide() only while it is attached to a
 * parent, and returns false once it is detached.
 */
package com.belrotro.vgs.client.gdx;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.belrotro.vgs.client.api.graphics.Hidable;

public class HiableDialog extends Dialog implements Hidable {

	public HiableDialog(String title, WindowStyle windowStyle) {
		super(title, windowStyle);
		
	}

	@Override
	public boolean doHide() {
		if (hasParent()) {
			hide();
			return true;
		}
		return false;
	}

}
