/*
 * Wraps another card actor factory, passing plain card and card-back requests straight through,
 * and adds methods that produce marked card actors. Each extra method first asks the wrapped
 * factory for the card's actor. Only when that actor is a FullCardActor does it take its picture
 * and build a TakenCardActor or PhomCardActor around it, choosing the marker from the phom list by
 * a fixed index. Any other actor is returned unchanged. The taken list is handed over whole to
 * TakenCardActor, which uses it as animation frames.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.card.FullCardActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class PhomCardActorFactory implements CardActorFactory {
    private final CardActorFactory cardActorFactory;
    /**
     * These are the animation frames for taken cards. TakenCardActor reads element 0 at
     * construction, so the list must not be empty, and each element is cast to TextureRegion.
     */
    private final List takenTexture;
    /**
     * Marker pictures read by position 0, 1 and 2. The methods below call get with those indexes,
     * so a shorter list makes the matching method throw IndexOutOfBoundsException.
     */
    private final List phomTexture;

    public PhomCardActorFactory(CardActorFactory cardActorFactory,
                                List takenMagic, List phomMagic) {
        this.cardActorFactory = cardActorFactory;
        this.takenTexture = takenMagic;
        this.phomTexture = phomMagic;
    }

    @Override
    public Actor getCardBackActor() {
        return cardActorFactory.getCardBackActor();
    }

    @Override
    public CardActor getCardActor(Card card) {
        return cardActorFactory.getCardActor(card);
    }

    /**
     * The marker at index 0 is passed in, but with isPhom set to false TakenCardActor does not
     * draw it until setPhom(true) is called.
     */
    public CardActor getTakenCardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        if (cardActor instanceof FullCardActor) {
            FullCardActor fullCardActor = (FullCardActor) cardActor;
            TextureRegion cardTextureRegion = fullCardActor.getCardTextureRegion();
            TakenCardActor takenCardActor = new TakenCardActor(card, takenTexture, (TextureRegion) phomTexture.get(0), cardTextureRegion, false);
            cardActor = takenCardActor;
        }
        return cardActor;
    }

    /**
     * Same as getTakenCardActor, except isPhom is true, so the index-0 marker is drawn over the
     * animated frame.
     */
    public CardActor getPhom1TakenCardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        if (cardActor instanceof FullCardActor) {
            FullCardActor fullCardActor = (FullCardActor) cardActor;
            TextureRegion cardTextureRegion = fullCardActor.getCardTextureRegion();
            TakenCardActor takenCardActor = new TakenCardActor(card, takenTexture, (TextureRegion) phomTexture.get(0), cardTextureRegion, true);
            cardActor = takenCardActor;
        }
        return cardActor;
    }
    /**
     * Same as getPhom1TakenCardActor, but it uses the marker at index 1.
     */
    public CardActor getPhom2TakenCardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        if (cardActor instanceof  FullCardActor) {
            FullCardActor fullCardActor = (FullCardActor) cardActor;
            TextureRegion cardTextureRegion = fullCardActor.getCardTextureRegion();
            TakenCardActor takenCardActor = new TakenCardActor(card, takenTexture, (TextureRegion) phomTexture.get(1), cardTextureRegion, true);
            cardActor = takenCardActor;
        }
        return cardActor;
    }
    /**
     * The new actor is built from the card and picture only, so it gets the fixed 44x54 size
     * rather than the wrapped actor's size.
     */
    public CardActor getPhom1CardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        if (cardActor instanceof FullCardActor) {
            FullCardActor fullCardActor = (FullCardActor) cardActor;
            TextureRegion cardTextureRegion = fullCardActor.getCardTextureRegion();
            PhomCardActor phomCardActor = new PhomCardActor(card, (TextureRegion) phomTexture.get(0), cardTextureRegion);
            cardActor = phomCardActor;
        }
        return cardActor;
    }

    /**
     * Same as getPhom1CardActor, but it uses the marker at index 1.
     */
    public CardActor getPhom2CardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        if (cardActor instanceof FullCardActor) {
            FullCardActor fullCardActor = (FullCardActor) cardActor;
            TextureRegion cardTextureRegion = fullCardActor.getCardTextureRegion();
            PhomCardActor phomCardActor = new PhomCardActor(card, (TextureRegion) phomTexture.get(1), cardTextureRegion);
            cardActor = phomCardActor;
        }
        return cardActor;
    }

    /**
     * Same as getPhom1CardActor, but it uses the marker at index 2.
     */
    public CardActor getPhom3CardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        if (cardActor instanceof FullCardActor) {
            FullCardActor fullCardActor = (FullCardActor) cardActor;
            TextureRegion cardTextureRegion = fullCardActor.getCardTextureRegion();
            PhomCardActor phomCardActor = new PhomCardActor(card, (TextureRegion) phomTexture.get(2), cardTextureRegion);
            cardActor = phomCardActor;
        }
        return cardActor;
    }
}
