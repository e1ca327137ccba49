/*
 * Lets callers get a face-up actor for a given Card, or a face-down actor, without knowing the
 * concrete actor classes.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.common.card.core.Card;

/**
 * Makes the actors that show a card face or a card back.
 */
public interface CardActorFactory {
    CardActor getCardActor(Card card);

    Actor getCardBackActor();
}
