/*
 * Carries one server push of updated balances. The raw receipts list starts null, stays null until
 * setReceipts is called, and is then held as given.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * New balances (Receipt) of one or more users.
 */
public class MoneyEvent implements ServerEvent {

    private List receipts;

    public List getReceipts() {
        return receipts;
    }

    public void setReceipts(List receipts) {
        this.receipts = receipts;
    }
}
