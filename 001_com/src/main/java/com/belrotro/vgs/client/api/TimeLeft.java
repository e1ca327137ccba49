/*
 * Platform contract for showing, hiding and layering the time-left views.
 */
package com.belrotro.vgs.client.api;

/**
 * The platform's time-left views shown over the game.
 */
public interface TimeLeft {
	public void hide();

	public void hideCircle();

	public void refresh();

	public void toFont();

	public void toBack();
}
