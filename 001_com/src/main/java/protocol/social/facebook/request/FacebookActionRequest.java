/*
 * Carries a token string and an optional list of 64-bit ids from client to server, and acts as its
 * own protostuff schema. Unlike the leaderboard messages it has setters and no getters, so callers
 * build it with setToken and setInviteeIds and then write it, while a receiver fills it through
 * mergeFrom. The id list is a repeated scalar field: each id is written as its own int64 under
 * number 2, and mergeFrom appends them back in order.
 */
package protocol.social.facebook.request;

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
 * What the client tells the server after a Facebook like, share or invite: the Facebook
 * access token and, for an invite, the ids of the friends invited.
 */
public final class FacebookActionRequest implements Message<FacebookActionRequest>, Schema<FacebookActionRequest>, Externalizable
{

    static final FacebookActionRequest schema = new FacebookActionRequest();

    /**
     * Written as field 1 when set; a null token leaves the field off the wire.
     */
    private String token;
    private List<Long> inviteeIds;

    public FacebookActionRequest()
    {
    }

    public static Schema<FacebookActionRequest> getSchema()
    {
        return schema;
    }

    // setters

    public void setToken(String token)
    {
        this.token = token;
    }

    /**
     * Keeps the caller's list itself, so adding to it afterwards changes what the next writeTo
     * sends.
     */
    public void setInviteeIds(List<Long> inviteeIds)
    {
        this.inviteeIds = inviteeIds;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message from the Java stream into this object; ids read are
        // appended to any list already set.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<FacebookActionRequest> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(FacebookActionRequest message)
    {
        return true;
    }

    public FacebookActionRequest newMessage()
    {
        return new FacebookActionRequest();
    }

    public Class<FacebookActionRequest> typeClass()
    {
        return FacebookActionRequest.class;
    }

    public String messageName()
    {
        return FacebookActionRequest.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FacebookActionRequest.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, FacebookActionRequest message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A second field 1 replaces the token read before it.
                    message.token = input.readString();
                    break;
                case 2:
                    if(message.inviteeIds == null)
                        message.inviteeIds = new ArrayList<Long>();
                    // Each field 2 record adds one id; for example, records 11, 22, 11 give [11,
                    // 22, 11], duplicates kept.
                    message.inviteeIds.add(input.readInt64());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, FacebookActionRequest message) throws IOException
    {
        if(message.token != null)
            output.writeString(1, message.token, false);

        if(message.inviteeIds != null)
        {
            for(Long value : message.inviteeIds)
            {
                // Null ids are skipped; the check also keeps the unboxing for writeInt64 from
                // throwing.
                if(value != null)
                    output.writeInt64(2, value, true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "token";
            case 2: return "inviteeIds";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "inviteeIds" gives 2; an unknown name gives 0, the number mergeFrom treats as
        // end of message.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("token", 1);
        fieldNumbers.put("inviteeIds", 2);
    }
}
