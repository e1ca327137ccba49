/*
 * Contract for the in-game loading text, shown over a parent and hidden either by its timeout or
 * by hide().
 */
package com.belrotro.vgs.client.api.common;

/**
 * Shows a short text over the given screen; it hides itself after the given seconds, or stays
 * until hide() when they are 0.
 */
public interface LoadingActor {
	public static final int PROGRESSING = 0;
	public static final int FAIL = 3;

	public void init();

	public void showLoading(Object parent, String text);

	public void showLoading(Object parent, String text, int seconds);

	public void hide();
}
