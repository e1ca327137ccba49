/*
 * Immutable carrier of the new owner's seat position, read back through getPos.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The table's owner changed to the player at this seat position.
 */
public class NewRoomOwnerEvent implements ServerEvent {

    /**
     * Boxed, so it may be null, and a reader that unboxes it into an int must check for null first
     * or get a NullPointerException.
     */
    private final Integer pos;

    public NewRoomOwnerEvent(Integer pos) {
        this.pos = pos;
    }

    public Integer getPos() {
        return pos;
    }
}
