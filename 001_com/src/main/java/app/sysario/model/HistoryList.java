/*
 * Wraps a list of HistoryEntry objects as one protostuff message whose only field, tag 1, repeats
 * once per entry. Reading decodes each nested entry with HistoryEntry's schema and appends it to
 * logs. Writing emits each non-null entry the same way. The shared INSTANCE is the schema for
 * every HistoryList, and Java serialization goes through the same schema.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class HistoryList implements Message, Schema, Externalizable {
   static final HistoryList INSTANCE = new HistoryList();
   private static final HashMap FIELD_NUMBERS = new HashMap();
   /**
    * Raw list that must hold only HistoryEntry objects, since writeFields casts each element and
    * throws ClassCastException on any other type; it stays null when no entry has been read.
    */
   private List logs;

   public boolean isInitialized(Object message) {
      return this.isValid((HistoryList)message);
   }

   public void mergeFrom(Input input, Object message) throws IOException {
      this.mergeFields(input, (HistoryList)message);
   }

   public Object newMessage() {
      return this.newInstance();
   }

   public void writeTo(Output output, Object message) throws IOException {
      this.writeFields(output, (HistoryList)message);
   }

   public List getLogs() {
      // Returns the live list, not a copy, so changes made through it alter what writeFields
      // emits.
      return this.logs;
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

   public HistoryList newInstance() {
      return new HistoryList();
   }

   public Class typeClass() {
      return HistoryList.class;
   }

   public String messageName() {
      return HistoryList.class.getSimpleName();
   }

   public String messageFullName() {
      return HistoryList.class.getName();
   }

   public boolean isValid(HistoryList message) {
      return true;
   }

   public void mergeFields(Input input, HistoryList message) throws IOException {
      int number = input.readFieldNumber(this);

      while(true) {
         switch(number) {
         case 0:
            return;
         case 1:
            // Created on the first tag 1 only; merging into a message that already has entries
            // appends to them instead of replacing them.
            if(message.logs == null) {
               message.logs = new ArrayList();
            }

            // Passing null makes the library build a fresh HistoryEntry through the schema's
            // newMessage.
            message.logs.add(input.mergeObject((Object)null, HistoryEntry.getSchema()));
            break;
         default:
            input.handleUnknownField(number, this);
         }

         number = input.readFieldNumber(this);
      }
   }

   public void writeFields(Output output, HistoryList message) throws IOException {
      if(message.logs != null) {
         Iterator iterator = message.logs.iterator();

         while(iterator.hasNext()) {
            HistoryEntry entry = (HistoryEntry)iterator.next();
            // Null elements are dropped, so a list [a, null, b] is read back as [a, b].
            if(entry != null) {
               // true marks the field as repeated, with one occurrence per entry.
               output.writeObject(1, entry, HistoryEntry.getSchema(), true);
            }
         }
      }

   }

   public String getFieldName(int number) {
      switch(number) {
      case 1:
         return "logs";
      default:
         return null;
      }
   }

   public int getFieldNumber(String name) {
      Integer number;
      return (number = (Integer)FIELD_NUMBERS.get(name)) == null?0:number.intValue();
   }

   static {
      FIELD_NUMBERS.put("logs", Integer.valueOf(1));
   }
}
