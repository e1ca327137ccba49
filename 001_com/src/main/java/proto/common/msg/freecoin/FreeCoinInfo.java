/*
 * Bundles a FreeCoinConfig as field 1 and a FreeCoinStatus as field 2 into one message. Each
 * nested part is handled by that type's own static schema. writeTo writes each non-null part as an
 * embedded object. mergeFrom merges each embedded object into whatever part the target already
 * holds. Java serialization runs the same schema through GraphIOUtil.
 */
package proto.common.msg.freecoin;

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
 * The free-gold offer and the user's progress in it.
 */
public final class FreeCoinInfo implements Message<FreeCoinInfo>, Schema<FreeCoinInfo>, Externalizable
{

    static final FreeCoinInfo schema = new FreeCoinInfo();

    /**
     * Filled only by mergeFrom; stays null when the input has no field 1, and is then skipped by
     * writeTo.
     */
    private FreeCoinConfig config;
    private FreeCoinStatus status;

    public FreeCoinInfo()
    {
    }

    public static Schema<FreeCoinInfo> getSchema()
    {
        return schema;
    }

    // getters

    public FreeCoinConfig getConfig()
    {
        // Returns the nested object itself, so changes made through it show in this message.
        return config;
    }

    public FreeCoinStatus getStatus()
    {
        return status;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<FreeCoinInfo> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(FreeCoinInfo message)
    {
        return true;
    }

    public FreeCoinInfo newMessage()
    {
        return new FreeCoinInfo();
    }

    public Class<FreeCoinInfo> typeClass()
    {
        return FreeCoinInfo.class;
    }

    public String messageName()
    {
        return FreeCoinInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FreeCoinInfo.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, FreeCoinInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Passing the current config makes the nested fields merge into it. If it is
                    // null, a new one is created; otherwise fields absent from the input keep
                    // their old values.
                    message.config = input.mergeObject(message.config, FreeCoinConfig.getSchema());
                    break;
                case 2:
                    // Same merge rule as config, using FreeCoinStatus's schema. When status
                    // already exists, its invited-id list therefore grows rather than being
                    // replaced.
                    message.status = input.mergeObject(message.status, FreeCoinStatus.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, FreeCoinInfo message) throws IOException
    {
        if(message.config != null)
            output.writeObject(1, message.config, FreeCoinConfig.getSchema(), false);

        if(message.status != null)
            output.writeObject(2, message.status, FreeCoinStatus.getSchema(), false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "config";
            case 2: return "status";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("config", 1);
        fieldNumbers.put("status", 2);
    }
}
