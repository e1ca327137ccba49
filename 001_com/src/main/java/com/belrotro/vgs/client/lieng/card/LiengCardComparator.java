/*
 * Combines two injected comparators: rank decides, and suit is consulted only when the ranks
 * compare equal, so sorting gives rank order with ties broken by suit.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Comparator;

/**
 * Orders cards by rank, and cards of the same rank by suit.
 */
public class LiengCardComparator implements Comparator<Card> {

    private final Comparator<Card> rankComparator;
    private final Comparator<Card> suitComparator;

    public LiengCardComparator(Comparator<Card> rankComparator, Comparator<Card> suitComparator) {
        this.rankComparator = rankComparator;
        this.suitComparator = suitComparator;
    }

    @Override
    public int compare(Card c1, Card c2) {
        int byRank = rankComparator.compare(c1, c2);
        // For example, if the rank comparator returns -1, that is the result; if it returns 0, the
        // suit comparator's result is returned.
        return byRank != 0 ? byRank : suitComparator.compare(c1, c2);
    }
}
