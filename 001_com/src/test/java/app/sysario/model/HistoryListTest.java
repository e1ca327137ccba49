/*
 * Checks that HistoryList, read and written in protostuff's protobuf format through its own
 * cachedSchema, turns WIRE into HistoryEntry objects in order. It also checks that the list writes
 * those entries back unchanged, and that an empty message leaves the list unset.
 */
package app.sysario.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;

import org.junit.Test;

public class HistoryListTest {

   /** Two entries as a server writes them: tag 1 repeated, each a nested HistoryEntry. */
   private static final byte[] WIRE = {
      0x0a, 0x0b, 0x08, 0x07, 0x10, (byte) 0xe8, 0x07, 0x18, 0x01, 0x20, 0x64, 0x40, 0x05,
      0x0a, 0x04, 0x08, 0x08, 0x18, 0x00
   };

   @Test
   public void readsNestedEntriesInOrderAndWritesThemBack() throws Exception {
      HistoryList list = new HistoryList();
      // mergeFrom fills the fresh list in place from the bytes.
      ProtobufIOUtil.mergeFrom(WIRE, list, list.cachedSchema());

      assertEquals(2, list.getLogs().size());
      HistoryEntry first = (HistoryEntry) list.getLogs().get(0);
      assertEquals(Integer.valueOf(7), first.getId());
      assertEquals(Long.valueOf(1000), first.getDate());
      assertEquals(Boolean.TRUE, first.getResult());
      assertEquals(Integer.valueOf(100), first.getTai());
      assertEquals(Integer.valueOf(5), first.getWin());
      // A field absent from the bytes stays null rather than becoming zero.
      assertNull(first.getXiu());
      HistoryEntry second = (HistoryEntry) list.getLogs().get(1);
      assertEquals(Integer.valueOf(8), second.getId());
      assertEquals(Boolean.FALSE, second.getResult());

      // The round trip matches byte for byte only if the schema writes fields in the order WIRE
      // has them and writes nothing for null fields such as xiu; a 256-byte LinkedBuffer leaves
      // room to spare.
      assertArrayEquals(WIRE, ProtobufIOUtil.toByteArray(list, list.cachedSchema(), LinkedBuffer.allocate(256)));
   }

   @Test
   public void emptyMessageHasNoList() throws Exception {
      HistoryList list = new HistoryList();
      ProtobufIOUtil.mergeFrom(new byte[0], list, list.cachedSchema());
      // No entries leaves getLogs null, not an empty list, so callers must check for null.
      assertNull(list.getLogs());
   }
}
