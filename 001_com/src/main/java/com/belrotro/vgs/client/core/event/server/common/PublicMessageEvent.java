/*
 * Immutable carrier of a room chat message together with its sender and room.
 * NewPublicMessageEvent, by contrast, identifies the speaker only by seat.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A chat message that a user sent to the room.
 */
public class PublicMessageEvent implements ServerEvent {

    private final TableRef room;
    private final UserInf sender;
    private final String message;

    /**
     * All three values are stored exactly as passed, and none of them is checked for null.
     */
    public PublicMessageEvent(TableRef room, UserInf sender, String message) {
        this.room = room;
        this.sender = sender;
        this.message = message;
    }

    public UserInf getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }
}
