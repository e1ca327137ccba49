/*
 * Mutable event filled through setters, with both fields null until set.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * An error the game server reports, with its message and, when it has one, its code.
 */
public class GameErrorEvent implements ServerEvent {

    private String message;
    /**
     * Boxed so that a missing code stays null rather than 0. Check it before unboxing.
     */
    private Integer errorCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
