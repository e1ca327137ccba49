/*
 * Immutable notice of why the channel dropped. The reason is one of the five LostReason values or
 * null, so code that switches over getReason must handle null first, because switching on a null
 * enum throws NullPointerException.
 */
package com.belrotro.vgs.client.core.event.server.gamechannel;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The game channel's connection was lost (or is being retried or resumed, with a null reason).
 */
public class GameChannelConnectionLostEvent implements ServerEvent {

    public enum LostReason {
        KICK, BAN, UNKNOWN, MANUAL, IDLE
    }

    private final LostReason reason;

    public GameChannelConnectionLostEvent(LostReason reason) {
        this.reason = reason;
    }

    public LostReason getReason() {
        return reason;
    }
}
