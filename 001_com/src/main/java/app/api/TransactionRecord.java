/*
 * Holds one transaction as a type, a date, an amount and a balance, and acts as its own protostuff
 * schema reached through getSchema. mergeFrom reads type and amount as int32 and date and balance
 * as int64, and writeTo writes them with matching types. Java serialization goes through the same
 * methods via GraphIOUtil.
 */
package app.api;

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

public final class TransactionRecord
  implements Message<TransactionRecord>,Schema<TransactionRecord>,Externalizable
{

    /**
     * Shared schema instance returned by getSchema and cachedSchema; the schema methods write only
     * into their message argument.
     */
    static final TransactionRecord INSTANCE = new TransactionRecord();

    private static final HashMap __fieldMap = new HashMap();
    static
    {
        __fieldMap.put("type", 1);
        __fieldMap.put("date", 2);
        __fieldMap.put("amount", 3);
        __fieldMap.put("balance", 4);
    }
    
    /**
     * Boxed types let null mean absent; date and balance are Long because they are read and
     * written as 64-bit values.
     */
    private Integer type;
    private Long date;
    private Integer amount;
    private Long balance;

    /**
     * The no-argument constructor is required by Externalizable and newMessage.
     */
    public TransactionRecord()
    {
        
    }

    public static Schema<TransactionRecord> getSchema()
    {
        return INSTANCE;
    }

    // message method

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    // schema methods

    public TransactionRecord newMessage()
    {
        return new TransactionRecord();
    }

    public Class typeClass()
    {
        return TransactionRecord.class;
    }

    public String messageName()
    {
        return TransactionRecord.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TransactionRecord.class.getName();
    }

    public boolean isInitialized(TransactionRecord message)
    {
        // No field is required, so any record is accepted.
        return true;
    }

    public void mergeFrom(Input input, TransactionRecord message) throws IOException
    {
        // Reads numbered fields until 0 ends the message; each number overwrites its field, and
        // unknown numbers go to handleUnknownField.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.type = input.readInt32();
                    break;

                case 2:
                    // date and balance are read as int64 to match writeInt64 in writeTo; reading
                    // them as int32 would lose the high bits.
                    message.date = input.readInt64();
                    break;
                case 3:
                    message.amount = input.readInt32();
                    break;

                case 4:
                    message.balance = input.readInt64();
                    break;

                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Null fields are skipped. type and amount use plain int32, so a negative amount takes ten
     * bytes on the wire instead of one or two.
     */
    public void writeTo(Output output, TransactionRecord message) throws IOException
    {
        if(message.type != null)
             output.writeInt32(1, message.type, false);

        if(message.date != null)
             output.writeInt64(2, message.date, false);
     
        if(message.amount != null)
             output.writeInt32(3, message.amount, false);


        if(message.balance != null)
             output.writeInt64(4, message.balance, false);

        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "type";
            case 2: return "date";
            case 3: return "amount";
            case 4: return "balance";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) __fieldMap.get(name);
        // Returns 0 for a name not in the map, which matches the end-of-message marker.
        return number == null ? 0 : number.intValue();
    }

    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message into this object, with this as both the message and the
        // schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {    
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // getters

    public Integer getType()
    {
        return type;
    }

    public Long getDate()
    {
        return date;
    }

    public Integer getAmount()
    {
        return amount;
    }

    public Long getBalance()
    {
        return balance;
    }

    
}
