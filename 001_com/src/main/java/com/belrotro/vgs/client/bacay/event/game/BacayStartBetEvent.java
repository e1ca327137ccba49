/*
 * Holds one int, the length of the betting window in seconds, fixed at construction.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * Betting is open for this many seconds.
 */
public class BacayStartBetEvent implements BacayEvent {
    private final int timebet;

    public BacayStartBetEvent(int timebet) {
        this.timebet = timebet;
    }

    public int getTimebet() {
        return timebet;
    }
}
