/*
 * Base actor tied to one fixed Card, with a tilt radius and a wrap flag that subclasses draw or
 * use. getRadius returns whatever setRadius stored, which is 0 by default. setPhomScale does
 * nothing here and is left for subclasses to override.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.common.card.core.Card;

/**
 * An actor that shows one card. The radius is the tilt in degrees given to it on the table.
 */
public abstract class CardActor extends Actor {

    private final Card card;
    private int radius;
    private boolean wrap;

    public CardActor(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Marks whether a copy on the table stands in for this actor.
     */
    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * Scale of the phom marker; a plain card draws none.
     */
    public void setPhomScale(int scale) {
    }
}
