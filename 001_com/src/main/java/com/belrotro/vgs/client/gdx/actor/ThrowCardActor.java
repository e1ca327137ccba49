/*
 * Draws no card look of its own. On each draw it copies its bounds, origin, rotation and scale
 * onto the original card actor, draws that card, then draws the throw texture over it with the
 * same transform.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belrotro.vgs.client.gdx.card.CardActor;

/**
 * Stands on the table for a card of an earlier throw: it draws that card where this actor is and
 * lays the throw texture over it.
 */
public class ThrowCardActor extends CardActor {
	private final CardActor originCardActor;
	private final TextureRegion throwCardTexture;

	public ThrowCardActor(CardActor originCardActor, TextureRegion throwCardTexture) {
		super(originCardActor.getCard());
		this.originCardActor = originCardActor;
		this.throwCardTexture = throwCardTexture;
		originCardActor.setWrap(true);
	}

	public CardActor getOriginCardActor() {
		return originCardActor;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// This overwrites the original actor's transform on every frame, so changes made directly
		// to the original do not last while this actor draws it.
		originCardActor.setBounds(getX(), getY(), getWidth(), getHeight());
		originCardActor.setOrigin(getOriginX(), getOriginY());
		originCardActor.setRotation(getRotation());
		originCardActor.setScale(getScaleX(), getScaleY());
		originCardActor.draw(batch, parentAlpha);
		// Drawn after the card, so the throw texture covers it. This actor's own colour is not
		// applied to the batch here.
		batch.draw(throwCardTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}
}
