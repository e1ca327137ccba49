/*
 * Round-trips card lists through the char encryptor. Each card becomes two characters, rank then
 * suit, and decoding keeps order and duplicates.
 */
package com.belrotro.vgs.common.card.encrytor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CardEncryptorsTest {

   private final CardEncryptor<String> encryptor = CardEncryptors.getCharCardEncryptor();

   @Test
   public void aCardListComesBackEqualAndInOrder() {
      // Out of deck order and with Card.cards[0] twice, so the round trip must keep both order and
      // repeats.
      List<Card> cards = Arrays.asList(Card.cards[51], Card.cards[0], Card.cards[33], Card.cards[0]);

      assertEquals(cards, encryptor.decode(encryptor.encode(cards)));
   }

   @Test
   public void everyCardOfTheDeckHasItsOwnCode() {
      List<Card> deck = Arrays.asList(Card.cards);

      String encoded = encryptor.encode(deck);

      // 52 cards at two characters each give 104.
      assertEquals(104, encoded.length());
      assertEquals(deck, encryptor.decode(encoded));
   }

   @Test
   public void theCodeIsRankThenSuit() {
      Card aceOfHearts = encryptor.decode("Ah").get(0);

      assertSame(Rank.ACE, aceOfHearts.getRank());
      assertSame(Suit.HEART, aceOfHearts.getSuit());
      // Card.cards[0] encodes as "2s" and Card.cards[33] as "Tc", each rank first.
      assertEquals("2sTc", encryptor.encode(Arrays.asList(Card.cards[0], Card.cards[33])));
   }
}
