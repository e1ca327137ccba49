/*
 * Immutable result of any kind of login. Success is judged by the error list alone, not by whether
 * a token is present.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.web.api.ErrorMessage;

import java.util.List;

/**
 * The outcome of a login: the user's token, or the errors (an error list, even an empty one, means
 * it failed). The type tells the kind of login; a failed Facebook login (type 1) still has a token.
 */
public class LoginEvent implements ServerEvent {

    private final int type;
    private final Token token;
    private final List<ErrorMessage> errors;

    public LoginEvent(int type, Token token, List<ErrorMessage> errors) {
        this.type = type;
        this.token = token;
        this.errors = errors;
    }

    /**
     * Looks only at errors, never at the token. A failed Facebook login therefore reports true
     * even though getToken returns a token.
     */
    public boolean hasError() {
        return errors != null;
    }

    public int getType() {
        return type;
    }

    public Token getToken() {
        return token;
    }

    public List<ErrorMessage> getErrors() {
        return errors;
    }
}
