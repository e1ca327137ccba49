/*
 * Immutable counterpart of UserEnterEvent for a user leaving a room, keeping the same two
 * references exactly as passed.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A user left a room.
 */
public class UserExitEvent implements ServerEvent {

    private final UserInf user;
    private final TableRef room;

    public UserExitEvent(UserInf user, TableRef room) {
        this.user = user;
        this.room = room;
    }
}
