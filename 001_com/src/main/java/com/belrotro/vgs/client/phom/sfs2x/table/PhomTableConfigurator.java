/*
 * Keeps the ObjectQuery passed to its constructor in a final field and offers no methods of its
 * own.
 */
package com.belrotro.vgs.client.phom.sfs2x.table;

import com.belrotro.vgs.client.api.ObjectQuery;

/**
 * The Phom entry of the table configurator map. Phom tables are created by the configurator view
 * through the Phom command sender, so this holds only the SmartFox client it is built with.
 */
public class PhomTableConfigurator {

    private final ObjectQuery smartFoxQuery;

    public PhomTableConfigurator(ObjectQuery smartFoxQuery) {
        this.smartFoxQuery = smartFoxQuery;
    }
}
