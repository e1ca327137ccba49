/*
 * Builds the whole deck once when the class loads and hands out only those instances, since the
 * constructor is private. Each card's two-character string, rank character then suit character, is
 * the form CardEncryptors uses on the wire.
 */
package com.belrotro.vgs.common.card.core;

/**
 * One card of the 52-card deck. There is one instance per card, all held in cards, so cards
 * compare by identity.
 */
public final class Card {

    private static final String RANK_CHARS = "23456789TJQKA";
    private static final String SUIT_CHARS = "scdh";

    /**
     * The whole deck, by rank from deuce to ace and, within a rank, by suit in Suit order.
     */
    public static final Card[] cards = new Card[Rank.values().length * Suit.values().length];

    static {
        // The index is rank ordinal times 4 plus suit ordinal: the ten of spades is 8 * 4 + 0 =
        // 32, the three of hearts 1 * 4 + 3 = 7.
        int i = 0;
        for (Rank rank : Rank.values()) {
            for (Suit suit : Suit.values()) {
                cards[i++] = new Card(rank, suit);
            }
        }
    }

    private final Rank rank;
    private final Suit suit;

    private Card(Rank rank, Suit suit) {
        this.rank = rank;
        this.suit = suit;
    }

    public Rank getRank() {
        return rank;
    }

    public Suit getSuit() {
        return suit;
    }

    /**
     * The rank character followed by the suit character, for example "Ts" or "2h".
     */
    public String getCardString() {
        return new String(new char[]{convertRank(rank), convertSuit(suit)});
    }

    /**
     * '2' to '9' for the number ranks, then 'T', 'J', 'Q', 'K', 'A'.
     */
    public static char convertRank(Rank rank) {
        // Relies on RANK_CHARS following Rank's declaration order, so reordering either one breaks
        // the mapping.
        return RANK_CHARS.charAt(rank.ordinal());
    }

    /**
     * 's', 'c', 'd', 'h'.
     */
    public static char convertSuit(Suit suit) {
        return SUIT_CHARS.charAt(suit.ordinal());
    }
}
