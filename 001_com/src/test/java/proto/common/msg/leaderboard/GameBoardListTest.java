package proto.common.msg.leaderboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;

import org.junit.Test;

public class GameBoardListTest {

   /**
    * Two boards as a server writes them: game 2 with two entries (user 1 "an" with 5 wins, user 2
    * with 300 gold), then game 1 with none.
    */
   private static final byte[] WIRE = {
      0x0a, 0x13, 0x08, 0x02,
      0x12, 0x08, 0x08, 0x01, 0x12, 0x02, 0x61, 0x6e, 0x38, 0x05,
      0x12, 0x05, 0x08, 0x02, 0x30, (byte) 0xac, 0x02,
      0x0a, 0x02, 0x08, 0x01
   };

   @Test
   public void readsBoardsWithTheirEntriesInOrderAndWritesThemBack() throws Exception {
      GameBoardList list = new GameBoardList();
      ProtobufIOUtil.mergeFrom(WIRE, list, list.cachedSchema());

      assertEquals(2, list.getGroups().size());
      GameBoardGroup first = list.getGroups().get(0);
      assertEquals(Integer.valueOf(2), first.getGame());
      assertEquals(2, first.getEntries().size());
      assertEquals(Integer.valueOf(1), first.getEntries().get(0).getUserId());
      assertEquals("an", first.getEntries().get(0).getUsername());
      assertEquals(Integer.valueOf(5), first.getEntries().get(0).getWin());
      assertNull(first.getEntries().get(0).getGold());
      assertEquals(Integer.valueOf(300), first.getEntries().get(1).getGold());
      GameBoardGroup second = list.getGroups().get(1);
      assertEquals(Integer.valueOf(1), second.getGame());
      assertNull(second.getEntries());

      assertArrayEquals(WIRE, ProtobufIOUtil.toByteArray(list, list.cachedSchema(), LinkedBuffer.allocate(256)));
   }
}
