/*
 * Holds a command string and a list of SmsValue messages and serializes both with protostuff,
 * acting as its own Schema. mergeFrom reads field 1 as a single string and appends each field-2
 * element, decoded by SmsValue's schema, to values; writeTo writes the string first, then each
 * non-null element. readExternal and writeExternal route Java serialization through the same pair
 * in length-delimited graph form.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SMS top-ups and the command text the SMS starts with.
 */
public final class SmsList implements Message<SmsList>, Schema<SmsList>, Externalizable
{

    static final SmsList schema = new SmsList();

    /**
     * Null when field 1 was absent; writeTo then omits it.
     */
    private String commandCode;
    /**
     * Created on the first field-2 element; an empty list writes nothing and reads back as null.
     */
    private List<SmsValue> values;

    public SmsList()
    {
    }

    public static Schema<SmsList> getSchema()
    {
        return schema;
    }

    // getters

    public String getCommandCode()
    {
        return commandCode;
    }

    public List<SmsValue> getValues()
    {
        return values;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object: a command string in the stream replaces the current one, while
        // values are appended.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<SmsList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(SmsList message)
    {
        return true;
    }

    public SmsList newMessage()
    {
        return new SmsList();
    }

    public Class<SmsList> typeClass()
    {
        return SmsList.class;
    }

    public String messageName()
    {
        return SmsList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SmsList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, SmsList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Singular field, so a repeated field 1 keeps only the last string read.
                    message.commandCode = input.readString();
                    break;
                case 2:
                    if(message.values == null)
                        message.values = new ArrayList<SmsValue>();
                    // Each element is built fresh through SmsValue's schema since no target is
                    // passed; order follows the wire.
                    message.values.add(input.mergeObject(null, SmsValue.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, SmsList message) throws IOException
    {
        if(message.commandCode != null)
            output.writeString(1, message.commandCode, false);

        if(message.values != null)
        {
            for(SmsValue value : message.values)
            {
                if(value != null)
                    output.writeObject(2, value, SmsValue.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "commandCode";
            case 2: return "values";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names give 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    /**
     * Filled once at class load; must match getFieldName and the numbers used in mergeFrom and
     * writeTo.
     */
    static
    {
        fieldNumbers.put("commandCode", 1);
        fieldNumbers.put("values", 2);
    }
}
