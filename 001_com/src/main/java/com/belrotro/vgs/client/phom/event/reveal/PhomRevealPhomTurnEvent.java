/*
 * Mutable turn prompt with no constructor argument, so position stays 0 until setPosition is
 * called; the setter must run before the event is read.
 */
package com.belrotro.vgs.client.phom.event.reveal;

import com.belrotro.vgs.client.phom.event.PhomTurnEvent;

/**
 * The player at this seat must now lay down its phoms.
 */
public class PhomRevealPhomTurnEvent implements PhomTurnEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
