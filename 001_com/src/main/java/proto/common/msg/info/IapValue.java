/*
 * Holds one purchase item as three optional scalars, an item string and two 32-bit integers, and
 * serializes them with protostuff, acting as its own Schema. mergeFrom reads fields 1 to 3 into
 * the matching fields and writeTo writes back each non-null one in ascending number order. IapList
 * nests this type and uses getSchema to decode and encode each element.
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
 * One in-app purchase item: its store id, its price and the gold it gives.
 */
public final class IapValue implements Message<IapValue>, Schema<IapValue>, Externalizable
{

    static final IapValue schema = new IapValue();

    /**
     * All three fields are nullable so that a missing field stays null rather than taking a
     * default such as 0.
     */
    private String item;
    private Integer itemCost;
    private Integer coinAmount;

    public IapValue()
    {
    }

    public static Schema<IapValue> getSchema()
    {
        return schema;
    }

    // getters

    public String getItem()
    {
        return item;
    }

    /**
     * Null when field 2 was absent; unboxing a null here throws a NullPointerException, so callers
     * must check first.
     */
    public Integer getItemCost()
    {
        return itemCost;
    }

    public Integer getCoinAmount()
    {
        return coinAmount;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object: fields present in the stream overwrite, absent ones keep their
        // current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<IapValue> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(IapValue message)
    {
        return true;
    }

    public IapValue newMessage()
    {
        return new IapValue();
    }

    public Class<IapValue> typeClass()
    {
        return IapValue.class;
    }

    public String messageName()
    {
        return IapValue.class.getSimpleName();
    }

    public String messageFullName()
    {
        return IapValue.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, IapValue message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A repeated field 1 overwrites: the last string read is kept.
                    message.item = input.readString();
                    break;
                case 2:
                    // readInt32 returns an int, boxed on assignment; a later field 2 replaces it,
                    // so reading 5 then 9 leaves 9.
                    message.itemCost = input.readInt32();
                    break;
                case 3:
                    message.coinAmount = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, IapValue message) throws IOException
    {
        if(message.item != null)
            output.writeString(1, message.item, false);

        if(message.itemCost != null)
            output.writeInt32(2, message.itemCost, false);

        if(message.coinAmount != null)
            output.writeInt32(3, message.coinAmount, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "item";
            case 2: return "itemCost";
            case 3: return "coinAmount";
            // Numbers outside 1 to 3 have no name.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // An unknown name yields 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("item", 1);
        fieldNumbers.put("itemCost", 2);
        fieldNumbers.put("coinAmount", 3);
    }
}
