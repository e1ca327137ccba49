/*
 * Immutable pair of a balance and a sequence number, both final and set only in the constructor;
 * toString uses Guava's helper and prints, for example, BalanceSequence{balance=100, sequence=7}.
 */
package com.belrotro.vgs.common.api;

import com.google.common.base.MoreObjects;

public class BalanceSequence {
    private final long balance;
    private final long sequence;

    public BalanceSequence(long balance, long sequence) {
        this.balance = balance;
        this.sequence = sequence;
    }

    public long getBalance() {
        return balance;
    }

    public long getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("balance", balance)
                .add("sequence", sequence)
                .toString();
    }
}
