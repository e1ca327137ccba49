/*
 * Sorts a three-card hand with the given comparator and maps each card to its rank index through
 * LiengRankComparator.order. It then tests the three indexes from the strongest kind down, so the
 * first rule that matches decides the result.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tells the kind of a three-card Lieng hand. Three of a kind is "sap"; three ranks in sequence is
 * "lieng", the ace counting high (Q-K-A) or low (A-2-3) but not both (K-A-2 is no sequence);
 * otherwise three jacks, queens or kings is "anh"; anything else counts points ("diem").
 */
public class LiengCardsResolver {

    /**
     * Rank indexes as LiengRankComparator.order gives them: jack 9, ace 12.
     */
    private static final int JACK = 9, ACE = 12;

    private final Comparator<Card> cardComparator;

    public LiengCardsResolver(Comparator<Card> cardComparator) {
        this.cardComparator = cardComparator;
    }

    public LiengCards resolve(List cards) {
        List<Card> sorted = new ArrayList<Card>(cards);
        // The index tests below assume this comparator puts ranks in ascending order, as
        // LiengRankComparator does.
        Collections.sort(sorted, cardComparator);
        int low = LiengRankComparator.order(sorted.get(0));
        int mid = LiengRankComparator.order(sorted.get(1));
        int high = LiengRankComparator.order(sorted.get(2));
        LiengType type;
        // Because the cards are sorted, an equal lowest and highest index means all three ranks
        // match.
        if (low == high) {
            type = LiengType.Sap;
        } else if ((mid == low + 1 && high == mid + 1) || (low == 0 && mid == 1 && high == ACE)) {
            // Reached for indexes in a row, e.g. 9,10,11 for J-Q-K, or for 0,1,12 for 2-3-A, where
            // the ace sorts last but counts low.
            type = LiengType.Lieng;
        } else if (low >= JACK && high < ACE) {
            // Only indexes 9 to 11 pass this test, e.g. J-J-Q gives 9,9,10; any ace keeps the hand
            // out.
            type = LiengType.Anh;
        } else {
            type = LiengType.Diem;
        }
        return new LiengCards(type);
    }
}
