/*
 * Loading-spinner contract for the platform. Its default methods map Android dialog-style calls
 * onto showLoading and dismiss.
 */
package com.belrotro.vgs.client.api;

import com.badlogic.gdx.Gdx;

public interface ProgressDialog {
	public void init();

	public void showLoading(Object parent, String message);

	public void showLoading(Object parent, String message, long delay);

	public void dismiss();

	/**
	 * The forms of Android's own dialog: the text of the next show() (the game's spinner shows
	 * none), show() over the current screen, hide() as dismiss().
	 */
	public default void setMessage(String message) {
	}

	public default void show() {
		// Shows over the current input processor with no text, so setMessage has no effect here.
		showLoading(Gdx.input.getInputProcessor(), null);
	}

	public default void hide() {
		dismiss();
	}

	public boolean isShow();
}
