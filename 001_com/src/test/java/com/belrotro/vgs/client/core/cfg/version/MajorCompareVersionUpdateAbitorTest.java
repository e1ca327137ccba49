package com.belrotro.vgs.client.core.cfg.version;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.api.meta.UpdateAction;
import com.belrotro.vgs.client.core.HttpServicesTest;

import org.junit.Test;

public class MajorCompareVersionUpdateAbitorTest {

    @Test
    public void newerMajorMustUpdateOtherNewerIsRecommended() {
        MajorCompareVersionUpdateAbitor abitor = new MajorCompareVersionUpdateAbitor();
        assertEquals(UpdateAction.MUST, abitor.needUpdate(new VersionImpl(2, 0, 0), HttpServicesTest.clientMetaData("1.5.0")));
        assertEquals(UpdateAction.RECOMMEND, abitor.needUpdate(new VersionImpl(1, 5, 1), HttpServicesTest.clientMetaData("1.5.0")));
        assertEquals(UpdateAction.NONE, abitor.needUpdate(new VersionImpl(1, 5, 0), HttpServicesTest.clientMetaData("1.5.0")));
    }
}
