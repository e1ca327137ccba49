/*
 * Describes one card history entry with eight optional fields, a mix of strings, a 64-bit
 * timestamp and 32-bit integers, and serves as its own protostuff schema. mergeFrom maps field
 * numbers 1 to 8 onto the fields until the Input reports 0, writeTo emits each non-null field
 * under the same number, and getFieldName, getFieldNumber and the fieldNumbers table give the same
 * mapping by name. HistoryList reads and writes each entry through the shared instance from
 * getSchema. Instances are filled only by reading, as the class has getters but no setters.
 */
package app.card.message;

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

public final class CardRecord implements Message, Schema, Externalizable
{

    /**
     * Public accessor that HistoryList uses to read and write its nested entries.
     */
    public static Schema getSchema()
    {
        return schema;
    }
            
    /**
     * Single shared instance; the schema methods act only on the message passed in, so its own
     * fields are not filled by them.
     */
    static final CardRecord schema = new CardRecord();
            
    
    // message fields
            
    private String code;
    
    private String name;
    
    /**
     * Held as a Long because it is written and read as a 64-bit value under field 3; the other
     * integer fields are 32-bit.
     */
    private Long timestamp;
    
    private Integer status;
    
    private Integer cardType;
    
    private String cardCode;
    
    private String cardSerial;
    
    /**
     * Every field is a reference type so null can mean absent on both write and read.
     */
    private Integer cardValue;
    
    // getters and setters
            
    // code

    public String getCode()
    {
        return code;
    }
    

    // name

    public String getName()
    {
        return name;
    }
    

    // timestamp

    public Long getTimestamp()
    {
        // Returns null when field 3 was never read.
        return timestamp;
    }
    

    // status

    public Integer getStatus()
    {
        return status;
    }
    

    // cardType

    public Integer getCardType()
    {
        return cardType;
    }
    

    // cardCode

    public String getCardCode()
    {
        return cardCode;
    }
    

    // cardSerial

    public String getCardSerial()
    {
        return cardSerial;
    }
    

    // cardValue

    public Integer getCardValue()
    {
        return cardValue;
    }
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into the existing instance; fields missing from the stream keep their current
        // values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    

    // message method
    
    public Schema cachedSchema()
    {
        return schema;
    }
    
    public boolean isInitialized(Object owner)
    {
        // Always true, as checkInitialized checks no required fields.
        return checkInitialized((CardRecord)owner);
    }
    
    public CardRecord newInstance()
    {
        return new CardRecord();
    }

    public Class typeClass()
    {
        return CardRecord.class;
    }

    public String messageName()
    {
        return CardRecord.class.getSimpleName();
    }

    public String messageFullName()
    {
        return CardRecord.class.getName();
    }
    

    // schema methods
            
    public Object newMessage()
    {
        return newInstance();
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFrom(input, (CardRecord)owner);
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeTo(output, (CardRecord)owner);
    }
    
    public boolean checkInitialized(CardRecord message)
    {
        
        return true;
    }
    
    public void mergeFrom(Input input, CardRecord message) throws IOException
    {
        int lastFieldNumber = 0;
        loop:
        for(;;)
        {
            // Returns the next field number, or 0 once the message is exhausted.
            lastFieldNumber = input.readFieldNumber(this);
            switch(lastFieldNumber)
            {
                case 0:
                    break loop;
                case 1:
                    // A field repeated in the stream overwrites its earlier value, so the last
                    // occurrence wins.
                    message.code = input.readString();
                    break;

                case 2:
                    message.name = input.readString();
                    break;

                case 3:
                    message.timestamp = input.readInt64();
                    break;

                case 4:
                    message.status = input.readInt32();
                    break;

                case 5:
                    message.cardType = input.readInt32();
                    break;

                case 6:
                    message.cardCode = input.readString();
                    break;

                case 7:
                    message.cardSerial = input.readString();
                    break;

                case 8:
                    message.cardValue = input.readInt32();
                    break;

                
                default:
                    // Numbers outside 1 to 8 go to handleUnknownField and are not stored.
                    input.handleUnknownField(lastFieldNumber, this);
            }
        }
    }
    
    /**
     * Example: a record with only code and status 1 set writes field 1 then field 4 and nothing
     * else, and reading it back leaves the other six fields null.
     */
    public void writeTo(Output output, CardRecord message) throws IOException
    {
        
        // code
        if(message.code != null)
             output.writeString(1, message.code, false);
        
        // name
        if(message.name != null)
             output.writeString(2, message.name, false);
        
        // timestamp
        if (message.timestamp != null)
            output.writeInt64(3, message.timestamp, false);
        
        // status
        if (message.status != null)
            output.writeInt32(4, message.status, false);
        
        // cardType
        if (message.cardType != null)
            output.writeInt32(5, message.cardType, false);
        
        // cardCode
        if (message.cardCode != null)
             output.writeString(6, message.cardCode, false);
        
        // cardSerial
        if (message.cardSerial != null)
             output.writeString(7, message.cardSerial, false);
        
        // cardValue
        if (message.cardValue != null)
            output.writeInt32(8, message.cardValue, false);
    }
            
    public String getFieldName(int number)
    {
        // Returns null for any number outside 1 to 8.
        switch(number)
        {
            case 1: return "code";

            case 2: return "name";

            case 3: return "timestamp";

            case 4: return "status";

            case 5: return "cardType";

            case 6: return "cardCode";

            case 7: return "cardSerial";

            case 8: return "cardValue";

            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) fieldNumbers.get(name);
        // For example cardSerial gives 7, and a name not in the table gives 0.
        return number == null ? 0 : number.intValue();
    }
    
    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        
        // Must stay in step with getFieldName, mergeFrom and writeTo; a number changed in only one
        // place would make reads by name and by number disagree.
        fieldNumbers.put("code", 1);
        
        fieldNumbers.put("name", 2);
        
        fieldNumbers.put("timestamp", 3);
        
        fieldNumbers.put("status", 4);
        
        fieldNumbers.put("cardType", 5);
        
        fieldNumbers.put("cardCode", 6);
        
        fieldNumbers.put("cardSerial", 7);
        
        fieldNumbers.put("cardValue", 8);
    }
}
