/*
 * Scores a Lieng hand in rank(), which sums the per-card values that value() gives and reduces the
 * sum modulo 10.
 */
package com.belrotro.vgs.lieng.core;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.List;

/**
 * Counts the points of a Lieng hand: an ace is 1, two to nine their face value, ten and the face
 * cards 10; the points are the last digit of the sum, where a sum ending in 0 counts 10 (the
 * lowest hand, shown as 0).
 */
public class CardRankTranslator {

    /**
     * Takes a raw list whose elements must all be Card, or the cast throws ClassCastException.
     * Example: seven, king and three sum to 20, which gives 0 and so returns 10; nine, eight and
     * five sum to 22 and return 2. An empty list sums to 0 and also returns 10.
     */
    public static int rank(List cards) {
        int sum = 0;
        for (Object o : cards) {
            sum += value(((Card) o).getRank());
        }
        int points = sum % 10;
        return points == 0 ? 10 : points;
    }

    private static int value(Rank rank) {
        switch (rank) {
            case ACE:
                return 1;
            case DEUCE:
                return 2;
            case THREE:
                return 3;
            case FOUR:
                return 4;
            case FIVE:
                return 5;
            case SIX:
                return 6;
            case SEVEN:
                return 7;
            case EIGHT:
                return 8;
            case NINE:
                return 9;
            // Covers TEN, JACK, QUEEN and KING, and any other Rank constant not listed above.
            default:
                return 10;
        }
    }
}
