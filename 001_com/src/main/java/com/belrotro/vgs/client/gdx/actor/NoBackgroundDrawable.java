/*
 * Every instance creates a new Texture from the file, so each one holds its own GPU texture, and
 * the caller must dispose it when done.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Background for unselected rows of a popup, loaded from its file when the popup is made.
 */
public class NoBackgroundDrawable extends TextureRegionDrawable {

	public NoBackgroundDrawable(XuFreeGroup group) {
		super(new TextureRegion(new Texture("store/backscreen2.png")));
	}
}
