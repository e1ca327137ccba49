/*
 * Immutable record of one user entering one room, holding the user's info and the room ref exactly
 * as passed to the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A user entered a room.
 */
public class UserEnterEvent implements ServerEvent {

    private final UserInf user;
    private final TableRef room;

    public UserEnterEvent(UserInf user, TableRef room) {
        this.user = user;
        this.room = room;
    }
}
