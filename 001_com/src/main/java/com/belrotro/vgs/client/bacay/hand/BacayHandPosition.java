/*
 * The values run in clock order, from 12 round to 10.
 */
package com.belrotro.vgs.client.bacay.hand;

/**
 * Screen seat of another player's hand, named after the clock hour it sits at around the table
 * (the player's own hand sits at 6 below them).
 */
public enum BacayHandPosition {
    Clock_12, Clock_2, Clock_3, Clock_4, Clock_6, Clock_8, Clock_9, Clock_10
}
