/*
 * Carries an immutable request for one user's account by id, with an optional name and a broadcast
 * flag.
 */
package com.belrotro.vgs.client.charging.domain;

public class AccountRequest {

    private final int userId;

    private final String username;

    private final boolean broadcast;

    /**
     * Leaves username null and broadcast false.
     */
    public AccountRequest(int userId) {
        this(userId, null, false);
    }

    public AccountRequest(int userId, String username) {
        this(userId, username, false);
    }

    /**
     * This is the only constructor that sets broadcast; the other two delegate here with false.
     */
    public AccountRequest(int userId, String username, boolean broadcast) {
        this.userId = userId;
        this.username = username;
        this.broadcast = broadcast;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

}
