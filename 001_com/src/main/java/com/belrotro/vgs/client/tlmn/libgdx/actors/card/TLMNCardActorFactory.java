/*
 * Wraps another CardActorFactory and passes both card requests straight through to it. Faces and
 * backs therefore look exactly as the wrapped factory draws them, and each call returns whatever
 * actor that factory returns.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * Card faces and backs of the delegate; the eaten frames (TextureRegion) stay with the factory.
 */
public class TLMNCardActorFactory implements CardActorFactory {
	private final CardActorFactory cardActorFactory;
	private final List eatenTexture;

	public TLMNCardActorFactory(CardActorFactory cardActorFactory, List eatenTexture) {
		this.cardActorFactory = cardActorFactory;
		this.eatenTexture = eatenTexture;
	}

	@Override
	public CardActor getCardActor(Card card) {
		return cardActorFactory.getCardActor(card);
	}

	@Override
	public Actor getCardBackActor() {
		return cardActorFactory.getCardBackActor();
	}
}
