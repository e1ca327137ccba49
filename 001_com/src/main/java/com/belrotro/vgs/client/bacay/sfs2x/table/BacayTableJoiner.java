/*
 * Builds the join request from the table reference and the params map, and sends it at once
 * through the SmartFox client the query returns; no reply is handled here.
 */
package com.belrotro.vgs.client.bacay.sfs2x.table;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableJoiner;
import com.belrotro.vgs.client.api.domain.table.TableRef;

import java.util.Map;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.ExtensionRequest;

/**
 * Joins a Ba cay, Lieng or Phom table with the join command of the common sender ("jr" {r: room id, p: password,
 * t: 3}); the password is the joiner view's "rp" entry, left out when empty.
 */
public class BacayTableJoiner implements TableJoiner {

    private final ObjectQuery smartFoxQuery;

    public BacayTableJoiner(ObjectQuery smartFoxQuery) {
        this.smartFoxQuery = smartFoxQuery;
    }

    public void join(TableRef tableRef, Map params) {
        ISFSObject param = new SFSObject();
        param.putInt("r", tableRef.getId());
        // The cast requires rp to be a String or absent; any other type throws ClassCastException.
        String password = (String) params.get("rp");
        // A null or empty rp sends no p key at all.
        if (password != null && password.length() > 0) {
            param.putUtfString("p", password);
        }
        param.putByte("t", (byte) 3);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("jr", param, null));
    }
}
