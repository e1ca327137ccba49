/*
 * Carries the user's full inbox. The no-argument constructor leaves message null, so readers tell
 * an empty answer from an empty list by checking for null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The user's inbox (UserMessage), null when the server sent none.
 */
public class UserMessageEvent implements ServerEvent {

    private List message;

    public UserMessageEvent() {
    }

    public UserMessageEvent(List message) {
        this.message = message;
    }

    public List getMessage() {
        return message;
    }
}
