package com.belrotro.vgs.client.core.event.server.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CommonEventOrderTest {

    @Test
    public void historiesAndInboxSortNewestFirst() {
        TopupHistory oldTopup = new TopupHistory();
        oldTopup.setDate(1000L);
        TopupHistory newTopup = new TopupHistory();
        newTopup.setDate(2000L);
        List<TopupHistory> topups = new ArrayList<TopupHistory>(Arrays.asList(oldTopup, newTopup));
        Collections.sort(topups);
        assertEquals(Arrays.asList(newTopup, oldTopup), topups);

        CashOutHistory oldCashOut = new CashOutHistory();
        oldCashOut.setTimestamp(1000L);
        CashOutHistory newCashOut = new CashOutHistory();
        newCashOut.setTimestamp(2000L);
        List<CashOutHistory> cashOuts = new ArrayList<CashOutHistory>(Arrays.asList(oldCashOut, newCashOut));
        Collections.sort(cashOuts);
        assertEquals(Arrays.asList(newCashOut, oldCashOut), cashOuts);

        UserMessage oldMessage = new UserMessage();
        oldMessage.setCreateDate(1000L);
        UserMessage newMessage = new UserMessage();
        newMessage.setCreateDate(2000L);
        List<UserMessage> messages = new ArrayList<UserMessage>(Arrays.asList(oldMessage, newMessage));
        Collections.sort(messages, UserMessage.UserMessageComparator);
        assertEquals(Arrays.asList(newMessage, oldMessage), messages);
    }

    @Test
    public void sysaRioHistoriesReadLowestBitFirstPaddedTo18() {
        SysaRioGameInfo info = new SysaRioGameInfo();
        assertNull(info.getHistoriesString());
        info.setHistories(5);
        assertEquals("101000000000000000", info.getHistoriesString());
    }
}
