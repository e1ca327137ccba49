/*
 * Suits in declaration order; Card's suit characters and deck order follow their ordinals.
 */
package com.belrotro.vgs.common.card.core;

/**
 * The four card suits.
 */
public enum Suit {
    SPADE, CLUB, DIAMOND, HEART
}
