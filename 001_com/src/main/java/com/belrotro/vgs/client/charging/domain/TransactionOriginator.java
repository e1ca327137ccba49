/*
 * Pairs a transaction ack with the bills that start the transaction. Both are required, and the
 * list must hold at least one element.
 */
package com.belrotro.vgs.client.charging.domain;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.List;

public class TransactionOriginator {

    private final TransactionAck transactionAck;
    private final List bills;

    public TransactionOriginator(TransactionAck transactionAck, List bills) {
        Preconditions.checkArgument(transactionAck != null, "transactionAck?");
        // A null or empty list throws IllegalArgumentException. The list reference is stored as
        // given, so later changes made by the caller show through getBills.
        Preconditions.checkArgument(bills != null && !bills.isEmpty(), "bills?");
        this.transactionAck = transactionAck;
        this.bills = bills;
    }
    public TransactionAck getTransactionAck() {
        return transactionAck;
    }
    public List getBills() {
        return bills;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("ack", transactionAck)
                .add("bills", bills)
                .toString();
    }
}
