/*
 * Keeps the query that returns the SmartFox client; the class has no methods, so nothing here
 * reads it.
 */
package com.belrotro.vgs.client.bacay.sfs2x.table;

import com.belrotro.vgs.client.api.ObjectQuery;

/**
 * The Ba cay entry of the table configurator map. Ba cay tables are created by the configurator
 * view through the Ba cay command sender, so this holds only the SmartFox client it is built with.
 */
public class BacayTableConfigurator {

    private final ObjectQuery smartFoxQuery;

    public BacayTableConfigurator(ObjectQuery smartFoxQuery) {
        this.smartFoxQuery = smartFoxQuery;
    }
}
