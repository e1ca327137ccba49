/*
 * Holds the on-screen keyboard height. Both set and setValue route to setOnscreenKeyboardHeight,
 * which implementations override to record a measured height.
 */
package com.belrotro.vgs.client.api.graphics;

import com.badlogic.gdx.Gdx;

public interface OnscreenKeyboardHeightValue {
	/**
	 * Part of the screen height taken as the keyboard's when the platform gives no height.
	 */
	public static final float DEFAULT_CUTOFF_PERCENT = 0.4f;

	/**
	 * Without a platform value, DEFAULT_CUTOFF_PERCENT of the screen height.
	 */
	public default int getOnscreenKeyboardHeight() {
		// With a screen height of 1280 this gives (int)(0.4 * 1280) = 512; the cast drops any
		// fraction.
		return (int) (DEFAULT_CUTOFF_PERCENT * Gdx.graphics.getHeight());
	}

	/**
	 * A measured keyboard height; values that only report the default ignore it.
	 */
	public default void setOnscreenKeyboardHeight(double height) {
	}

	public default void set(float value) {
		setOnscreenKeyboardHeight(value);
	}

	public default void setValue(int areaScreenHeight, int areaKeyboardHeight) {
		setOnscreenKeyboardHeight(areaKeyboardHeight);
	}
}
