/*
 * Declares conversion of receipt lists to and from byte arrays.
 */
package com.belrotro.vgs.client.charging.transfer;

import java.util.List;

public interface ChargingSerializer {

    List deserializeReceipts(byte[] data);

    byte[] serializeReceipts(List receipts);

}
