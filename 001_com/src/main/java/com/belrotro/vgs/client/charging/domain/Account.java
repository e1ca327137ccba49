/*
 * Holds an immutable snapshot of a user's id, name, balance and sequence number. AccountResponse
 * can be built straight from one, copying every field except the id.
 */
package com.belrotro.vgs.client.charging.domain;

public class Account {

    private final int userId;
    private final String username;
    private final int balance;
    private final int sequence;

    public Account(int userId, String username, int balance, int sequence) {
        this.userId = userId;
        this.username = username;
        this.balance = balance;
        this.sequence = sequence;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getBalance() {
        return balance;
    }

    public int getSequence() {
        return sequence;
    }
}
