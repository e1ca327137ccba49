/*
 * Value object that the decoder makes from a fold reply. Wrapper types let absent reply fields
 * arrive as null instead of a default number.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.belrotro.vgs.client.lieng.event.LiengEvent;

/**
 * The player at this seat folded, leaving this amount in the pot. The turn passes to the next seat (null when the betting is over), which may raise unless
 * raising is disabled (null counts as disabled).
 */
public class LiengUserFoldEvent implements LiengEvent {
    private final int position;
    /**
     * Boxed, so it can be null when the reply lacks the amount.
     */
    private final Long amount;
    private final Integer nextPos;
    /**
     * Readers should test with Boolean.FALSE.equals before they enable raising, so that null keeps
     * raising off.
     */
    private final Boolean raiseDisabled;

    public LiengUserFoldEvent(int position, Long amount, Integer nextPos, Boolean raiseDisabled) {
        this.position = position;
        this.amount = amount;
        this.nextPos = nextPos;
        this.raiseDisabled = raiseDisabled;
    }

    public int getPosition() {
        return position;
    }

    public Long getAmount() {
        return amount;
    }

    public Integer getNextPos() {
        return nextPos;
    }

    public Boolean getRaiseDisabled() {
        return raiseDisabled;
    }
}
