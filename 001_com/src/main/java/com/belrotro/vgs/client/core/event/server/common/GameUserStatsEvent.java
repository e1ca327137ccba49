/*
 * Immutable raw list, stored as given. Elements must be cast to UserHistoryRef, and the list
 * itself may be null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The user's results per game (UserHistoryRef).
 */
public class GameUserStatsEvent implements ServerEvent {

    private final List userHistoryRefs;

    public GameUserStatsEvent(List userHistoryRefs) {
        this.userHistoryRefs = userHistoryRefs;
    }

    public List getUserHistoryRefs() {
        return userHistoryRefs;
    }
}
