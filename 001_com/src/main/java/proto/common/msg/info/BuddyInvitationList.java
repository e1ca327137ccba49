/*
 * Carries the list of received buddy invitations and serializes it with protostuff, acting as its
 * own Schema. mergeFrom appends each field-1 element to the invitations list, decoding it with the
 * Invitation schema obtained once at class load, and writeTo writes every non-null element under
 * the same number. readExternal and writeExternal route Java serialization through those two
 * methods in length-delimited graph form.
 */
package proto.common.msg.info;

import app.proto.Invitation;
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
 * The buddy requests the user has received.
 */
public final class BuddyInvitationList implements Message<BuddyInvitationList>, Schema<BuddyInvitationList>, Externalizable
{

    /**
     * Singleton returned by getSchema and cachedSchema; it works as the schema for every message
     * because mergeFrom and writeTo touch only the message they are given.
     */
    static final BuddyInvitationList schema = new BuddyInvitationList();

    /**
     * Invitation keeps its schema to its own package; any instance hands it out.
     */
    private static final Schema invitationSchema = new Invitation().cachedSchema();

    /**
     * Null until the first invitation is read; an empty list and a null list both write nothing.
     */
    private List<Invitation> invitations;

    public BuddyInvitationList()
    {
    }

    public static Schema<BuddyInvitationList> getSchema()
    {
        return schema;
    }

    // getters

    public List<Invitation> getInvitations()
    {
        // Hands out the message's own list, not a copy; null when no invitation was decoded.
        return invitations;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Appends decoded invitations to any already held, so reusing one object across reads
        // accumulates them.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BuddyInvitationList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(BuddyInvitationList message)
    {
        return true;
    }

    public BuddyInvitationList newMessage()
    {
        return new BuddyInvitationList();
    }

    public Class<BuddyInvitationList> typeClass()
    {
        return BuddyInvitationList.class;
    }

    public String messageName()
    {
        return BuddyInvitationList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BuddyInvitationList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, BuddyInvitationList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.invitations == null)
                        message.invitations = new ArrayList<Invitation>();
                    // The raw schema yields an Object, hence the cast; a new object is built for
                    // each element because no existing target is passed.
                    message.invitations.add((Invitation) input.mergeObject(null, invitationSchema));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, BuddyInvitationList message) throws IOException
    {
        if(message.invitations != null)
        {
            for(Invitation value : message.invitations)
            {
                if(value != null)
                    output.writeObject(1, value, invitationSchema, true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "invitations";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // An unknown name maps to 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    /**
     * Runs at class load after the schema singleton is built; the constructor does not use this
     * map, so the order of the two static initializers does not matter.
     */
    static
    {
        fieldNumbers.put("invitations", 1);
    }
}
