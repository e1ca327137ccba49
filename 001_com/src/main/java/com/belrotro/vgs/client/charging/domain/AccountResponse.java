/*
 * Holds an immutable account reply of name, balance and sequence number, without the user id.
 */
package com.belrotro.vgs.client.charging.domain;

import com.google.common.base.Preconditions;

public class AccountResponse {

    private final String username;
    private final int balance;
    private final int sequence;

    /**
     * Copies an Account field by field and drops its user id; an account with a null username
     * makes the delegated check throw.
     */
    public AccountResponse(Account account) {
        this(account.getUsername(), account.getBalance(), account.getSequence());
    }

    public AccountResponse(String username, int balance, int sequence) {
        // Guava's checkNotNull throws NullPointerException with the message "username?" when
        // username is null.
        Preconditions.checkNotNull(username, "username?");
        this.username = username;
        this.balance = balance;
        this.sequence = sequence;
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
