/*
 * One short-code row of TopupSMS; gold is a boxed Integer, so it reads null rather than 0 until
 * set.
 */
package com.belrotro.vgs.client.core.topup;

/**
 * One SMS price: the short code to send to and the gold it gives.
 */
public class TopupSMSValue {

    private String shortCode;
    private Integer gold;

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public Integer getGold() {
        return gold;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }
}
