/*
 * Sized to the region's pixel size when built, then drawn with the actor's full transform every
 * frame.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one texture region over its bounds, with its colour, scale and rotation.
 */
public class SimpleTextureActor extends Actor {
	private final TextureRegion textureRegion;

	public SimpleTextureActor(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
		setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The actor's alpha is multiplied by the parent's, so 0.5 under a 0.5 parent draws at
		// 0.25. The batch keeps this colour after the draw.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		// Scale and rotation are applied around the actor's origin.
		batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}
}
