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
 * Message and schema that pair a shortcode string, field 1, with repeated TelcoConfig entries,
 * field 2.
 */
public final class ShortcodeConfig
implements Message, Schema, Externalizable
{

    /**
     * Shared schema instance. It is also a message object, so its fields must stay unset.
     */
    static final ShortcodeConfig SCHEMA = new ShortcodeConfig();
    private static final HashMap FIELD_NUMBERS = new HashMap();
    private String shortcode;
    private List telcos;

    public boolean isInitialized(Object message)
    {
        return this.checkInitialized((ShortcodeConfig)message);
    }

    public void mergeFrom(Input input, Object message)
    throws IOException
    {
        this.readFields(input, (ShortcodeConfig)message);
    }

    public Object newMessage()
    {
        return this.newInstance();
    }

    public void writeTo(Output output, Object message)
    throws IOException
    {
        this.writeFields(output, (ShortcodeConfig)message);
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

    public ShortcodeConfig()
    {

    }

    // schema methods

    public ShortcodeConfig newInstance()
    {
        return new ShortcodeConfig();
    }

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Class typeClass()
    {
        return ShortcodeConfig.class;
    }

    public String messageName()
    {
        return ShortcodeConfig.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ShortcodeConfig.class.getName();
    }

    public boolean checkInitialized(ShortcodeConfig message)
    {
        return true;
    }

    public void readFields(Input input, ShortcodeConfig message)
    throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // If the shortcode field appears more than once, only the last value is kept.
                    message.shortcode = input.readString();
                    break;
                case 2:
                    // The list is created on the first entry, so it stays null when no entries
                    // arrive. Merging into an existing message adds to the entries already there.
                    if(message.telcos == null)
                        message.telcos = new ArrayList();
                    // Each entry is decoded into a new TelcoConfig built by its schema.
                    message.telcos.add(input.mergeObject(null, TelcoConfig.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeFields(Output output, ShortcodeConfig message)
    throws IOException
    {
        // Only null is omitted. An empty shortcode string is still written.
        if(message.shortcode != null)
            output.writeString(1, message.shortcode, false);

        if(message.telcos != null)
        {
            for(TelcoConfig telcos : (List<TelcoConfig>)message.telcos)
            {
                // Null entries are dropped, so the list read back can be shorter than this one.
                // Every element must be a TelcoConfig or the cast fails.
                if(telcos != null)
                    output.writeObject(2, telcos, TelcoConfig.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "shortcode";
            case 2: return "telcos";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)FIELD_NUMBERS.get(name);
        // Returns 0 for an unknown name. Field number 0 is reserved as the end marker.
        return number == null ? 0 : number;
    }

    static
    {
        FIELD_NUMBERS.put("shortcode", 1);
        FIELD_NUMBERS.put("telcos", 2);
    }
}
