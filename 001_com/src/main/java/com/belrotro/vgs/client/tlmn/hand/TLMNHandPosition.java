/*
 * Five screen seats; TLMNMainHandActor passes MAIN to its base class.
 */
package com.belrotro.vgs.client.tlmn.hand;

/**
 * Screen seat of a hand: the four other players and the local player's own hand.
 */
public enum TLMNHandPosition {
    TOP, LEFT, RIGHT, BOTTOM, MAIN
}
