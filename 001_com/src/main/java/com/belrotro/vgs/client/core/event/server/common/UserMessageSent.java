/*
 * Immutable confirmation of a sent inbox message, carrying the username string exactly as the
 * constructor received it.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * An inbox message was sent.
 */
public class UserMessageSent implements ServerEvent {

    private final String username;

    public UserMessageSent(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
