/*
 * Immutable carrier of the Token. Unlike LoginEvent, it has no error list, so its arrival alone
 * means success.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The game server accepted the login; the token holds the user's profile and session.
 */
public class GameAuthEvent implements ServerEvent {

    private final Token token;

    public GameAuthEvent(Token token) {
        this.token = token;
    }

    public Token getToken() {
        return token;
    }
}
