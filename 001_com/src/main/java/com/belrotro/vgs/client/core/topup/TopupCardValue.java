/*
 * Mutable pair of a card's value and its gold value. Both are boxed Integers that start null, so a
 * price read before both setters have run can throw NullPointerException when unboxed.
 */
package com.belrotro.vgs.client.core.topup;

/**
 * One card price: the card's value and the gold it is worth.
 */
public class TopupCardValue {

    private Integer cardAmount;
    private Integer goldAmount;

    public Integer getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(Integer cardAmount) {
        this.cardAmount = cardAmount;
    }

    public Integer getGoldAmount() {
        return goldAmount;
    }

    public void setGoldAmount(Integer goldAmount) {
        this.goldAmount = goldAmount;
    }
}
