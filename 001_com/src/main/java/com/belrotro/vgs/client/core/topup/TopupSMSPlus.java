/*
 * Carries the SMS-plus price list and the fixed texts around a short code. It has no setters, and
 * nothing in this class assigns the fields, so each reads null until it is filled from outside.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * SMS-plus top-up: the message is the prefix, a value's short code and the suffix.
 */
public class TopupSMSPlus {

    private List<TopupSMSPlusValue> values;
    private String textPrefix;
    private String textSuffix;

    public List<TopupSMSPlusValue> getValues() {
        return values;
    }

    public String getTextPrefix() {
        return textPrefix;
    }

    public String getTextSuffix() {
        return textSuffix;
    }
}
