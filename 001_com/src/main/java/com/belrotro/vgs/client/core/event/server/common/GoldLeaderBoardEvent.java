/*
 * The no-argument constructor leaves the list null, so readers must test for null as well as for
 * an empty list.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The gold leader board (GoldBoardUser), null when the server sent none.
 */
public class GoldLeaderBoardEvent implements ServerEvent {

    private List goldBoardUsers;

    public GoldLeaderBoardEvent() {
    }

    public GoldLeaderBoardEvent(List goldBoardUsers) {
        this.goldBoardUsers = goldBoardUsers;
    }

    public List getGoldBoardUsers() {
        return goldBoardUsers;
    }
}
