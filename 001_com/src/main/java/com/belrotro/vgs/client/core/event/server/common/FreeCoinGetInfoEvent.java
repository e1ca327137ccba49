/*
 * Mutable event whose details are optional and filled through the setter.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;

/**
 * The free-coin offer arrived (it is stored in the top-up config); carries the user's progress when
 * the server sent it.
 */
public class FreeCoinGetInfoEvent implements ServerEvent {

    /**
     * Null until setFreeCoinUserDetails runs, so readers must check it before use.
     */
    private FreeCoinUserDetails freeCoinUserDetails;

    public FreeCoinUserDetails getFreeCoinUserDetails() {
        return freeCoinUserDetails;
    }

    public void setFreeCoinUserDetails(FreeCoinUserDetails freeCoinUserDetails) {
        this.freeCoinUserDetails = freeCoinUserDetails;
    }
}
