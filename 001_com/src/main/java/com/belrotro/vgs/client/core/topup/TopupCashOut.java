/*
 * Same shape as TopupCard, reusing TopupCardValue pairs for cash-out prices, and the list is null
 * until setValues is called.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * Cash-out prices: gold given for a card.
 */
public class TopupCashOut {

    private List<TopupCardValue> values;

    public List<TopupCardValue> getValues() {
        return values;
    }

    public void setValues(List<TopupCardValue> values) {
        this.values = values;
    }
}
