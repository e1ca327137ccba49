/*
 * Mutable holder for the user's top-up list. The list is kept by reference, so sorting it in place
 * changes what every reader of this event sees.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The user's top-ups (TopupHistory), null until setTopups is called.
 */
public class TopupHistoryEvent implements ServerEvent {

    private List topups;

    public List getTopups() {
        return topups;
    }

    public void setTopups(List topups) {
        this.topups = topups;
    }
}
