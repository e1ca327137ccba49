package com.belrotro.vgs.client.charging;

import com.belrotro.vgs.client.charging.domain.TransactionAck;

/**
 * describes factory of transaction acks
 * @see com.belrotro.vgs.client.charging.domain.TransactionAck
 *
 */
public interface TransactionAckFactory {

    /**
     * Each call should yield a fresh id, since acks compare by id alone.
     */
    TransactionAck newTransactionAck();
}
