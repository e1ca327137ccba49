package com.belrotro.vgs.client.core.billing;

/**
 * Tops up the user's balance with a scratch card. The outcome arrives later as a
 * CardBillingServerEvent.
 */
public interface BillingService {

    void billCard(String pin, String serial, int type);
}
