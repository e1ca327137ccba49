/*
 * The no-argument constructor leaves the list null, so readers must test for null as well as for
 * an empty list.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * The leader boards per game (GameBoardUser), null when the server sent none.
 */
public class GameLeaderBoardEvent implements ServerEvent {

    private List gameBoardUsers;

    public GameLeaderBoardEvent() {
    }

    public GameLeaderBoardEvent(List gameBoardUsers) {
        this.gameBoardUsers = gameBoardUsers;
    }

    public List getGameBoardUsers() {
        return gameBoardUsers;
    }
}
