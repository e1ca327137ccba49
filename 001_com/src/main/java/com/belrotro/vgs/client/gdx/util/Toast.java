/*
 * Writes the given text to the libGDX application log under the tag "Toast". developMode is read
 * through isDevelopMode and is false by default.
 */
package com.belrotro.vgs.client.gdx.util;

import com.badlogic.gdx.Gdx;

/**
 * Shows developer messages in the log while develop mode is on.
 */
public class Toast {
	private static boolean developMode;

	public static boolean isDevelopMode() {
		return developMode;
	}

	public static void show(String text) {
		Gdx.app.log("Toast", text);
	}
}
