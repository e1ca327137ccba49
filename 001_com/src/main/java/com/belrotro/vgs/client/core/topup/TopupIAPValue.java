/*
 * One entry of TopupIAP's list, filled only through its setters.
 */
package com.belrotro.vgs.client.core.topup;

/**
 * One in-app purchase item: its store id, its price and the coins it gives.
 */
public class TopupIAPValue {

    private String item;
    /**
     * Unlike the coin amount, the cost is a primitive int, so an entry that was never set reads 0
     * here rather than null.
     */
    private int itemCost;
    private Integer coinAmount;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getItemCost() {
        return itemCost;
    }

    public void setItemCost(int itemCost) {
        this.itemCost = itemCost;
    }

    public Integer getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(Integer coinAmount) {
        this.coinAmount = coinAmount;
    }
}
