/*
 * Carries a single optional int as protostuff field 1 and serves as its own schema. writeTo writes
 * the int only when it is set, and mergeFrom reads it back into the given instance, so both must
 * agree with getFieldName and fieldNumbers on that number.
 */
package game.client.proto.msg.play.room;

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
 * The seat position of a table's new owner.
 */
public final class RoomOwner implements Message<RoomOwner>, Schema<RoomOwner>, Externalizable
{

    /**
     * Shared instance handed out by getSchema and cachedSchema; mergeFrom and writeTo act on their
     * message argument, not on it.
     */
    static final RoomOwner schema = new RoomOwner();

    /**
     * Null means not sent; any int, including 0 and negative values, is written.
     */
    private Integer owner;

    public RoomOwner()
    {
    }

    public static Schema<RoomOwner> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getOwner()
    {
        return owner;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed graph-format message into this instance, so an owner already
        // set changes only if the input carries field 1.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<RoomOwner> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(RoomOwner message)
    {
        return true;
    }

    public RoomOwner newMessage()
    {
        // Gives the library an empty instance to fill when it has no target message.
        return new RoomOwner();
    }

    public Class<RoomOwner> typeClass()
    {
        return RoomOwner.class;
    }

    public String messageName()
    {
        return RoomOwner.class.getSimpleName();
    }

    public String messageFullName()
    {
        return RoomOwner.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, RoomOwner message) throws IOException
    {
        // Each case must read its whole payload before the next readFieldNumber call, or the
        // following number would be misread.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Repeated field-1 entries overwrite each other: owner 2 followed by owner 5
                    // leaves 5.
                    message.owner = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, RoomOwner message) throws IOException
    {
        // The false flag marks a single value, not a repeated element.
        if(message.owner != null)
            output.writeInt32(1, message.owner, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "owner";
            // Any number other than 1 gives null.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names give 0, which no field uses: "owner" gives 1 and anything else gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("owner", 1);
    }
}
