/*
 * Holds eight optional counters and totals for exchange through protostuff, one of them a 64-bit
 * balance. writeFields visits the fields in tag order and writes only those that are set.
 * mergeFields reads one tag after another until tag 0, storing each value in the given message and
 * skipping tags it does not know. readExternal and writeExternal route Java serialization through
 * the same schema in protostuff's length-delimited graph format. The static name map and
 * getFieldName give the two directions of one tag table.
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
 * Protostuff message that is also its own schema: the shared INSTANCE reads and writes every
 * SysaRioStats. Tags 1 to 8 are the wire contract and must agree in mergeFields, writeFields,
 * getFieldName and FIELD_NUMBERS. Renumbering makes earlier bytes decode into the wrong fields.
 */
public final class SysaRioStats implements Message, Schema, Externalizable {
   /**
    * Initialized before FIELD_NUMBERS in text order, so the map is still null at this moment and
    * the constructor must not use it.
    */
   static final SysaRioStats INSTANCE = new SysaRioStats();
   /**
    * Raw map from field name to tag, written only in the static block and read only by
    * getFieldNumber.
    */
   private static final HashMap FIELD_NUMBERS = new HashMap();
   private Integer plusTai;
   private Integer taiUserCount;
   private Integer plusXiu;
   private Integer xiuUserCount;
   /**
    * The only Long field; tag 5 uses 64-bit reads and writes, unlike every other tag here.
    */
   private Long balance;
   private Integer balanceSequence;
   private Integer totalTai;
   private Integer totalXiu;

   public boolean isInitialized(Object message) {
      // isValid ignores its argument and returns true, so no field is required.
      return this.isValid((SysaRioStats)message);
   }

   public void mergeFrom(Input input, Object message) throws IOException {
      this.mergeFields(input, (SysaRioStats)message);
   }

   public Object newMessage() {
      return this.newInstance();
   }

   public void writeTo(Output output, Object message) throws IOException {
      this.writeFields(output, (SysaRioStats)message);
   }

   public Integer getPlusTai() {
      return this.plusTai;
   }

   public Integer getTaiUserCount() {
      return this.taiUserCount;
   }

   public Integer getPlusXiu() {
      return this.plusXiu;
   }

   public Integer getXiuUserCount() {
      return this.xiuUserCount;
   }

   public Long getBalance() {
      return this.balance;
   }

   public Integer getBalanceSequence() {
      return this.balanceSequence;
   }

   public Integer getTotalTai() {
      return this.totalTai;
   }

   public Integer getTotalXiu() {
      return this.totalXiu;
   }

   public void readExternal(ObjectInput objectinput) throws IOException {
      // Merges into this freshly built object; the implicit public no-arg constructor is what lets
      // Java deserialization create it.
      GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
   }

   public void writeExternal(ObjectOutput objectoutput) throws IOException {
      GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
   }

   public Schema cachedSchema() {
      return INSTANCE;
   }

   public SysaRioStats newInstance() {
      return new SysaRioStats();
   }

   public Class typeClass() {
      return SysaRioStats.class;
   }

   public String messageName() {
      return SysaRioStats.class.getSimpleName();
   }

   public String messageFullName() {
      return SysaRioStats.class.getName();
   }

   public boolean isValid(SysaRioStats message) {
      return true;
   }

   public void mergeFields(Input input, SysaRioStats message) throws IOException {
      int number = input.readFieldNumber(this);

      while(true) {
         // Example: tags 1, 5, 0 set plusTai and balance and then return; a second tag 1 before
         // the 0 would overwrite plusTai with the later value.
         switch(number) {
         case 0:
            return;
         case 1:
            message.plusTai = input.readInt32();
            break;
         case 2:
            message.taiUserCount = input.readInt32();
            break;
         case 3:
            message.plusXiu = input.readInt32();
            break;
         case 4:
            message.xiuUserCount = input.readInt32();
            break;
         case 5:
            message.balance = input.readInt64();
            break;
         case 6:
            message.balanceSequence = input.readInt32();
            break;
         case 7:
            message.totalTai = input.readInt32();
            break;
         case 8:
            message.totalXiu = input.readInt32();
            break;
         default:
            // Handed to the input to skip, so tags 9 and above do not abort the read.
            input.handleUnknownField(number, this);
         }

         number = input.readFieldNumber(this);
      }
   }

   public void writeFields(Output output, SysaRioStats message) throws IOException {
      // Nothing is written for a null field, so reading these bytes into a new message leaves that
      // field null.
      if(message.plusTai != null) {
         output.writeInt32(1, message.plusTai, false);
      }

      if(message.taiUserCount != null) {
         output.writeInt32(2, message.taiUserCount, false);
      }

      if(message.plusXiu != null) {
         output.writeInt32(3, message.plusXiu, false);
      }

      if(message.xiuUserCount != null) {
         output.writeInt32(4, message.xiuUserCount, false);
      }

      if(message.balance != null) {
         output.writeInt64(5, message.balance, false);
      }

      if(message.balanceSequence != null) {
         output.writeInt32(6, message.balanceSequence, false);
      }

      if(message.totalTai != null) {
         output.writeInt32(7, message.totalTai, false);
      }

      if(message.totalXiu != null) {
         output.writeInt32(8, message.totalXiu, false);
      }

   }

   public String getFieldName(int number) {
      switch(number) {
      case 1:
         return "plusTai";
      case 2:
         return "taiUserCount";
      case 3:
         return "plusXiu";
      case 4:
         return "xiuUserCount";
      case 5:
         return "balance";
      case 6:
         return "balanceSequence";
      case 7:
         return "totalTai";
      case 8:
         return "totalXiu";
      default:
         // Any tag outside 1 to 8, including 0, has no name.
         return null;
      }
   }

   public int getFieldNumber(String name) {
      Integer number;
      // Case-sensitive: "totalXiu" gives 8, and an unknown name gives 0, which cannot collide with
      // a real tag.
      return (number = (Integer)FIELD_NUMBERS.get(name)) == null?0:number.intValue();
   }

   static {
      FIELD_NUMBERS.put("plusTai", Integer.valueOf(1));
      FIELD_NUMBERS.put("taiUserCount", Integer.valueOf(2));
      FIELD_NUMBERS.put("plusXiu", Integer.valueOf(3));
      FIELD_NUMBERS.put("xiuUserCount", Integer.valueOf(4));
      FIELD_NUMBERS.put("balance", Integer.valueOf(5));
      FIELD_NUMBERS.put("balanceSequence", Integer.valueOf(6));
      FIELD_NUMBERS.put("totalTai", Integer.valueOf(7));
      FIELD_NUMBERS.put("totalXiu", Integer.valueOf(8));
   }
}
