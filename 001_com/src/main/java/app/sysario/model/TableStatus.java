/*
 * Packs ten optional 32-bit values into a protostuff message that is also its own schema through
 * the shared INSTANCE. Writing walks the fields in tag order and emits only the non-null ones.
 * Reading loops on readFieldNumber until it returns 0, assigns each known tag to the matching
 * field of the target message and lets the input skip the rest. The same schema handles Java
 * serialization, with readExternal and writeExternal using protostuff's length-delimited graph
 * format.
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

/**
 * Own-schema protostuff message. Tags 1 to 10 must agree in mergeFields, writeFields, getFieldName
 * and FIELD_NUMBERS. Some names also appear in SysaRioStats under other tags: totalTai is 2 here
 * and 7 there, and taiUserCount is 3 here and 2 there. Values must be copied field by field,
 * because bytes of one type cannot be decoded as the other.
 */
public final class TableStatus implements Message, Schema, Externalizable {
   /**
    * Constructed during static initialization before FIELD_NUMBERS, which is still null then, so
    * the constructor must not use the map.
    */
   static final TableStatus INSTANCE = new TableStatus();
   /**
    * Filled once by the static block; after that only getFieldNumber reads it.
    */
   private static final HashMap FIELD_NUMBERS = new HashMap();
   /**
    * Every field is a nullable Integer: null means not sent, and a merge leaves a field unchanged
    * when its tag is absent.
    */
   private Integer id;
   private Integer totalTai;
   private Integer taiUserCount;
   private Integer totalXiu;
   private Integer xiuUserCount;
   private Integer remainSeconds;
   private Integer tai;
   private Integer xiu;
   private Integer dices;
   /**
    * Read and written as a single 32-bit value under tag 10, not as nested messages.
    */
   private Integer histories;

   public boolean isInitialized(Object message) {
      // Passes through isValid, which always returns true, so an all-null TableStatus is accepted.
      return this.isValid((TableStatus)message);
   }

   public void mergeFrom(Input input, Object message) throws IOException {
      this.mergeFields(input, (TableStatus)message);
   }

   public Object newMessage() {
      return this.newInstance();
   }

   public void writeTo(Output output, Object message) throws IOException {
      this.writeFields(output, (TableStatus)message);
   }

   public Integer getId() {
      return this.id;
   }

   public Integer getTotalTai() {
      return this.totalTai;
   }

   public Integer getTaiUserCount() {
      return this.taiUserCount;
   }

   public Integer getTotalXiu() {
      return this.totalXiu;
   }

   public Integer getXiuUserCount() {
      return this.xiuUserCount;
   }

   public Integer getRemainSeconds() {
      return this.remainSeconds;
   }

   public Integer getTai() {
      return this.tai;
   }

   public Integer getXiu() {
      return this.xiu;
   }

   public Integer getDices() {
      return this.dices;
   }

   public Integer getHistories() {
      return this.histories;
   }

   public void readExternal(ObjectInput objectinput) throws IOException {
      // Merges into this object, which Java deserialization builds with the implicit public no-arg
      // constructor before this call.
      GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
   }

   public void writeExternal(ObjectOutput objectoutput) throws IOException {
      GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
   }

   public Schema cachedSchema() {
      return INSTANCE;
   }

   public TableStatus newInstance() {
      return new TableStatus();
   }

   public Class typeClass() {
      return TableStatus.class;
   }

   public String messageName() {
      return TableStatus.class.getSimpleName();
   }

   public String messageFullName() {
      return TableStatus.class.getName();
   }

   public boolean isValid(TableStatus message) {
      return true;
   }

   public void mergeFields(Input input, TableStatus message) throws IOException {
      // A 0 from readFieldNumber marks the end of the message and ends the loop, so no field may
      // use tag 0.
      int number = input.readFieldNumber(this);

      while(true) {
         // Example: tags 6, 9, 9, 0 set remainSeconds once and dices twice, keeping the second
         // dices value, and leave the other eight fields untouched.
         switch(number) {
         case 0:
            return;
         case 1:
            message.id = input.readInt32();
            break;
         case 2:
            message.totalTai = input.readInt32();
            break;
         case 3:
            message.taiUserCount = input.readInt32();
            break;
         case 4:
            message.totalXiu = input.readInt32();
            break;
         case 5:
            message.xiuUserCount = input.readInt32();
            break;
         case 6:
            message.remainSeconds = input.readInt32();
            break;
         case 7:
            message.tai = input.readInt32();
            break;
         case 8:
            message.xiu = input.readInt32();
            break;
         case 9:
            message.dices = input.readInt32();
            break;
         case 10:
            message.histories = input.readInt32();
            break;
         default:
            // Unknown tags go to the input to skip, so decoding continues past them.
            input.handleUnknownField(number, this);
         }

         number = input.readFieldNumber(this);
      }
   }

   public void writeFields(Output output, TableStatus message) throws IOException {
      if(message.id != null) {
         // Unboxes the Integer, which the null check guards; false marks a non-repeated field.
         output.writeInt32(1, message.id, false);
      }

      if(message.totalTai != null) {
         output.writeInt32(2, message.totalTai, false);
      }

      if(message.taiUserCount != null) {
         output.writeInt32(3, message.taiUserCount, false);
      }

      if(message.totalXiu != null) {
         output.writeInt32(4, message.totalXiu, false);
      }

      if(message.xiuUserCount != null) {
         output.writeInt32(5, message.xiuUserCount, false);
      }

      if(message.remainSeconds != null) {
         output.writeInt32(6, message.remainSeconds, false);
      }

      if(message.tai != null) {
         output.writeInt32(7, message.tai, false);
      }

      if(message.xiu != null) {
         output.writeInt32(8, message.xiu, false);
      }

      if(message.dices != null) {
         output.writeInt32(9, message.dices, false);
      }

      if(message.histories != null) {
         // Tag 10 is the highest in use; any added field needs a new tag entered in all four tag
         // tables.
         output.writeInt32(10, message.histories, false);
      }

   }

   public String getFieldName(int number) {
      switch(number) {
      case 1:
         return "id";
      case 2:
         return "totalTai";
      case 3:
         return "taiUserCount";
      case 4:
         return "totalXiu";
      case 5:
         return "xiuUserCount";
      case 6:
         return "remainSeconds";
      case 7:
         return "tai";
      case 8:
         return "xiu";
      case 9:
         return "dices";
      case 10:
         return "histories";
      default:
         // No name exists for any tag outside 1 to 10.
         return null;
      }
   }

   public int getFieldNumber(String name) {
      Integer number;
      // Case-sensitive map lookup: "remainSeconds" gives 6, while "RemainSeconds" gives 0, the
      // end-of-message value rather than a real tag.
      return (number = (Integer)FIELD_NUMBERS.get(name)) == null?0:number.intValue();
   }

   static {
      // Runs at class initialization after INSTANCE is built; each entry must match its tag in
      // getFieldName.
      FIELD_NUMBERS.put("id", Integer.valueOf(1));
      FIELD_NUMBERS.put("totalTai", Integer.valueOf(2));
      FIELD_NUMBERS.put("taiUserCount", Integer.valueOf(3));
      FIELD_NUMBERS.put("totalXiu", Integer.valueOf(4));
      FIELD_NUMBERS.put("xiuUserCount", Integer.valueOf(5));
      FIELD_NUMBERS.put("remainSeconds", Integer.valueOf(6));
      FIELD_NUMBERS.put("tai", Integer.valueOf(7));
      FIELD_NUMBERS.put("xiu", Integer.valueOf(8));
      FIELD_NUMBERS.put("dices", Integer.valueOf(9));
      FIELD_NUMBERS.put("histories", Integer.valueOf(10));
   }
}
