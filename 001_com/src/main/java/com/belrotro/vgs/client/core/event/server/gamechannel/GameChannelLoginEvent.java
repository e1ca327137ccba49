package com.belrotro.vgs.client.core.event.server.gamechannel;

import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.Map;

/**
 * The game channel's answer to a login: the user with the login data, or an error code.
 */
public class GameChannelLoginEvent implements ServerEvent {

    private UserInf user;
    private Map params;
    private final boolean error;
    private short errorCode;

    public GameChannelLoginEvent(UserInf user, Map params) {
        this.user = user;
        this.params = params;
        this.error = false;
    }

    public GameChannelLoginEvent(short errorCode) {
        this.errorCode = errorCode;
        this.error = true;
    }

    public UserInf getUser() {
        return user;
    }

    public boolean hasError() {
        return error;
    }

    public short getErrorCode() {
        return errorCode;
    }
}
