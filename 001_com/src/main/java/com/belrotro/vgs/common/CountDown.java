/*
 * Holds a countdown's total length and the seconds still left as two plain settable ints, both 0
 * until set; nothing keeps the remaining time within the total.
 */
package com.belrotro.vgs.common;

/**
 * A running countdown: its full length and the time still left, both in seconds.
 */
public class CountDown {
    private int countDownSeconds;
    private int remainTimeSeconds;

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public int getRemainTimeSeconds() {
        return remainTimeSeconds;
    }

    public void setRemainTimeSeconds(int remainTimeSeconds) {
        this.remainTimeSeconds = remainTimeSeconds;
    }
}
