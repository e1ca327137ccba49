/*
 * Wraps the list of purchase items exactly as given to setValues; it reads null until that setter
 * runs.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * In-app purchase items.
 */
public class TopupIAP {

    private List<TopupIAPValue> values;

    public List<TopupIAPValue> getValues() {
        return values;
    }

    public void setValues(List<TopupIAPValue> values) {
        this.values = values;
    }
}
