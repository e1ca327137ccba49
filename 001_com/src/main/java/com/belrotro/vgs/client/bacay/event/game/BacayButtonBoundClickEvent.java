/*
 * Holds a single seat number, set at construction and read through getPos.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

/**
 * The side bet ("cuoc bien") button of the player at this seat was pressed.
 */
public class BacayButtonBoundClickEvent implements BacayEvent {
    private final int pos;

    public BacayButtonBoundClickEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
