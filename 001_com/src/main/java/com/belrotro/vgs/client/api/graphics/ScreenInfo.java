/*
 * Implementations supply the width, height, ratio and resolution. The default methods derive the
 * converted size, the display height, the orientation and a fallback keyboard height from width
 * and height alone.
 */
package com.belrotro.vgs.client.api.graphics;

public interface ScreenInfo {
	public int getScreenWidth();

	public int getScreenHeight();

	/**
	 * The screen's own size, whatever the stage's units.
	 */
	public default int getConvertedScreenWidth() {
		return getScreenWidth();
	}

	public default int getConvertedScreenHeight() {
		return getScreenHeight();
	}

	/**
	 * The height the game draws in: the whole screen.
	 */
	public default int getDisplayAreaHeight() {
		return getScreenHeight();
	}

	public default boolean isPortrait() {
		// The comparison is strict, so a square screen counts as landscape; a 720 wide by 1280
		// high screen is portrait.
		return getScreenHeight() > getScreenWidth();
	}

	/**
	 * The on-screen keyboard's height on the screen's scale when the platform gives none:
	 * OnscreenKeyboardHeightValue.DEFAULT_CUTOFF_PERCENT of the screen height.
	 */
	public default float getOnscreenKeyboardScale() {
		// For a screen height of 1280 this is 0.4 * 1280 = 512.0, kept as a float, unlike the int
		// in OnscreenKeyboardHeightValue.
		return OnscreenKeyboardHeightValue.DEFAULT_CUTOFF_PERCENT * getScreenHeight();
	}

	public float getWHRatio();

	public DisplayResolution getDisplayResolution();
}
