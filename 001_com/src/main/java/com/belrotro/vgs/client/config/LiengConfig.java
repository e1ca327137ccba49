/*
 * Both timings are fixed, and there are no setters, so every instance reports a 20-second turn and
 * a 15-second wait before restarting.
 */
package com.belrotro.vgs.client.config;

/**
 * Lieng timings, in seconds. The game state stores a new config as it is, so these defaults are
 * the timings it runs with.
 */
public class LiengConfig {

    private int turnTimeSeconds = 20;
    private int finishToRestartSeconds = 15;

    public int getTurnTimeSeconds() {
        return turnTimeSeconds;
    }

    public int getFinishToRestartSeconds() {
        return finishToRestartSeconds;
    }
}
