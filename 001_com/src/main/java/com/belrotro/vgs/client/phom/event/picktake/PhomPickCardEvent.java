/*
 * Immutable server event reporting one draw from the deck. The position, the card and the phom
 * suggestions are fixed at construction and read back through the getters.
 */
package com.belrotro.vgs.client.phom.event.picktake;

import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player at this seat drew a card from the deck (the card is only known to that player) and, for that player, the phoms its hand now suggests.
 */
public class PhomPickCardEvent implements SequenceAwareEvent {
    private final int position;
    private final Card card;
    /**
     * Each inner list is one suggested phom; the outer list is kept as the reference passed in,
     * not copied.
     */
    private final List<List<Card>> phoms;

    public PhomPickCardEvent(int position, Card card, List<List<Card>> phoms) {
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
