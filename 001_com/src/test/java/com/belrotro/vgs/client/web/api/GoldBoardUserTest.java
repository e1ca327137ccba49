package com.belrotro.vgs.client.web.api;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GoldBoardUserTest {

   @Test
   public void rowsSortByRankAsNumbersAndEqualRanksKeepTheirOrder() {
      GoldBoardUser tenth = new GoldBoardUser(10, "j", "", 1L);
      GoldBoardUser second = new GoldBoardUser(2, "b", "", 9L);
      GoldBoardUser firstA = new GoldBoardUser(1, "a1", "", 5L);
      GoldBoardUser firstB = new GoldBoardUser(1, "a2", "", 7L);
      List<GoldBoardUser> rows = new ArrayList<GoldBoardUser>(Arrays.asList(tenth, firstA, second, firstB));

      Collections.sort(rows);

      assertEquals(Arrays.asList(firstA, firstB, second, tenth), rows);
   }
}
