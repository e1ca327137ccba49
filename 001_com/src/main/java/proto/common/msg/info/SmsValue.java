/*
 * Carries one SMS top-up offer as two optional fields, and acts as its own protostuff schema, so
 * one class both holds the data and reads and writes it. writeTo emits each non-null field under
 * its number, mergeFrom reads numbers back into a message until it sees 0, and getFieldName and
 * getFieldNumber map between those numbers and the field names. The static schema instance is
 * shared by every caller and never holds data, since the schema methods only touch the message
 * passed to them.
 */
package proto.common.msg.info;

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
 * One SMS top-up: the short code to send to and the gold it gives.
 */
public final class SmsValue implements Message<SmsValue>, Schema<SmsValue>, Externalizable
{

    /**
     * Shared instance returned by getSchema and cachedSchema; it serves only as the schema, so its
     * own fields stay null and should not be set.
     */
    static final SmsValue schema = new SmsValue();

    private String shortCode;
    /**
     * Boxed so that an absent value differs from 0: a null gold is left off the wire and reads
     * back as null.
     */
    private Integer gold;

    public SmsValue()
    {
    }

    public static Schema<SmsValue> getSchema()
    {
        return schema;
    }

    // getters

    public String getShortCode()
    {
        return shortCode;
    }

    public Integer getGold()
    {
        return gold;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message from the Java stream and merges it into this object, so
        // a field the stream leaves out keeps its current value.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<SmsValue> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(SmsValue message)
    {
        return true;
    }

    public SmsValue newMessage()
    {
        return new SmsValue();
    }

    public Class<SmsValue> typeClass()
    {
        return SmsValue.class;
    }

    public String messageName()
    {
        return SmsValue.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SmsValue.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, SmsValue message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // If a field number appears twice, the later value overwrites the earlier one,
                    // so the last in the stream wins.
                    message.shortCode = input.readString();
                    break;
                case 2:
                    message.gold = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, SmsValue message) throws IOException
    {
        if(message.shortCode != null)
            output.writeString(1, message.shortCode, false);

        // The check also stops the unboxing of a null gold for writeInt32 from throwing
        // NullPointerException.
        if(message.gold != null)
            output.writeInt32(2, message.gold, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "shortCode";
            case 2: return "gold";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "shortCode" gives 1, while an unknown name such as "price" gives 0, the number
        // mergeFrom treats as end of message.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("shortCode", 1);
        fieldNumbers.put("gold", 2);
    }
}
