/*
 * Plain holder of three Sam timers. Each is 0 until its setter runs, and nothing checks its range.
 */
package com.belrotro.vgs.client.config;

/**
 * Sam timings, in seconds.
 */
public class SamConfig {

    private int giveUpSeconds;
    private int restartSeconds;
    /**
     * A separate timer from giveUpSeconds, so setting one never changes the other.
     */
    private int announceSamSeconds;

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

    public int getAnnounceSamSeconds() {
        return announceSamSeconds;
    }

    public void setAnnounceSamSeconds(int announceSamSeconds) {
        this.announceSamSeconds = announceSamSeconds;
    }
}
