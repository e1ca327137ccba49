/*
 * Only stores the query it is given. The field is private and has no getter, so nothing outside
 * this class reads it.
 */
package com.belrotro.vgs.client.lieng.sfs2x.table;

import com.belrotro.vgs.client.api.ObjectQuery;

/**
 * The Lieng entry of the table configurator map. Lieng tables are created by the configurator view
 * through the Lieng command sender, so this holds only the SmartFox client it is built with.
 */
public class LiengTableConfigurator {

    private final ObjectQuery smartFoxQuery;

    public LiengTableConfigurator(ObjectQuery smartFoxQuery) {
        this.smartFoxQuery = smartFoxQuery;
    }
}
