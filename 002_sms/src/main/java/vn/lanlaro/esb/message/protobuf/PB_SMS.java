/*
 * Serializes a queued SMS with protostuff, with the class serving as both message and schema. The
 * single SCHEMA instance does the work for every message. writeFields writes each non-null field
 * under its number, and readFields reads numbered fields into a given message until the end marker
 * 0. Java serialization goes through the same schema: readExternal and writeExternal hand this
 * object to GraphIOUtil as both message and schema. Field names and numbers map both ways through
 * getFieldName and the FIELD_NUMBERS table. The class has setters but no getters, so values leave
 * it only by serialization.
 */
package vn.lanlaro.esb.message.protobuf;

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
 * Message and schema of a sent SMS as it is queued: nine string fields, 1 to 9.
 */
public final class PB_SMS
implements Message, Schema, Externalizable
{

    /**
     * A plain instance used as the schema; its own fields stay null and the schema methods never
     * read them.
     */
    static final PB_SMS SCHEMA = new PB_SMS();
    /**
     * Filled by the static block at the end, which runs after this assignment because static
     * initializers run in textual order.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();
    private String smsId;
    private String sender;
    private String receiver;
    private String content;
    private String desc;
    private String time;
    private String transId;
    private String operator;
    private String status;

    /**
     * The Schema methods take Object and cast it, so a message of another type fails with
     * ClassCastException.
     */
    public boolean isInitialized(Object message)
    {
        return this.checkInitialized((PB_SMS)message);
    }

    public void mergeFrom(Input input, Object message)
    throws IOException
    {
        this.readFields(input, (PB_SMS)message);
    }

    public Object newMessage()
    {
        return this.newInstance();
    }

    public void writeTo(Output output, Object message)
    throws IOException
    {
        this.writeFields(output, (PB_SMS)message);
    }

    public static Schema getSchema()
    {
        return SCHEMA;
    }

    public void setSmsId(String smsId)
    {
        this.smsId = smsId;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }

    public void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setTransId(String transId)
    {
        this.transId = transId;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    // java serialization

    public void readExternal(ObjectInput in)
    throws IOException
    {
        // Reads the length-delimited form that writeExternal writes and merges it into this
        // object. Externalizable also needs a public no-argument constructor, which here is the
        // implicit default one.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out)
    throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // schema methods

    public PB_SMS newInstance()
    {
        return new PB_SMS();
    }

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Class typeClass()
    {
        return PB_SMS.class;
    }

    public String messageName()
    {
        return PB_SMS.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PB_SMS.class.getName();
    }

    public boolean checkInitialized(PB_SMS message)
    {
        // No field is required: a message whose fields are all null counts as initialized.
        return true;
    }

    public void readFields(Input input, PB_SMS message)
    throws IOException
    {
        // readFieldNumber gives 0 at the end of the message. A number that appears twice keeps the
        // last value read, and numbers outside 1 to 9 go to handleUnknownField.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.smsId = input.readString();
                    break;
                case 2:
                    message.sender = input.readString();
                    break;
                case 3:
                    message.receiver = input.readString();
                    break;
                case 4:
                    message.content = input.readString();
                    break;
                case 5:
                    message.desc = input.readString();
                    break;
                case 6:
                    message.time = input.readString();
                    break;
                case 7:
                    message.transId = input.readString();
                    break;
                case 8:
                    message.operator = input.readString();
                    break;
                case 9:
                    message.status = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    /**
     * A null field is left out and comes back null after a round trip, while an empty string is
     * written and comes back empty. The false argument marks each field as not repeated.
     */
    public void writeFields(Output output, PB_SMS message)
    throws IOException
    {
        if(message.smsId != null)
            output.writeString(1, message.smsId, false);

        if(message.sender != null)
            output.writeString(2, message.sender, false);

        if(message.receiver != null)
            output.writeString(3, message.receiver, false);

        if(message.content != null)
            output.writeString(4, message.content, false);

        if(message.desc != null)
            output.writeString(5, message.desc, false);

        if(message.time != null)
            output.writeString(6, message.time, false);

        if(message.transId != null)
            output.writeString(7, message.transId, false);

        if(message.operator != null)
            output.writeString(8, message.operator, false);

        if(message.status != null)
            output.writeString(9, message.status, false);
    }

    /**
     * Unknown numbers, 0 included, give null.
     */
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "smsId";
            case 2: return "sender";
            case 3: return "receiver";
            case 4: return "content";
            case 5: return "desc";
            case 6: return "time";
            case 7: return "transId";
            case 8: return "operator";
            case 9: return "status";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)FIELD_NUMBERS.get(name);
        // The lookup is case-sensitive: "status" gives 9, while "Status" gives 0, the same number
        // readFields treats as the end of a message.
        return number == null ? 0 : number;
    }

    static
    {
        FIELD_NUMBERS.put("smsId", 1);
        FIELD_NUMBERS.put("sender", 2);
        FIELD_NUMBERS.put("receiver", 3);
        FIELD_NUMBERS.put("content", 4);
        FIELD_NUMBERS.put("desc", 5);
        FIELD_NUMBERS.put("time", 6);
        FIELD_NUMBERS.put("transId", 7);
        FIELD_NUMBERS.put("operator", 8);
        FIELD_NUMBERS.put("status", 9);
    }
}
