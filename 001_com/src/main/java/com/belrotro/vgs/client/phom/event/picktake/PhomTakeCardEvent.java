/*
 * Immutable server event for an eat. It holds the taker's seat and card, the taker's new phom
 * suggestions, and a shift of one thrown card between two seats' piles, all fixed at construction.
 */
package com.belrotro.vgs.client.phom.event.picktake;

import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player at the taker's seat ate the card the previous player threw, and the phoms its hand
 * now suggests. When this moves the order of the thrown piles, one thrown card (the move card)
 * goes from one seat's pile to another's.
 */
public class PhomTakeCardEvent implements SequenceAwareEvent {
    private final int takerPosition;
    private final Card takenCard;
    private final List<List<Card>> phoms;
    /**
     * moveCard, moveFrom and moveTo belong together: the card leaves the pile of seat moveFrom and
     * joins the pile of seat moveTo. The seats use the same numbering as takerPosition, so read
     * all three as one unit rather than one at a time.
     */
    private final Card moveCard;
    private final int moveFrom;
    private final int moveTo;

    public PhomTakeCardEvent(int takerPosition, Card takenCard, List<List<Card>> phoms, Card moveCard,
                             int moveFrom, int moveTo) {
        this.takerPosition = takerPosition;
        this.takenCard = takenCard;
        this.phoms = phoms;
        this.moveCard = moveCard;
        this.moveFrom = moveFrom;
        this.moveTo = moveTo;
    }

    public int getTakerPosition() {
        return takerPosition;
    }

    public Card getTakenCard() {
        return takenCard;
    }

    public List<List<Card>> getPhoms() {
        return phoms;
    }

    public Card getMoveCard() {
        return moveCard;
    }

    public int getMoveFrom() {
        return moveFrom;
    }

    public int getMoveTo() {
        return moveTo;
    }
}
