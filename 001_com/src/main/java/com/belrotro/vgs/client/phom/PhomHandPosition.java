/*
 * Declaration order fixes ordinal(), from TOP at 0 to MAIN at 4.
 */
package com.belrotro.vgs.client.phom;

/**
 * Screen seat of a hand: the four other players and the local player's own hand.
 */
public enum PhomHandPosition {
    TOP, LEFT, RIGHT, BOTTOM, MAIN
}
