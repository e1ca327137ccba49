/*
 * Immutable result of a registration attempt. Callers test hasError before reading the token,
 * because on failure the token is whatever the sender passed, possibly null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.web.api.ErrorMessage;

import java.util.List;

/**
 * The outcome of a registration: the user's token, or the errors (an error list, even an empty one, means
 * it failed).
 */
public class RegisterEvent implements ServerEvent {

    private final Token token;
    private final List<ErrorMessage> errors;

    public RegisterEvent(Token token, List<ErrorMessage> errors) {
        this.token = token;
        this.errors = errors;
    }

    /**
     * Success is decided only by whether errors is null, not by its size. new RegisterEvent(t,
     * emptyList).hasError() is true, while new RegisterEvent(t, null).hasError() is false.
     */
    public boolean hasError() {
        return errors != null;
    }

    public Token getToken() {
        return token;
    }

    public List<ErrorMessage> getErrors() {
        return errors;
    }
}
