/*
 * Provides a mutable holder that pairs session credentials with card details for a card topup.
 * Both fields start null and are set through plain setters that check nothing.
 */
package com.belrotro.vgs.client.charging.service.topup.card;

import com.belrotro.vgs.common.api.SessionCredentials;
import com.belrotro.vgs.common.api.topup.CardInfo;

public class CardTopupParams {
    
    private SessionCredentials sessionCredentials;
    private CardInfo cardInfo;

    
    public SessionCredentials getSessionCredentials() {
        return sessionCredentials;
    }

    public void setSessionCredentials(SessionCredentials sessionCredentials) {
        this.sessionCredentials = sessionCredentials;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }


}
