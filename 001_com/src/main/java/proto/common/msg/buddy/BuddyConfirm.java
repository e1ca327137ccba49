/*
 * Carries an optional invite id as int field 1 and an optional answer string as field 2 through
 * protostuff, acting as its own schema. writeTo skips null fields, and mergeFrom fills the given
 * instance from whatever numbers arrive, so a field never sent stays null after a round trip.
 * getFieldName and fieldNumbers mirror the same two numbers.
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
 * The answer to a buddy request: its id and "A" (accepted) or "D" (declined).
 */
public final class BuddyConfirm implements Message<BuddyConfirm>, Schema<BuddyConfirm>, Externalizable
{

    /**
     * Shared instance for getSchema and cachedSchema; it is not used to hold data.
     */
    static final BuddyConfirm schema = new BuddyConfirm();

    /**
     * Boxed so that null can mean not sent; 0 is a real value and is written.
     */
    private Integer inviteId;
    /**
     * mergeFrom stores whatever string arrives; nothing in this class limits it to particular
     * values.
     */
    private String confirm;

    public BuddyConfirm()
    {
    }

    public static Schema<BuddyConfirm> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getInviteId()
    {
        return inviteId;
    }

    public String getConfirm()
    {
        return confirm;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed graph-format message into this instance; a field already set
        // survives unless the input carries it.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BuddyConfirm> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(BuddyConfirm message)
    {
        return true;
    }

    public BuddyConfirm newMessage()
    {
        return new BuddyConfirm();
    }

    public Class<BuddyConfirm> typeClass()
    {
        return BuddyConfirm.class;
    }

    public String messageName()
    {
        return BuddyConfirm.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BuddyConfirm.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, BuddyConfirm message) throws IOException
    {
        // Fields may arrive in any order: field 2 before field 1 fills both the same way.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A repeated number overwrites the earlier value, so the last one read wins.
                    message.inviteId = input.readInt32();
                    break;
                case 2:
                    message.confirm = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, BuddyConfirm message) throws IOException
    {
        // Fields are written in number order, 1 then 2, with nulls left out.
        if(message.inviteId != null)
            output.writeInt32(1, message.inviteId, false);

        if(message.confirm != null)
            output.writeString(2, message.confirm, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "inviteId";
            case 2: return "confirm";
            // Numbers other than 1 and 2 give null.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // "confirm" gives 2 and "inviteId" gives 1; an unknown name gives 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once in the static block; it must stay in step with getFieldName.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("inviteId", 1);
        fieldNumbers.put("confirm", 2);
    }
}
