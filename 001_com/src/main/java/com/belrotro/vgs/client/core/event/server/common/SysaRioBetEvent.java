/*
 * ServerEvent whose whole state is one package-visible SysaRioBetInfo reference, with a getter, a
 * setter and a Guava-built toString.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * Server event wrapping one SysaRioBetInfo, null until setBetInfo is called.
 */
public class SysaRioBetEvent implements ServerEvent{ 

    SysaRioBetInfo betInfo;

    public SysaRioBetInfo getBetInfo() {
        return betInfo;
    }

    public void setBetInfo(SysaRioBetInfo betInfo) {
        this.betInfo = betInfo;
    }

    @Override
    public String toString() {
        // Prints as SysaRioBetEvent{SysaRioGameStateEvent=...}: the helper takes this class's
        // name, but the field label reads SysaRioGameStateEvent.
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("SysaRioGameStateEvent", betInfo)
                .toString();
    }
    
}
