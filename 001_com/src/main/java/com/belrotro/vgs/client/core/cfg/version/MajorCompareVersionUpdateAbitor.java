/*
 * Decides MUST, RECOMMEND or NONE by parsing the client's version into a VersionImpl and comparing
 * it with the server's version.
 */
package com.belrotro.vgs.client.core.cfg.version;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.meta.UpdateAction;
import com.belrotro.vgs.client.api.meta.Version;
import com.belrotro.vgs.client.api.meta.VersionUpdateAbitor;

/**
 * Compares the server's version with the client's "major.minor.patch" version code: a newer
 * major must be installed, any other newer version is recommended.
 */
public class MajorCompareVersionUpdateAbitor implements VersionUpdateAbitor {

    @Override
    public UpdateAction needUpdate(Version version, ClientMetaData clientMetaData) {
        if (version == null) {
            // Without a server version the client is never asked to update.
            return UpdateAction.NONE;
        }
        // The client code needs at least three dot-separated integers. With fewer parts this
        // throws ArrayIndexOutOfBoundsException, and with a non-number it throws
        // NumberFormatException.
        String[] parts = clientMetaData.getVersionCode().split("\\.");
        Version client = new VersionImpl(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        if (version.getMajor() > client.getMajor()) {
            return UpdateAction.MUST;
        }
        // The codes compare two digits per part. Server 1.6.0 (10600) against client 1.5.3 (10503)
        // gives RECOMMEND, while 2.0.0 against 1.9.9 already returned MUST at the major check.
        if (version.getVersionCode() > client.getVersionCode()) {
            return UpdateAction.RECOMMEND;
        }
        return UpdateAction.NONE;
    }
}
