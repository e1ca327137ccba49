/*
 * Wraps a CardBillingResult unchanged. Readers take the success flag, amount, balance and reason
 * from that result, which may be null because the constructor does not check it.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The server's answer to a card top-up.
 */
public class CardBillingServerEvent implements ServerEvent {

    private final CardBillingResult cardBillingResult;

    public CardBillingServerEvent(CardBillingResult cardBillingResult) {
        this.cardBillingResult = cardBillingResult;
    }

    public CardBillingResult getCardBillingResult() {
        return cardBillingResult;
    }
}
