/*
 * Server event carrying a single CashOutHistory, which stays null until setCashOut assigns it.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

public class CashOutEvent implements ServerEvent {
    private CashOutHistory cashOut;

    public void setCashOut(CashOutHistory cashOut) {
        this.cashOut = cashOut;
    }

    public CashOutHistory getCashOut() {
        return cashOut;
    }


    @Override
    public String toString() {
        // Output looks like CashOutEvent{cashOutHisotry=...}, with the label spelled as written.
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("cashOutHisotry", cashOut)
                .toString();
    }
}
