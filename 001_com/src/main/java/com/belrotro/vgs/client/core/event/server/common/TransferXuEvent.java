/*
 * Mutable result of a gold transfer, filled through its setters. Both fields start null and the
 * class keeps no flag of its own, so success is read from which field was set.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The outcome of a gold transfer: the receiver's username on success, else the error text.
 */
public class TransferXuEvent implements ServerEvent {

    private String username;
    private String error;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
