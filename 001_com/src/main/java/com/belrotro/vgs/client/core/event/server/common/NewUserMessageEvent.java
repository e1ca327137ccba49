/*
 * Delivers only the inbox messages that just arrived, while UserMessageEvent carries the whole
 * inbox. The raw list is held as given.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * Inbox messages (UserMessage) that just arrived.
 */
public class NewUserMessageEvent implements ServerEvent {

    private final List message;

    public NewUserMessageEvent(List message) {
        this.message = message;
    }

    public List getMessage() {
        return message;
    }
}
