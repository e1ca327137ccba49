/*
 * Plain holder of two Tien len timers. Each is 0 until set, and the setters take any int without
 * checking it.
 */
package com.belrotro.vgs.client.config;

/**
 * Tien len timings, in seconds.
 */
public class TLMNConfig {

    private int giveUpSeconds;
    private int restartSeconds;

    public void setGiveUpSeconds(int giveUpSeconds) {
        this.giveUpSeconds = giveUpSeconds;
    }

    public int getGiveUpSeconds() {
        return giveUpSeconds;
    }

    public int getRestartSeconds() {
        return restartSeconds;
    }

    public void setRestartSeconds(int restartSeconds) {
        this.restartSeconds = restartSeconds;
    }
}
