/*
 * Immutable event holding only the passing seat's number; no cards or timing come with it.
 */
package com.belrotro.vgs.client.tlmn.event.impl;

import com.belrotro.vgs.client.tlmn.event.TLMNEvent;

/**
 * The player at this seat passed the turn.
 */
public class TLMNGiveUpEvent implements TLMNEvent {
    private final int position;

    public TLMNGiveUpEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
