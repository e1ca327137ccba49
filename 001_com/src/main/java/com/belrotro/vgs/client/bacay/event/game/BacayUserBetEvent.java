/*
 * Holds the betting seat and the amount, both fixed at construction.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * The player at this seat bet this amount (null: the table's stake).
 */
public class BacayUserBetEvent implements BacayEvent {
    private final int position;
    /**
     * Boxed so that it can be null; unboxing it without a check throws NullPointerException.
     */
    private final Integer amount;

    public BacayUserBetEvent(int position, Integer amount) {
        this.position = position;
        this.amount = amount;
    }

    public int getPosition() {
        return position;
    }

    public Integer getAmount() {
        return amount;
    }
}
