package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Server event wrapping the SysaRioFinishGameInfo of a finished game, null until setGameInfo is
 * called.
 */
public class SysaRioFinishGameEvent implements ServerEvent {
    
    SysaRioFinishGameInfo gameInfo;

    public void setGameInfo(SysaRioFinishGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public SysaRioFinishGameInfo getGameInfo() {
        return gameInfo;
    }

    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("SysaRioGameStateEvent", gameInfo)
                .toString();
    }
    
}
