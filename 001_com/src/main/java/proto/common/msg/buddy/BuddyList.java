/*
 * Carries a list of BuddyInfo entries as repeated protostuff field 1 and serves as its own schema.
 * writeTo writes each non-null element as a separate field-1 entry, and mergeFrom appends one
 * newly built BuddyInfo per entry, so list order survives a round trip. Each element's own fields
 * are handled by BuddyInfo's schema.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's buddies.
 */
public final class BuddyList implements Message<BuddyList>, Schema<BuddyList>, Externalizable
{

    /**
     * Shared instance for getSchema and cachedSchema; it holds no list of its own that the schema
     * methods use.
     */
    static final BuddyList schema = new BuddyList();

    /**
     * An empty list and a null list both write nothing, so an empty list reads back as null.
     */
    private List<BuddyInfo> buddies;

    public BuddyList()
    {
    }

    public static Schema<BuddyList> getSchema()
    {
        return schema;
    }

    // getters

    public List<BuddyInfo> getBuddies()
    {
        // Returns the list itself, not a copy, so edits through it change what writeTo sends.
        return buddies;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merging into an instance that already has buddies appends to its list rather than
        // replacing it.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BuddyList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(BuddyList message)
    {
        return true;
    }

    public BuddyList newMessage()
    {
        return new BuddyList();
    }

    public Class<BuddyList> typeClass()
    {
        return BuddyList.class;
    }

    public String messageName()
    {
        return BuddyList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BuddyList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, BuddyList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Each entry adds one element: three field-1 entries give a three-element list
                    // in input order.
                    if(message.buddies == null)
                        message.buddies = new ArrayList<BuddyInfo>();
                    // A null target makes mergeObject create a new BuddyInfo, so elements never
                    // share an object.
                    message.buddies.add(input.mergeObject(null, BuddyInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, BuddyList message) throws IOException
    {
        if(message.buddies != null)
        {
            for(BuddyInfo value : message.buddies)
            {
                // Skipping nulls means a list [a, null, b] reads back as [a, b]; true marks each
                // write as a repeated element.
                if(value != null)
                    output.writeObject(1, value, BuddyInfo.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "buddies";
            // Any number other than 1 gives null.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // "buddies" gives 1; every other name gives 0, a number no field uses.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once in the static block and only read afterwards; it must match getFieldName.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("buddies", 1);
    }
}
