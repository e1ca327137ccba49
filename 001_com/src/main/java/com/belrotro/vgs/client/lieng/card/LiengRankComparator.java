/*
 * Ranks cards by the index of their rank in a fixed deuce-to-ace list. The resolver reads that
 * index directly, and compare subtracts two indexes.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders cards by rank as Lieng does: two lowest, then up to king, ace highest.
 */
public class LiengRankComparator implements Comparator<Card> {

    private static final List<Rank> ORDER = Arrays.asList(Rank.DEUCE, Rank.THREE, Rank.FOUR, Rank.FIVE,
            Rank.SIX, Rank.SEVEN, Rank.EIGHT, Rank.NINE, Rank.TEN, Rank.JACK, Rank.QUEEN, Rank.KING, Rank.ACE);

    /**
     * The rank's place in that order, two being 0 and ace 12.
     */
    static int order(Card card) {
        // A rank missing from ORDER gives -1, which sorts below the deuce.
        return ORDER.indexOf(card.getRank());
    }

    @Override
    public int compare(Card c1, Card c2) {
        // Indexes lie within -1 to 12, so the subtraction cannot overflow.
        return order(c1) - order(c2);
    }
}
