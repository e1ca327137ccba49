/*
 * ServerEvent holding one raw List, set and read through a plain setter and getter.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

public class SysaRioLogsEvent implements ServerEvent {

    /**
     * Raw and package-visible, so element types are unchecked; it stays null until
     * setSysaRioLogInfos runs.
     */
    List sysaRioLogInfos;
  
    public List getSysaRioLogInfos() {
        return sysaRioLogInfos;
    }

    public void setSysaRioLogInfos(List sysaRioLogInfos) {
        this.sysaRioLogInfos = sysaRioLogInfos;
    }

    
    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("SysaRioLogsEvent", sysaRioLogInfos)
                .toString();
    }
 
    
}
