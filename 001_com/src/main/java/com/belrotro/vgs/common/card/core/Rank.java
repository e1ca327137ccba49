/*
 * Ranks in declaration order with DEUCE lowest; Card relies on their ordinals.
 */
package com.belrotro.vgs.common.card.core;

/**
 * The thirteen card ranks, from the deuce up to the ace.
 */
public enum Rank {
    DEUCE, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE
}
