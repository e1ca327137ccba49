/*
 * Records the user's free-gold progress as two optional booleans and a repeated list of invited
 * ids, numbered 1, 2 and 3. writeTo emits each id as its own field 3 entry. mergeFrom appends each
 * entry it meets to the list, so the list round-trips in order. FreeCoinInfo nests this message as
 * its field 2 through the static schema instance.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the user has done for free gold: liked, shared, and the Facebook ids invited.
 */
public final class FreeCoinStatus implements Message<FreeCoinStatus>, Schema<FreeCoinStatus>, Externalizable
{

    static final FreeCoinStatus schema = new FreeCoinStatus();

    /**
     * Null means the flag was not sent; false is still written, because writeTo checks only for
     * null.
     */
    private Boolean likedFb;
    private Boolean sharedFb;
    /**
     * Returned as is by the getter, so callers see, and can change, the same list that mergeFrom
     * fills.
     */
    private List<String> fbInvitedIds;

    public FreeCoinStatus()
    {
    }

    public static Schema<FreeCoinStatus> getSchema()
    {
        return schema;
    }

    // getters

    public Boolean getLikedFb()
    {
        return likedFb;
    }

    public Boolean getSharedFb()
    {
        return sharedFb;
    }

    public List<String> getFbInvitedIds()
    {
        return fbInvitedIds;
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

    public Schema<FreeCoinStatus> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(FreeCoinStatus message)
    {
        return true;
    }

    public FreeCoinStatus newMessage()
    {
        return new FreeCoinStatus();
    }

    public Class<FreeCoinStatus> typeClass()
    {
        return FreeCoinStatus.class;
    }

    public String messageName()
    {
        return FreeCoinStatus.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FreeCoinStatus.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, FreeCoinStatus message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.likedFb = input.readBool();
                    break;
                case 2:
                    message.sharedFb = input.readBool();
                    break;
                case 3:
                    // Example: an input with entries x then y under field 3 creates the list on x
                    // and yields [x, y]. Merging the same input again into the same object
                    // appends, giving four entries rather than two.
                    if(message.fbInvitedIds == null)
                        message.fbInvitedIds = new ArrayList<String>();
                    message.fbInvitedIds.add(input.readString());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, FreeCoinStatus message) throws IOException
    {
        if(message.likedFb != null)
            output.writeBool(1, message.likedFb, false);

        if(message.sharedFb != null)
            output.writeBool(2, message.sharedFb, false);

        // An empty list writes nothing, so it reads back as null rather than as an empty list.
        if(message.fbInvitedIds != null)
        {
            for(String value : message.fbInvitedIds)
            {
                if(value != null)
                    output.writeString(3, value, true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "likedFb";
            case 2: return "sharedFb";
            case 3: return "fbInvitedIds";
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
        fieldNumbers.put("likedFb", 1);
        fieldNumbers.put("sharedFb", 2);
        fieldNumbers.put("fbInvitedIds", 3);
    }
}
