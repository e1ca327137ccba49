/*
 * Pairs a transaction ack with the receipts that close the transaction, plus a mutable broadcast
 * flag.
 */
package com.belrotro.vgs.client.charging.domain;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.List;

public class TransactionTerminator {

    /**
     * This field is not final and the constructor does not set it, so it stays false until
     * setBroadcast is called.
     */
    private boolean broadcast;
    private final TransactionAck transactionAck;
    private final List receipts;

    public TransactionTerminator(TransactionAck transactionAck, List receipts) {
        Preconditions.checkArgument(transactionAck != null, "transactionAck?");
        // Unlike the originator's bill list, an empty receipt list is accepted; only null is
        // rejected.
        Preconditions.checkArgument(receipts != null, "receipts?");
        this.transactionAck = transactionAck;
        this.receipts = receipts;
    }
    public TransactionAck getTransactionAck() {
        return transactionAck;
    }
    public List getReceipts() {
        return receipts;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("ack", transactionAck)
                .add("receipts", receipts)
                .toString();
    }
}
