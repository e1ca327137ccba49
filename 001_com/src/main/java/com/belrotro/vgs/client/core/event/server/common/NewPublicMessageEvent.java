/*
 * Immutable carrier of a table chat line, keyed by seat position rather than by user, so a
 * receiver can place the text beside that seat's player without looking up who sent it.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A chat message of the player at this seat position.
 */
public class NewPublicMessageEvent implements ServerEvent {

    /**
     * A seat index on the table, not a user id. As a primitive int it always has a value.
     */
    private final int position;
    private final String message;

    public NewPublicMessageEvent(int position, String message) {
        this.position = position;
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public String getMessage() {
        return message;
    }
}
