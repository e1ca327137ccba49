/*
 * Immutable server event reporting a throw: the seat, the card and the thrower's new phom
 * suggestions, all stored as given.
 */
package com.belrotro.vgs.client.phom.event.throwcard;

import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player at this seat threw this card and, for that player, the phoms its hand now suggests.
 */
public class PhomThrowCardEvent implements SequenceAwareEvent {
    private final int position;
    private final Card card;
    /**
     * The suggested phoms after the throw, one inner list per phom; the reference is kept, not
     * copied.
     */
    private final List<List<Card>> phoms;

    public PhomThrowCardEvent(int position, Card card, List<List<Card>> phoms) {
        this.position = position;
        this.card = card;
        this.phoms = phoms;
    }

    public int getPosition() {
        return position;
    }

    public Card getCard() {
        return card;
    }

    public List<List<Card>> getPhoms() {
        return phoms;
    }
}
