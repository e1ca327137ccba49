/*
 * MAIN is the local player's hand; SamNonPlayerHand puts every value other than TOP and LEFT on
 * the right side.
 */
package com.belrotro.vgs.client.sam.hand;

/**
 * Screen seat of a hand: the four other players and the local player's own hand.
 */
public enum SamHandPosition {
    TOP, LEFT, RIGHT, BOTTOM, MAIN
}
