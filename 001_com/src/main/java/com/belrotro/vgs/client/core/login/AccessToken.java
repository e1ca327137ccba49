/*
 * Immutable value holding the three strings of one Facebook sign-in, as handed to
 * Facebooklogininterface.onSuccess. They are stored as given, with no check that the token belongs
 * to the user id.
 */
package com.belrotro.vgs.client.core.login;

/**
 * A Facebook access token with the id and the name of its user, handed over by the platform's
 * Facebook sign-in.
 */
public class AccessToken {

    private final String token;
    private final String userId;
    private final String name;

    public AccessToken(String token, String userId, String name) {
        this.token = token;
        this.userId = userId;
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
