/*
 * Checks LiengCardsResolver's hand kinds and CardRankTranslator's points on three-card hands. The
 * hand helper picks real cards by rank from Card.cards. Each test passes ranks in scrambled order,
 * so results cannot depend on input order.
 */
package com.belrotro.vgs.client.lieng.card;

import static com.belrotro.vgs.common.card.core.Rank.ACE;
import static com.belrotro.vgs.common.card.core.Rank.DEUCE;
import static com.belrotro.vgs.common.card.core.Rank.FIVE;
import static com.belrotro.vgs.common.card.core.Rank.FOUR;
import static com.belrotro.vgs.common.card.core.Rank.JACK;
import static com.belrotro.vgs.common.card.core.Rank.KING;
import static com.belrotro.vgs.common.card.core.Rank.NINE;
import static com.belrotro.vgs.common.card.core.Rank.QUEEN;
import static com.belrotro.vgs.common.card.core.Rank.TEN;
import static com.belrotro.vgs.common.card.core.Rank.THREE;
import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.lieng.core.CardRankTranslator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The Lieng hand kinds and points that the score actor shows, built as LiengAbstractHandActor.rank
 * builds them.
 */
public class LiengCardsResolverTest {

    /**
     * Built from its rank and suit comparators, as the hand actor builds it.
     */
    private final LiengCardsResolver resolver =
            new LiengCardsResolver(new LiengCardComparator(new LiengRankComparator(), new LiengSuitComparator()));

    /** One card of each rank, each of another suit, in the order given. */
    private static List<Card> hand(Rank... ranks) {
        List<Card> hand = new ArrayList<Card>();
        for (int i = 0; i < ranks.length; i++) {
            int n = i;
            for (Card card : Card.cards) {
                // For the i-th requested rank, skips i cards of that rank and takes the next. For
                // example, KING, KING, KING takes the first, second and third king, so repeated
                // ranks never reuse a card. A rank requested beyond its count of cards adds
                // nothing.
                if (card.getRank() == ranks[i] && n-- == 0) {
                    hand.add(card);
                    break;
                }
            }
        }
        return hand;
    }

    private LiengType type(Rank... ranks) {
        return resolver.resolve(hand(ranks)).getType();
    }

    @Test
    public void aSequenceCountsTheAceHighOrLowButDoesNotWrapAround() {
        // Ace-two-three and queen-king-ace both count as sequences, while king-ace-two counts only
        // as points.
        assertEquals(LiengType.Lieng, type(THREE, ACE, DEUCE));
        assertEquals(LiengType.Lieng, type(KING, ACE, QUEEN));
        assertEquals(LiengType.Diem, type(KING, ACE, DEUCE));
    }

    @Test
    public void threeOfAKindAndSequencesBeatThreeFaceCards() {
        assertEquals(LiengType.Sap, type(KING, KING, KING));
        assertEquals(LiengType.Lieng, type(JACK, KING, QUEEN));
        // Two jacks and a king form neither a triple nor a sequence, yet still count as Anh. A ten
        // among faces drops the hand to Diem.
        assertEquals(LiengType.Anh, type(JACK, KING, JACK));
        assertEquals(LiengType.Diem, type(TEN, JACK, KING));
    }

    @Test
    public void pointsAreTheLastDigitOfTheSumWithTenAndFacesCountingNothing() {
        // Ace plus nine is 10 and the king adds nothing. The expected value is 10 rather than 0
        // when the sum ends in zero.
        assertEquals(10, CardRankTranslator.rank(hand(ACE, NINE, KING)));
        assertEquals(9, CardRankTranslator.rank(hand(FOUR, FIVE, TEN)));
        assertEquals(1, CardRankTranslator.rank(hand(ACE, QUEEN, JACK)));
    }
}
