/*
 * Mutable wrapper around the card price list, held by reference and null until setValues is
 * called.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * Card top-up prices.
 */
public class TopupCard {

    private List<TopupCardValue> values;

    public List<TopupCardValue> getValues() {
        return values;
    }

    public void setValues(List<TopupCardValue> values) {
        this.values = values;
    }
}
