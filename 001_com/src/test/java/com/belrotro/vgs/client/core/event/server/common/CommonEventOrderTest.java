/*
 * Checks that SysaRioGameInfo spells its histories lowest bit first, padded to 18 characters.
 */
package com.belrotro.vgs.client.core.event.server.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CommonEventOrderTest {

    @Test
    public void sysaRioHistoriesReadLowestBitFirstPaddedTo18() {
        SysaRioGameInfo info = new SysaRioGameInfo();
        assertNull(info.getHistoriesString());
        info.setHistories(5);
        // 5 is binary 101: bit 0 is 1, bit 1 is 0, bit 2 is 1, then fifteen zeros fill the 18
        // places.
        assertEquals("101000000000000000", info.getHistoriesString());
    }
}
