/*
 * A plain Image of the given background region. It keeps no seconds and draws no text itself, so
 * the caller sizes and places it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The backdrop of a seat's turn clock. The seconds themselves are drawn by the circle progress
 * bar around the avatar.
 */
public class CountDownActor extends Image {

	public CountDownActor(TextureRegion background, BitmapFont font) {
		super(background);
	}
}
