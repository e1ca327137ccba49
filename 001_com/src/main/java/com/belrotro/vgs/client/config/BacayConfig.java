/*
 * Holds the Ba cay table timers and the join threshold as plain mutable ints. Each is 0 until its
 * setter runs, and no setter checks its range, so a zero or negative value reaches whoever reads
 * it.
 */
package com.belrotro.vgs.client.config;

/**
 * Ba cay timings, in seconds, and the gold needed to join.
 */
public class BacayConfig {

    private int betToDealSeconds;
    private int finishToRestartSeconds;
    private int dealToFinishSeconds;
    /**
     * Kept as an int like the timings, so it cannot hold a value above Integer.MAX_VALUE.
     */
    private int minGoldTimeToJoin;
    private int selectChuongSeconds;

    public void setBetToDealSeconds(int betToDealSeconds) {
        this.betToDealSeconds = betToDealSeconds;
    }

    public int getFinishToRestartSeconds() {
        return finishToRestartSeconds;
    }

    public void setFinishToRestartSeconds(int finishToRestartSeconds) {
        this.finishToRestartSeconds = finishToRestartSeconds;
    }

    public int getDealToFinishSeconds() {
        return dealToFinishSeconds;
    }

    public void setDealToFinishSeconds(int dealToFinishSeconds) {
        this.dealToFinishSeconds = dealToFinishSeconds;
    }

    public void setMinGoldTimeToJoin(int minGoldTimeToJoin) {
        this.minGoldTimeToJoin = minGoldTimeToJoin;
    }

    public int getSelectChuongSeconds() {
        return selectChuongSeconds;
    }

    public void setSelectChuongSeconds(int selectChuongSeconds) {
        this.selectChuongSeconds = selectChuongSeconds;
    }
}
