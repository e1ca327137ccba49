/*
 * Immutable holder of the four Ba cay phase countdowns, set once through the constructor and read
 * through getters.
 */
package com.belrotro.vgs.bacay.core.constant;

/**
 * The seconds left in the running phase of a Ba cay game; only the running phase's value is set,
 * the others stay null.
 */
public class BacayCountDown {
    /**
     * Fields are boxed so that phases which are not running can stay null. The constructor takes
     * them in phase order: choosing the dealer, betting, dealing to finish, then finish to
     * restart.
     */
    private final Integer selectChuongCountDown;
    private final Integer betCountDown;
    private final Integer dealCardToFinishCountdown;
    private final Integer finishedToRestartCountDown;

    public BacayCountDown(Integer selectChuongCountDown, Integer betCountDown, Integer dealCardToFinishCountdown,
                          Integer finishedToRestartCountDown) {
        this.selectChuongCountDown = selectChuongCountDown;
        this.betCountDown = betCountDown;
        this.dealCardToFinishCountdown = dealCardToFinishCountdown;
        this.finishedToRestartCountDown = finishedToRestartCountDown;
    }

    public Integer getSelectChuongCountDown() {
        return selectChuongCountDown;
    }

    public Integer getBetCountDown() {
        return betCountDown;
    }

    public Integer getDealCardToFinishCountdown() {
        return dealCardToFinishCountdown;
    }

    public Integer getFinishedToRestartCountDown() {
        return finishedToRestartCountDown;
    }
}
