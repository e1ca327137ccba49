/*
 * Holds a lobby entry whose name and balance are fixed at construction, while the full name is set
 * afterwards and stays null until then.
 */
package com.belrotro.vgs.common.server.transfer;

/**
 * A user idle in the lobby, who can be invited to a table.
 */
public class LobbyUser {
    private final String username;
    private final Long money;
    private String fullname;

    public LobbyUser(String username, Long money) {
        this.username = username;
        this.money = money;
    }

    public String getUsername() {
        return username;
    }

    public Long getMoney() {
        return money;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
