/*
 * Checks how MajorCompareVersionUpdateAbitor ranks the server's version against the client's
 * version code. A higher major forces an update, and a newer minor or patch under the same major
 * only recommends one. An equal version needs none.
 */
package com.belrotro.vgs.client.core.cfg.version;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.meta.UpdateAction;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class MajorCompareVersionUpdateAbitorTest {

    @Test
    public void newerMajorMustUpdateOtherNewerIsRecommended() {
        MajorCompareVersionUpdateAbitor abitor = new MajorCompareVersionUpdateAbitor();
        assertEquals(UpdateAction.MUST, abitor.needUpdate(new VersionImpl(2, 0, 0), client("1.5.0")));
        assertEquals(UpdateAction.RECOMMEND, abitor.needUpdate(new VersionImpl(1, 5, 1), client("1.5.0")));
        assertEquals(UpdateAction.NONE, abitor.needUpdate(new VersionImpl(1, 5, 0), client("1.5.0")));
    }

    /** A client whose version code is the given text. */
    private static ClientMetaData client(String version) {
        // Every method of the proxy returns the text, so the abitor gets it whichever
        // ClientMetaData getter it calls.
        return (ClientMetaData) Proxy.newProxyInstance(ClientMetaData.class.getClassLoader(),
                new Class[] {ClientMetaData.class}, (proxy, method, args) -> version);
    }
}
