package com.easy.facebook.android.data;

/**
 * Stand-in for EasyFacebook's Graph user: the id and the name of the signed-in account.
 */
public class User {
    private final String id;
    private final String name;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
