/*
 * Lists card topup providers; each constant supplies its own integer code, and the single one
 * returns 0.
 */
package com.belrotro.vgs.client.charging.service.topup.card;

public enum CardTopupProvider {

    EPAY {
        @Override
        public int getIntValue() {
            return 0;
        }
    };

    public abstract int getIntValue();
}
