/*
 * A single label, created on first use and reused for every message. A new show cancels the
 * running fade, restores full alpha and starts the two-second delay again.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * One short message at a time, centred over the given stage; it fades out after two seconds.
 */
public class ToastMessagePopup extends Label {
	private static ToastMessagePopup instance;

	private ToastMessagePopup() {
		super("", new LabelStyle(new BitmapFont(), Color.WHITE));
		// a message only: touches reach what lies under it
		setTouchable(Touchable.disabled);
	}

	public static ToastMessagePopup instance() {
		// Has no locking: the first caller creates the instance, and every later caller gets that
		// same one.
		if (instance == null) {
			instance = new ToastMessagePopup();
		}
		return instance;
	}

	public void show(String text, Stage stage) {
		setText(text);
		// pack sizes the label to the new text, so the centring below uses its real width.
		pack();
		setPosition((stage.getWidth() - getWidth()) / 2, (stage.getHeight() - getHeight()) / 2);
		clearActions();
		getColor().a = 1;
		// Adding to a stage moves the label there from any stage or group it was on before.
		stage.addActor(this);
		addAction(Actions.sequence(Actions.delay(2), Actions.fadeOut(0.5f), Actions.removeActor()));
	}
}
