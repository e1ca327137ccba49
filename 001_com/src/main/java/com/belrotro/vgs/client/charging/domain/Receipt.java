/*
 * Records a charge result for one user: the resulting balance, the charged amount, a sequence
 * number, a reason and optionally the originating bill. All fields are final, and every
 * constructor funnels into the seven-argument one.
 */
package com.belrotro.vgs.client.charging.domain;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.belrotro.vgs.common.api.UserRef;

import java.io.Serializable;

public class Receipt implements Serializable {

    /**
     * the version of the serialized form of the class.
     */
    private static final long serialVersionUID = 1L;

    private final int userId;
    private final String username;
    private final long balance;
    private final long amount;
    private final long sequence;
    private final String reason;
    private final Bill bill;

    /**
     * Leaves userId at 0 and bill null; the charging argument is stored as the amount.
     */
    public Receipt(String username, long balance, long charging, long sequence, String reason) {
        this(0, username, balance, charging, sequence, reason, null);
    }

    /**
     * Takes the id and name from the UserRef, and bill stays null.
     */
    public Receipt(UserRef ref, long balance, long charging, long sequence, String reason) {
        this(ref.getUserId(), ref.getUsername(), balance, charging, sequence, reason, null);
    }

    /**
     * Leaves username, reason and bill null.
     */
    public Receipt(int userId, long balance, long charging, long sequence) {
        this(userId, null, balance, charging, sequence, null, null);
    }

    /**
     * Because every other constructor delegates here, the balance check applies to all of them. A
     * balance of -1 throws IllegalArgumentException while 0 passes, and the amount itself may be
     * negative.
     */
    public Receipt(int userId, String username, long balance, long amount, long sequence, String reason, Bill bill) {
        Preconditions.checkArgument(balance >= 0, "balance < 0?");
        this.userId = userId;
        this.username = username;
        this.balance = balance;
        this.amount = amount;
        this.sequence = sequence;
        this.reason = reason;
        this.bill = bill;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public long getBalance() {
        return balance;
    }

    public long getAmount() {
        return amount;
    }

    public long getSequence() {
        return sequence;
    }

    public String getReason() {
        return reason;
    }

    public Bill getBill() {
        return bill;
    }

    @Override
    public String toString() {
        // Prints the id, amount, balance, sequence and reason, but neither the name nor the bill.
        return MoreObjects.toStringHelper(this)
                .add("u", userId)
                .add("+-", amount)
                .add("$", balance)
                .add("seq", sequence)
                .add(":", reason)
                .toString();
    }

}
