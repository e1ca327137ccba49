/*
 * Adds nothing of its own: the SmartFox query goes straight to the Ba cay joiner's constructor,
 * which does all the joining.
 */
package com.belrotro.vgs.client.phom.sfs2x.table;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.bacay.sfs2x.table.BacayTableJoiner;

/**
 * Joins a Phom table the same way as a Ba cay one.
 */
public class PhomTableJoiner extends BacayTableJoiner {

    public PhomTableJoiner(ObjectQuery smartFoxQuery) {
        super(smartFoxQuery);
    }
}
