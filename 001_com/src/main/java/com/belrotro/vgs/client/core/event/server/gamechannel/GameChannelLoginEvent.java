/*
 * Immutable login result with one constructor per outcome. Which constructor ran fixes error, and
 * errorCode only means something when hasError is true.
 */
package com.belrotro.vgs.client.core.event.server.gamechannel;

import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.Map;

/**
 * The game channel's answer to a login: success (the user and the login data are not kept), or an
 * error code.
 */
public class GameChannelLoginEvent implements ServerEvent {

    private final boolean error;
    private short errorCode;

    /**
     * Both arguments are ignored, and errorCode stays at its default of 0.
     */
    public GameChannelLoginEvent(UserInf user, Map params) {
        this.error = false;
    }

    public GameChannelLoginEvent(short errorCode) {
        this.errorCode = errorCode;
        // error is set to true whatever the code is, so even an errorCode of 0 built through this
        // constructor counts as a failure.
        this.error = true;
    }

    public boolean hasError() {
        return error;
    }

    public short getErrorCode() {
        return errorCode;
    }
}
