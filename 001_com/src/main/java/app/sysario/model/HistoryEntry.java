/*
 * Serializes a record of nine optional values (one boolean, one 64-bit and seven 32-bit integers)
 * with the protostuff library. Each object is a message, and the shared INSTANCE is the schema
 * that reads and writes every HistoryEntry, so the schema methods only touch the message passed to
 * them. Writing emits each non-null field under its fixed tag. Reading loops over tags until tag 0
 * and fills the matching fields. Java serialization goes through the same schema in protostuff's
 * length-delimited graph format. Tags 1 to 9 must agree across mergeFields, writeFields,
 * getFieldName and FIELD_NUMBERS.
 */
package app.sysario.model;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public final class HistoryEntry implements Message, Schema, Externalizable {
   /**
    * Static fields initialize in text order, so this is built while FIELD_NUMBERS is still null;
    * it works only because construction never reads the map.
    */
   static final HistoryEntry INSTANCE = new HistoryEntry();
   /**
    * Raw name-to-tag map, filled once by the static block at the end of the class and afterwards
    * only read by getFieldNumber.
    */
   private static final HashMap FIELD_NUMBERS = new HashMap();
   /**
    * Null means absent: writeFields skips it, and mergeFields leaves it as it was when its tag is
    * missing from the input.
    */
   private Integer id;
   private Long date;
   private Boolean result;
   private Integer tai;
   private Integer xiu;
   private Integer returnTai;
   private Integer returnXiu;
   private Integer win;
   private Integer lose;

   public boolean isInitialized(Object message) {
      // isValid always returns true, so protostuff never rejects a HistoryEntry as uninitialized,
      // even with all fields null.
      return this.isValid((HistoryEntry)message);
   }

   public void mergeFrom(Input input, Object message) throws IOException {
      this.mergeFields(input, (HistoryEntry)message);
   }

   public Object newMessage() {
      return this.newInstance();
   }

   public void writeTo(Output output, Object message) throws IOException {
      this.writeFields(output, (HistoryEntry)message);
   }

   public static Schema getSchema() {
      return INSTANCE;
   }

   public Integer getId() {
      return this.id;
   }

   public Long getDate() {
      return this.date;
   }

   public Boolean getResult() {
      return this.result;
   }

   public Integer getTai() {
      return this.tai;
   }

   public Integer getXiu() {
      return this.xiu;
   }

   public Integer getReturnTai() {
      return this.returnTai;
   }

   public Integer getReturnXiu() {
      return this.returnXiu;
   }

   public Integer getWin() {
      return this.win;
   }

   public Integer getLose() {
      return this.lose;
   }

   public void readExternal(ObjectInput objectinput) throws IOException {
      // Merges into this object, which Java deserialization first builds with the implicit public
      // no-arg constructor.
      GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
   }

   public void writeExternal(ObjectOutput objectoutput) throws IOException {
      GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
   }

   public Schema cachedSchema() {
      return INSTANCE;
   }

   public HistoryEntry newInstance() {
      return new HistoryEntry();
   }

   public Class typeClass() {
      return HistoryEntry.class;
   }

   public String messageName() {
      return HistoryEntry.class.getSimpleName();
   }

   public String messageFullName() {
      return HistoryEntry.class.getName();
   }

   public boolean isValid(HistoryEntry message) {
      return true;
   }

   public void mergeFields(Input input, HistoryEntry message) throws IOException {
      // readFieldNumber returns 0 when the message ends, which is why case 0 returns and no field
      // may use tag 0.
      int number = input.readFieldNumber(this);

      while(true) {
         // Example: input with tags 1, 4, 0 sets id and tai, reads 0 and returns, leaving the
         // other seven fields unchanged; a tag seen twice keeps its last value.
         switch(number) {
         case 0:
            return;
         case 1:
            message.id = input.readInt32();
            break;
         case 2:
            message.date = input.readInt64();
            break;
         case 3:
            // A read false is stored as a non-null Boolean, so it is written back out rather than
            // treated as absent.
            message.result = Boolean.valueOf(input.readBool());
            break;
         case 4:
            message.tai = input.readInt32();
            break;
         case 5:
            message.xiu = input.readInt32();
            break;
         case 6:
            message.returnTai = input.readInt32();
            break;
         case 7:
            message.returnXiu = input.readInt32();
            break;
         case 8:
            message.win = input.readInt32();
            break;
         case 9:
            message.lose = input.readInt32();
            break;
         default:
            // Tags not listed here go to the input to skip, so decoding continues past them.
            input.handleUnknownField(number, this);
         }

         number = input.readFieldNumber(this);
      }
   }

   public void writeFields(Output output, HistoryEntry message) throws IOException {
      if(message.id != null) {
         // Unboxes the Integer, which the null check above guards; false marks a single,
         // non-repeated value.
         output.writeInt32(1, message.id, false);
      }

      if(message.date != null) {
         output.writeInt64(2, message.date, false);
      }

      if(message.result != null) {
         output.writeBool(3, message.result, false);
      }

      if(message.tai != null) {
         output.writeInt32(4, message.tai, false);
      }

      if(message.xiu != null) {
         output.writeInt32(5, message.xiu, false);
      }

      if(message.returnTai != null) {
         output.writeInt32(6, message.returnTai, false);
      }

      if(message.returnXiu != null) {
         output.writeInt32(7, message.returnXiu, false);
      }

      if(message.win != null) {
         output.writeInt32(8, message.win, false);
      }

      if(message.lose != null) {
         output.writeInt32(9, message.lose, false);
      }

   }

   public String getFieldName(int number) {
      switch(number) {
      case 1:
         return "id";
      case 2:
         return "date";
      case 3:
         return "result";
      case 4:
         return "tai";
      case 5:
         return "xiu";
      case 6:
         return "returnTai";
      case 7:
         return "returnXiu";
      case 8:
         return "win";
      case 9:
         return "lose";
      default:
         return null;
      }
   }

   public int getFieldNumber(String name) {
      Integer number;
      // Exact, case-sensitive lookup: "returnTai" gives 6, while an unknown name such as "Tai"
      // gives 0, the end-of-message value and never a real tag.
      return (number = (Integer)FIELD_NUMBERS.get(name)) == null?0:number.intValue();
   }

   static {
      FIELD_NUMBERS.put("id", Integer.valueOf(1));
      FIELD_NUMBERS.put("date", Integer.valueOf(2));
      FIELD_NUMBERS.put("result", Integer.valueOf(3));
      FIELD_NUMBERS.put("tai", Integer.valueOf(4));
      FIELD_NUMBERS.put("xiu", Integer.valueOf(5));
      FIELD_NUMBERS.put("returnTai", Integer.valueOf(6));
      FIELD_NUMBERS.put("returnXiu", Integer.valueOf(7));
      FIELD_NUMBERS.put("win", Integer.valueOf(8));
      FIELD_NUMBERS.put("lose", Integer.valueOf(9));
   }
}
