/*
 * Carries one username as a protostuff message that is also its own schema. writeTo emits the name
 * as field 1 when it is set, and mergeFrom reads field 1 back into the target instance. The static
 * schema instance serves every read and write. getFieldName and the fieldNumbers map link the
 * number 1 and the name "username" in both directions. Java serialization runs through the same
 * pair of methods using GraphIOUtil's length-prefixed form.
 */
package proto.common.msg.buddy;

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
 * The buddy that was removed.
 */
public final class BuddyRemove implements Message<BuddyRemove>, Schema<BuddyRemove>, Externalizable
{

    /**
     * Shared instance returned by both getSchema and cachedSchema; it acts as the schema for every
     * BuddyRemove rather than as a carrier of data.
     */
    static final BuddyRemove schema = new BuddyRemove();

    /**
     * Only assigned in mergeFrom; null means field 1 was absent, and writeTo then leaves it out.
     */
    private String username;

    public BuddyRemove()
    {
    }

    public static Schema<BuddyRemove> getSchema()
    {
        return schema;
    }

    // getters

    public String getUsername()
    {
        return username;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message from the stream and merges it into this instance, so a
        // username already set is replaced only if the stream carries field 1.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BuddyRemove> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(BuddyRemove message)
    {
        return true;
    }

    public BuddyRemove newMessage()
    {
        return new BuddyRemove();
    }

    public Class<BuddyRemove> typeClass()
    {
        return BuddyRemove.class;
    }

    public String messageName()
    {
        return BuddyRemove.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BuddyRemove.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, BuddyRemove message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A second field 1 in the same input overwrites the first, so the last value
                    // wins.
                    message.username = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, BuddyRemove message) throws IOException
    {
        if(message.username != null)
            output.writeString(1, message.username, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "username";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names map to 0, the same number that ends a message in mergeFrom, so 0 never
        // names a real field.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("username", 1);
    }
}
