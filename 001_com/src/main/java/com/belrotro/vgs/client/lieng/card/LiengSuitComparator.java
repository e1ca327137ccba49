/*
 * Compares suits through their own Comparable ordering; the cast needs the suit type to implement
 * Comparable, or a ClassCastException is thrown.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Comparator;

/**
 * Orders cards by suit, in the suits' own order.
 */
public class LiengSuitComparator implements Comparator<Card> {

    @Override
    public int compare(Card c1, Card c2) {
        return ((Comparable) c1.getSuit()).compareTo(c2.getSuit());
    }
}
