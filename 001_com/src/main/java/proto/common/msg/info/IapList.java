/*
 * Holds the in-app purchase items as a list of IapValue messages and serializes them with
 * protostuff, acting as its own Schema. mergeFrom appends each field-1 element, decoded by
 * IapValue's schema, and writeTo writes every non-null element back under the same number.
 * readExternal and writeExternal give Java serialization the same format in length-delimited graph
 * form.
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
 * The in-app purchase items.
 */
public final class IapList implements Message<IapList>, Schema<IapList>, Externalizable
{

    /**
     * Shared instance behind getSchema and cachedSchema; usable for any message because the schema
     * methods read and write only the message they receive.
     */
    static final IapList schema = new IapList();

    private List<IapValue> values;

    public IapList()
    {
    }

    public static Schema<IapList> getSchema()
    {
        return schema;
    }

    // getters

    public List<IapValue> getValues()
    {
        // Returns the field itself, so changes to the list change the message; null when nothing
        // was read.
        return values;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Pairs with readExternal; both use the delimited graph framing, so one side cannot change
        // alone.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<IapList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(IapList message)
    {
        return true;
    }

    public IapList newMessage()
    {
        return new IapList();
    }

    public Class<IapList> typeClass()
    {
        return IapList.class;
    }

    public String messageName()
    {
        return IapList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return IapList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, IapList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.values == null)
                        message.values = new ArrayList<IapValue>();
                    // A fresh IapValue is built for each element since no target is passed; list
                    // order follows wire order.
                    message.values.add(input.mergeObject(null, IapValue.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, IapList message) throws IOException
    {
        if(message.values != null)
        {
            for(IapValue value : message.values)
            {
                if(value != null)
                    output.writeObject(1, value, IapValue.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "values";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    /**
     * Filled once at class load and left unchanged; must agree with getFieldName and the numbers
     * in mergeFrom and writeTo.
     */
    static
    {
        fieldNumbers.put("values", 1);
    }
}
