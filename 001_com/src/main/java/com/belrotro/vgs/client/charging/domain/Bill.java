/*
 * Represents one signed charge against a user: the user id, an optional name, the amount and a
 * required reason. isNegative flags amounts below zero, and adjust derives a copy with a new
 * amount.
 */
package com.belrotro.vgs.client.charging.domain;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;

/**
 * Describes bill for charging
 *
 */
public class Bill implements Serializable {
    private final int userId;
    /**
     * This is the only non-final field, so the name can be filled in after construction through
     * setUsername.
     */
    private String username;
    private final int amount;
    private final String reason;

    public Bill(int userId, String username, int amount, String reason) {
        // Zero is accepted as an id; -1 or lower throws IllegalArgumentException.
        Preconditions.checkArgument(userId > -1, "userId?");
        // A null or empty reason throws IllegalArgumentException.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(reason), "reason?");

        this.userId = userId;
        this.username = username;
        this.amount = amount;
        this.reason = reason;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public boolean isNegative() {
        return amount < 0;
    }

    public int getUserId() {
        return userId;
    }

    public int getAmount() {
        return amount;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Replaces the amount rather than adding to it: a bill of -50 adjusted with 30 yields a new
     * bill of +30, and the receiver stays unchanged.
     */
    public Bill adjust(int amount) {
        return new Bill(userId, username, amount, reason);
    }

    @Override
    public String toString() {
        ToStringHelper h = MoreObjects.toStringHelper(this)
                .add("id", userId);
        // The name is left out when null, giving text such as Bill{id=7, +-=-50, :=bet}.
        if (username != null) {
            h.add("name", username);
        }
        h.add("+-", amount)
        .add(":", reason);
        return h.toString();
    }

}
