/*
 * Assumes the parent of the clicked actor is a GameIcon; otherwise the cast throws a
 * ClassCastException. Subclasses implement _onClick to act on that icon.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.actor.GameIcon;

/**
 * Click listener for the icon button of a GameIcon; it hands the clicked GameIcon on.
 */
abstract class IconListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		_onClick((GameIcon) event.getListenerActor().getParent());
	}

	public abstract void _onClick(GameIcon icon);
}
