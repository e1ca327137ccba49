/*
 * Immutable record of one top-up. Every field is set once in the constructor, and the class has no
 * setters. The amounts are longs, so large gold values do not overflow.
 */
package com.belrotro.vgs.client.core.billing;

import com.belrotro.vgs.client.charging.domain.CardGameType;
import com.belrotro.vgs.common.api.BalanceSequence;

/**
 * The outcome of one card top-up: on success the amount credited and the new balance with its
 * sequence, on refusal the reason.
 */
public class CardBillingResult {

    /**
     * Read through isStatus. When it is true, amount, balance and sequence describe the credit.
     */
    private boolean status;
    private String username;
    private long amount;
    private long balance;
    private long sequence;
    /**
     * Kept as given, and it may be null on success.
     */
    private String reason;
    private CardGameType gameType;

    public CardBillingResult(boolean status, String username, long amount, long balance, long sequence, String reason, CardGameType gameType) {
        this.status = status;
        this.username = username;
        this.amount = amount;
        this.balance = balance;
        this.sequence = sequence;
        this.reason = reason;
        this.gameType = gameType;
    }

    public boolean isStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public long getAmount() {
        return amount;
    }

    public long getBalance() {
        return balance;
    }

    public long getSequence() {
        return sequence;
    }

    /** The balance with its sequence, as the avatar's money takes it. */
    public BalanceSequence getBalanceSequence() {
        // Builds a new BalanceSequence from the stored balance and sequence on every call, rather
        // than keeping one.
        return new BalanceSequence(balance, sequence);
    }

    public String getReason() {
        return reason;
    }

    public CardGameType getGameType() {
        return gameType;
    }
}
