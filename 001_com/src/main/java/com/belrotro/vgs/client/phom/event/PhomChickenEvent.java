/*
 * Immutable pair read through getAmount and getRemain. Both are primitive ints, so neither can be
 * null and whoever builds the event must supply both numbers.
 */
package com.belrotro.vgs.client.phom.event;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The chicken pot of a "ga" table changed: the amount in it and the rounds it has left.
 */
public class PhomChickenEvent implements ServerEvent {
    private final int amount;
    private final int remain;

    public PhomChickenEvent(int amount, int remain) {
        this.amount = amount;
        this.remain = remain;
    }

    public int getAmount() {
        return amount;
    }

    public int getRemain() {
        return remain;
    }
}
