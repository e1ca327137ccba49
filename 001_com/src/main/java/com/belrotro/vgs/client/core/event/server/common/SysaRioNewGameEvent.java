package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Server event carrying the SysaRioGameInfo for a new game, null until setGameInfo is called.
 */
public class SysaRioNewGameEvent implements ServerEvent {

    SysaRioGameInfo gameInfo;

    public void setGameInfo(SysaRioGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public SysaRioGameInfo getGameInfo() {
        return gameInfo;
    }

    @Override
    public String toString() {
         return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("SysaRioGameStateEvent", gameInfo)
                .toString();
    }
    
}
