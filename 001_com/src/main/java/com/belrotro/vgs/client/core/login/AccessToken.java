package com.belrotro.vgs.client.core.login;

/**
 * A Facebook access token and the id of its user, handed over by the platform's Facebook sign-in.
 */
public class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
