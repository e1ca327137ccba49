/*
 * Provides the one shared character encoder, whose lookup map from two-character strings to cards
 * is built from Card.cards when this class loads.
 */
package com.belrotro.vgs.common.card.encrytor;

import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card encodings that the command senders and the decoders share.
 */
public final class CardEncryptors {

    private static final CardEncryptor<String> charCardEncryptor = new CharCardEncryptor();

    private CardEncryptors() {
    }

    /**
     * Each card becomes its two characters, Card.getCardString, in list order: for example
     * "3sTh" for the three of spades and the ten of hearts.
     */
    public static CardEncryptor<String> getCharCardEncryptor() {
        return charCardEncryptor;
    }

    private static final class CharCardEncryptor implements CardEncryptor<String> {

        private final Map<String, Card> byString = new HashMap<String, Card>();

        CharCardEncryptor() {
            for (Card card : Card.cards) {
                byString.put(card.getCardString(), card);
            }
        }

        public String encode(Collection<Card> cards) {
            StringBuilder sb = new StringBuilder();
            for (Card card : cards) {
                sb.append(card.getCardString());
            }
            return sb.toString();
        }

        public List<Card> decode(String encoded) {
            List<Card> cards = new ArrayList<Card>();
            // Reads two characters at a time: "3sTh" gives the three of spades then the ten of
            // hearts, and an empty string gives an empty list. An unknown pair adds null, and an
            // odd trailing character makes substring throw StringIndexOutOfBoundsException.
            for (int i = 0; i < encoded.length(); i += 2) {
                cards.add(byString.get(encoded.substring(i, i + 2)));
            }
            return cards;
        }
    }
}
