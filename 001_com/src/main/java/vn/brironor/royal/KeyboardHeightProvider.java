/*
 * Reports the keyboard height held in the AtomicInteger shared with KeyboardLayoutListener. Only
 * positive heights are stored there, so the last one remains after the keyboard closes.
 */
package vn.brironor.royal;

import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;

import java.util.concurrent.atomic.AtomicInteger;

class KeyboardHeightProvider implements OnscreenKeyboardHeightValue {
	final GameActivity activity;
	final AtomicInteger keyboardHeight;

	KeyboardHeightProvider(GameActivity activity, AtomicInteger keyboardHeight) {
		this.activity = activity;
		this.keyboardHeight = keyboardHeight;
	}

	@Override
	public int getOnscreenKeyboardHeight() {
		return this.keyboardHeight.get();
	}
}
