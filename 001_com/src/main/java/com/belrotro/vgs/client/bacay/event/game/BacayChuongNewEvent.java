/*
 * Holds just the new dealer's seat number, fixed at construction. It is a primitive int, so unlike
 * the restart event it always names a seat.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * The dealer ("chuong") passed to the player at this seat.
 */
public class BacayChuongNewEvent implements BacayEvent {
    private final int chuongPosition;

    public BacayChuongNewEvent(int chuongPosition) {
        this.chuongPosition = chuongPosition;
    }

    public int getChuongPosition() {
        return chuongPosition;
    }
}
