package com.belrotro.vgs.client.api.graphics;

public interface OnscreenKeyboardHeightValue {
	/**
	 * Part of the screen height taken as the keyboard's when the platform gives no height.
	 */
	public static final float DEFAULT_CUTOFF_PERCENT = 0.4f;

	public int getOnscreenKeyboardHeight();
}
