/*
 * Declares a two-call lifecycle contract, init and dispose, with no arguments or results.
 */
package com.belrotro.vgs.client.charging;

public interface ChargingService {

    void init();

    void dispose();

}
