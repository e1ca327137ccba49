/*
 * Server event holding one raw List, set through setCashOuts and printed through Guava's
 * toStringHelper.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

public class CashOutHistoryEvent implements ServerEvent {
    /**
     * Raw List with no element type, so callers must cast each item; it stays null until
     * setCashOuts runs.
     */
    private List cashOuts;

    public void setCashOuts(List cashOuts) {
        this.cashOuts = cashOuts;
    }

    public List getCashOuts() {
        return cashOuts;
    }


    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("cashOutHisotry", cashOuts)
                .toString();
    }
}
