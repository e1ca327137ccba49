/*
 * Carries seven optional numeric values, one 64-bit and six 32-bit, as a protostuff message that
 * serves as its own schema through the shared INSTANCE. writeFields emits each non-null field
 * under its tag. mergeFields reads tags until 0, stores each value into the message it was given
 * and skips tags it does not know. Java serialization delegates to the same schema in protostuff's
 * length-delimited graph format, so readExternal fills the object that Java has just built with
 * the implicit no-arg constructor.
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
 * Own-schema protostuff message. Tags 1 to 7 must agree across mergeFields, writeFields,
 * getFieldName and FIELD_NUMBERS. Tags are numbered per message: balance is tag 2 here but tag 5
 * in SysaRioStats, so bytes of one type cannot be decoded as the other.
 */
public final class SettlementResult implements Message, Schema, Externalizable {
   /**
    * Created while FIELD_NUMBERS is still null, because static fields initialize in text order; a
    * constructor that read the map would fail here.
    */
   static final SettlementResult INSTANCE = new SettlementResult();
   private static final HashMap FIELD_NUMBERS = new HashMap();
   /**
    * Each field is null until set; null keeps the value off the wire and, on merge, leaves the
    * target's value as it was.
    */
   private Integer dices;
   private Long balance;
   private Integer balanceSequence;
   private Integer winTai;
   private Integer winXiu;
   private Integer returnTai;
   private Integer returnXiu;

   public boolean isInitialized(Object message) {
      // Goes through isValid, which always returns true, so a message with every field null is
      // still accepted.
      return this.isValid((SettlementResult)message);
   }

   public void mergeFrom(Input input, Object message) throws IOException {
      this.mergeFields(input, (SettlementResult)message);
   }

   public Object newMessage() {
      return this.newInstance();
   }

   public void writeTo(Output output, Object message) throws IOException {
      this.writeFields(output, (SettlementResult)message);
   }

   public Integer getDices() {
      return this.dices;
   }

   public Long getBalance() {
      return this.balance;
   }

   public Integer getBalanceSequence() {
      return this.balanceSequence;
   }

   public Integer getWinTai() {
      return this.winTai;
   }

   public Integer getWinXiu() {
      return this.winXiu;
   }

   public Integer getReturnTai() {
      return this.returnTai;
   }

   public Integer getReturnXiu() {
      return this.returnXiu;
   }

   public void readExternal(ObjectInput objectinput) throws IOException {
      GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
   }

   public void writeExternal(ObjectOutput objectoutput) throws IOException {
      GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
   }

   public Schema cachedSchema() {
      return INSTANCE;
   }

   public SettlementResult newInstance() {
      return new SettlementResult();
   }

   public Class typeClass() {
      return SettlementResult.class;
   }

   public String messageName() {
      return SettlementResult.class.getSimpleName();
   }

   public String messageFullName() {
      return SettlementResult.class.getName();
   }

   public boolean isValid(SettlementResult message) {
      return true;
   }

   public void mergeFields(Input input, SettlementResult message) throws IOException {
      // A return of 0 means the message has ended, so tag 0 cannot be given to any field.
      int number = input.readFieldNumber(this);

      while(true) {
         // Example: tags 2, 3, 0 fill balance with a 64-bit read and balanceSequence with a 32-bit
         // read, then return with dices and the four remaining fields unchanged.
         switch(number) {
         case 0:
            return;
         case 1:
            message.dices = input.readInt32();
            break;
         case 2:
            // balance is the only Long here; tag 2 must keep its 64-bit read paired with the
            // 64-bit write below.
            message.balance = input.readInt64();
            break;
         case 3:
            message.balanceSequence = input.readInt32();
            break;
         case 4:
            message.winTai = input.readInt32();
            break;
         case 5:
            message.winXiu = input.readInt32();
            break;
         case 6:
            message.returnTai = input.readInt32();
            break;
         case 7:
            message.returnXiu = input.readInt32();
            break;
         default:
            // Tags not listed above are passed to the input to skip, so they do not stop decoding.
            input.handleUnknownField(number, this);
         }

         number = input.readFieldNumber(this);
      }
   }

   public void writeFields(Output output, SettlementResult message) throws IOException {
      if(message.dices != null) {
         output.writeInt32(1, message.dices, false);
      }

      if(message.balance != null) {
         // Unboxes the Long, which the null check above guards against NullPointerException.
         output.writeInt64(2, message.balance, false);
      }

      if(message.balanceSequence != null) {
         output.writeInt32(3, message.balanceSequence, false);
      }

      if(message.winTai != null) {
         output.writeInt32(4, message.winTai, false);
      }

      if(message.winXiu != null) {
         output.writeInt32(5, message.winXiu, false);
      }

      if(message.returnTai != null) {
         output.writeInt32(6, message.returnTai, false);
      }

      if(message.returnXiu != null) {
         output.writeInt32(7, message.returnXiu, false);
      }

   }

   public String getFieldName(int number) {
      switch(number) {
      case 1:
         return "dices";
      case 2:
         return "balance";
      case 3:
         return "balanceSequence";
      case 4:
         return "winTai";
      case 5:
         return "winXiu";
      case 6:
         return "returnTai";
      case 7:
         return "returnXiu";
      default:
         return null;
      }
   }

   public int getFieldNumber(String name) {
      Integer number;
      // Exact, case-sensitive lookup: "winXiu" gives 5, and an unknown name gives 0.
      return (number = (Integer)FIELD_NUMBERS.get(name)) == null?0:number.intValue();
   }

   static {
      // Filled once at class initialization; getFieldNumber only reads these entries, which must
      // match the tags in getFieldName.
      FIELD_NUMBERS.put("dices", Integer.valueOf(1));
      FIELD_NUMBERS.put("balance", Integer.valueOf(2));
      FIELD_NUMBERS.put("balanceSequence", Integer.valueOf(3));
      FIELD_NUMBERS.put("winTai", Integer.valueOf(4));
      FIELD_NUMBERS.put("winXiu", Integer.valueOf(5));
      FIELD_NUMBERS.put("returnTai", Integer.valueOf(6));
      FIELD_NUMBERS.put("returnXiu", Integer.valueOf(7));
   }
}
