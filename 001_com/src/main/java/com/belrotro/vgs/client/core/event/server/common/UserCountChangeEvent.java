/*
 * Immutable pairing of a room ref with its new user count. The count is a primitive int and always
 * has a value, while the room ref may be null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The number of users in a room changed.
 */
public class UserCountChangeEvent implements ServerEvent {

    private final TableRef room;
    private final int userCount;

    public UserCountChangeEvent(TableRef room, int userCount) {
        this.room = room;
        this.userCount = userCount;
    }
}
