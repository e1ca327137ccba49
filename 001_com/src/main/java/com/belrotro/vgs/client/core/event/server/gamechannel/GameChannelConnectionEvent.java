/*
 * Immutable result of a game channel connection attempt, held in a single flag, with no reason
 * kept when it is false.
 */
package com.belrotro.vgs.client.core.event.server.gamechannel;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The outcome of connecting to the game channel.
 */
public class GameChannelConnectionEvent implements ServerEvent {

    private final boolean success;

    public GameChannelConnectionEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
