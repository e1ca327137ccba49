/*
 * Builds transaction acks tagged with a fixed room id and the client id supplied by a
 * ClientIdentifier.
 */
package com.belrotro.vgs.client.charging;

import com.belrotro.vgs.client.charging.domain.TransactionAck;

import java.util.UUID;

public class RoomAwareTransactionAckFactory implements TransactionAckFactory {

    private final int roomId;
    private final ClientIdentifier clientIdentifier;

    public RoomAwareTransactionAckFactory(int roomId, ClientIdentifier clientIdentifier) {
        this.roomId = roomId;
        this.clientIdentifier = clientIdentifier;
    }

    @Override
    public TransactionAck newTransactionAck() {
        // Each call draws a fresh random UUID as the transaction id and asks the identifier for
        // the client id anew, so a changed client id shows up in later acks.
        return new TransactionAck(UUID.randomUUID().toString(), clientIdentifier.getClientId(), roomId);
    }

}
