/*
 * Holds an immutable error report for a card topup: the provider, an error code, a message and a
 * separate user message.
 */
package com.belrotro.vgs.client.charging.service.topup.card;

/**
 * Base for card topup errors
 * 
 */
public class CardTopupError {
    
    private final CardTopupProvider provider;
    private final String code;
    private final String message;
    private final String userMessage;

    /**
     * No argument is checked, so any of the four fields may be null.
     */
    public CardTopupError(CardTopupProvider provider, String code, String message, String userMessage) {
        this.provider = provider;
        this.code = code;
        this.message = message;
        this.userMessage = userMessage;
    }

    public CardTopupProvider getProvider() {
        return provider;
    }

    public String getCode() {
        return code;
    }

    
    public String getMessage() {
        return message;
    }

    public String getUserMessage() {
        return userMessage;
    }
    
}
