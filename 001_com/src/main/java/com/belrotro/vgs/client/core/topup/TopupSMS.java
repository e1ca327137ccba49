/*
 * Holds the SMS command code and the list of short-code prices, both filled only through the
 * setters.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * SMS top-up: the command code and the prices.
 */
public class TopupSMS {

    private String commandCode;
    /**
     * Null until setValues runs; each entry pairs a short code with its gold.
     */
    private List<TopupSMSValue> values;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public List<TopupSMSValue> getValues() {
        return values;
    }

    public void setValues(List<TopupSMSValue> values) {
        this.values = values;
    }
}
