/*
 * Identifies a transaction by a non-empty id, optionally tagged with a client id and a room id.
 * Equality and hashing depend on the transaction id alone.
 */
package com.belrotro.vgs.client.charging.domain;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class TransactionAck {

    private final String transactionId;

    private final String clientId;

    private final Integer roomId;

    /**
     * Creates an ack whose client id and room id are both null.
     */
    public TransactionAck(String transactionId) {
        this(transactionId, null, null);
    }

    public TransactionAck(String transactionId, String clientId, Integer roomId) {
        // A null or empty id throws IllegalArgumentException, which guarantees that equals and
        // hashCode can dereference transactionId.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionId), "transactionId?");
        this.transactionId = transactionId;
        this.clientId = clientId;
        this.roomId = roomId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getClientId() {
        return clientId;
    }

    public Integer getRoomId() {
        return roomId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof TransactionAck)) {
            return false;
        }
        TransactionAck that = (TransactionAck) obj;
        // Two acks with the same id but different client or room are equal, so a hash set keeps
        // only one of them.
        return this.transactionId.equals(that.transactionId);
    }

    @Override
    public int hashCode() {
        return this.transactionId.hashCode();
    }

    @Override
    public String toString() {
        ToStringHelper h = MoreObjects.toStringHelper(this)
                .add("id", transactionId);
        // A null client id or room id is left out of the text.
        if (clientId != null) {
            h.add("clientId", clientId);
        }
        if (roomId != null) {
            h.add("roomId", roomId);
        }
        return h.toString();
    }

}
