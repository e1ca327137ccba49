/*
 * Immutable per-seat summary listed by a table state, so other players' card counts can be drawn
 * without their cards. giveup and rank are boxed, so null stands for "not given up" and "no
 * result".
 */
package com.belrotro.vgs.client.tlmn.hand;

/**
 * One seat of a table state: how many cards it holds, whether it gave up this round (null when
 * not) and its result (null while it has none).
 */
public class TLMNHandInfo {
    private final int position;
    private final int numberOfCards;
    private final Boolean giveup;
    /**
     * Callers must check for null before unboxing this field.
     */
    private final Integer rank;

    public TLMNHandInfo(int position, int numberOfCards, Boolean giveup, Integer rank) {
        this.position = position;
        this.numberOfCards = numberOfCards;
        this.giveup = giveup;
        this.rank = rank;
    }

    public int getPosition() {
        return position;
    }

    public int getNumberOfCards() {
        return numberOfCards;
    }

    public Boolean getGiveup() {
        return giveup;
    }

    public Integer getRank() {
        return rank;
    }
}
