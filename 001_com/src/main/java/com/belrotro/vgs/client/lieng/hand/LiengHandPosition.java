/*
 * Constants run clockwise from 2 o'clock; LiengNonHandActor switches on them to place a seat.
 */
package com.belrotro.vgs.client.lieng.hand;

/**
 * Screen seat of a hand, named after the clock hour it sits at around the table (the player's own
 * hand sits at 6).
 */
public enum LiengHandPosition {
    Clock_2, Clock_3, Clock_6, Clock_9, Clock_10
}
