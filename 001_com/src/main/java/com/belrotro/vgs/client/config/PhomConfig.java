/*
 * Plain holder of two Phom timers. Each is 0 until set, and the setters take any int, including
 * zero or negative, without checking it.
 */
package com.belrotro.vgs.client.config;

/**
 * Phom timings, in seconds.
 */
public class PhomConfig {

    private int pickOrTakeTurnSeconds;
    private int restartSeconds;

    public int getPickOrTakeTurnSeconds() {
        return pickOrTakeTurnSeconds;
    }

    public void setPickOrTakeTurnSeconds(int pickOrTakeTurnSeconds) {
        this.pickOrTakeTurnSeconds = pickOrTakeTurnSeconds;
    }

    public int getRestartSeconds() {
        return restartSeconds;
    }

    public void setRestartSeconds(int restartSeconds) {
        this.restartSeconds = restartSeconds;
    }
}
