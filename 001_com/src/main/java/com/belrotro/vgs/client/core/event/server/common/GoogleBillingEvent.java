/*
 * Immutable pair of product id and purchase token, set in the constructor. Neither string is
 * checked, so either may be null.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * The server credited an in-app purchase; the purchase of this product and token can be consumed.
 */
public class GoogleBillingEvent implements ServerEvent {

    private final String productid;
    private final String token;

    public GoogleBillingEvent(String productid, String token) {
        this.productid = productid;
        this.token = token;
    }

    public String getProductid() {
        return productid;
    }

    public String getToken() {
        return token;
    }
}
