/*
 * Holds a user's numeric id, login name, full name and mobile number, all final and set once by
 * the constructor, so an instance never changes after it is built.
 */
package com.belrotro.vgs.common.api;

/**
 * A user as the game server identifies it.
 */
public class UserRef {
    private final int userId;
    private final String username;
    private final String fullname;
    private final String mobile;

    public UserRef(int userId, String username, String fullname, String mobile) {
        this.userId = userId;
        this.username = username;
        this.fullname = fullname;
        this.mobile = mobile;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getMobile() {
        return mobile;
    }
}
