/*
 * A read-only price entry: no setters exist, and every field is a reference type, so an unassigned
 * one reads null.
 */
package com.belrotro.vgs.client.core.topup;

/**
 * One SMS-plus price: the money sent, the gold (xu) received and the short code.
 */
public class TopupSMSPlusValue {

    private Integer value;
    private Integer xu;
    private String shortCode;

    public Integer getValue() {
        return value;
    }

    public Integer getXu() {
        return xu;
    }

    public String getShortCode() {
        return shortCode;
    }
}
