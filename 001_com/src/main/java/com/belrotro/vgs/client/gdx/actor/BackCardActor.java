/*
 * Card-back image that can never be touched: hit always returns null, so input falls through to
 * the actors beneath it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BackCardActor extends SimpleTextureActor {

	public BackCardActor(TextureRegion txr) {
		super(txr);
	}

	// Bỏ sự kiện hit
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
