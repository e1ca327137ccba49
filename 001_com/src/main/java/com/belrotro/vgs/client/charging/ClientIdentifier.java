/*
 * Supplies a client id string, which RoomAwareTransactionAckFactory stamps on each ack it builds.
 */
package com.belrotro.vgs.client.charging;

public interface ClientIdentifier {

    String getClientId();

}
