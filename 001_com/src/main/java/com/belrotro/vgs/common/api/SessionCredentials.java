/*
 * Holds the five values of a signed-in session, each set once by the constructor and kept final;
 * the user id is a plain int and the other four are strings taken as given.
 */
package com.belrotro.vgs.common.api;

/**
 * What identifies a signed-in user's session to the services: user name and id, password,
 * session id and device id.
 */
public class SessionCredentials {
    private final String username;
    private final int userId;
    private final String password;
    private final String sessionId;
    private final String deviceId;

    public SessionCredentials(String username, int userId, String password, String sessionId, String deviceId) {
        this.username = username;
        this.userId = userId;
        this.password = password;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
    }
}
