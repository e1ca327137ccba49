package app.messages;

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
import java.util.List;

/**
 * Holds two repeated fields: int32 values under number 1 and CommandMessage entries under number
 * 2. The two lists are read and written separately, and nothing here ties an index in one list to
 * the same index in the other.
 */
public final class TelcoConfig
implements Message, Schema, Externalizable
{

    /**
     * Shared schema instance. It is also a message object, so its lists must stay unset.
     */
    static final TelcoConfig SCHEMA = new TelcoConfig();
    private static final HashMap FIELD_NUMBERS = new HashMap();
    private List telcos;
    private List values;

    public boolean isInitialized(Object message)
    {
        return this.checkInitialized((TelcoConfig)message);
    }

    public void mergeFrom(Input input, Object message)
    throws IOException
    {
        this.readFields(input, (TelcoConfig)message);
    }

    public Object newMessage()
    {
        return this.newInstance();
    }

    public void writeTo(Output output, Object message)
    throws IOException
    {
        this.writeFields(output, (TelcoConfig)message);
    }

    public static Schema getSchema()
    {
        return SCHEMA;
    }

    // java serialization

    public void readExternal(ObjectInput in)
    throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out)
    throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public TelcoConfig()
    {

    }

    // schema methods

    public TelcoConfig newInstance()
    {
        return new TelcoConfig();
    }

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Class typeClass()
    {
        return TelcoConfig.class;
    }

    public String messageName()
    {
        return TelcoConfig.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TelcoConfig.class.getName();
    }

    public boolean checkInitialized(TelcoConfig message)
    {
        return true;
    }

    public void readFields(Input input, TelcoConfig message)
    throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.telcos == null)
                        message.telcos = new ArrayList();
                    // Each int32 arrives as its own field-1 entry and is appended in the order it
                    // arrives.
                    message.telcos.add(input.readInt32());
                    break;
                case 2:
                    if(message.values == null)
                        message.values = new ArrayList();
                    // Each entry is decoded into a new CommandMessage built by its schema.
                    message.values.add(input.mergeObject(null, CommandMessage.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, TelcoConfig message)
    throws IOException
    {
        if(message.telcos != null)
        {
            for(Integer telcos : (List<Integer>)message.telcos)
            {
                // True marks the value as one element of a repeated field. Null values are
                // skipped, which shortens the list and shifts the positions of later values.
                if(telcos != null)
                    output.writeInt32(1, telcos, true);
            }
        }

        // Every value entry is written after all telcos entries, but readFields accepts the two
        // fields interleaved in any order.
        if(message.values != null)
        {
            for(CommandMessage values : (List<CommandMessage>)message.values)
            {
                // Null entries are skipped. Any element that is not a CommandMessage fails the
                // cast.
                if(values != null)
                    output.writeObject(2, values, CommandMessage.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "telcos";
            case 2: return "values";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)FIELD_NUMBERS.get(name);
        // An unknown name maps to 0, which never names a field.
        return number == null ? 0 : number.intValue();
    }

    static
    {
        FIELD_NUMBERS.put("telcos", 1);
        FIELD_NUMBERS.put("values", 2);
    }
}
