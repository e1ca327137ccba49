/*
 * Holds the free-gold settings as seven optional fields numbered 1 to 7: three gold amounts, the
 * share caption, description and link, and an invite count per round. writeTo emits each non-null
 * field under its number, and mergeFrom assigns fields back by the same number. The static schema
 * instance does this work for all objects. FreeCoinInfo nests this message as its field 1, so
 * changing a number here changes what that parent reads. getFieldName and fieldNumbers must list
 * the same seven pairs as the two switch statements.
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
import java.util.HashMap;

/**
 * The gold paid for a Facebook like, share and invite, and the texts and link a share uses.
 */
public final class FreeCoinConfig implements Message<FreeCoinConfig>, Schema<FreeCoinConfig>, Externalizable
{

    static final FreeCoinConfig schema = new FreeCoinConfig();

    /**
     * Boxed types let null stand for absent; a value of 0 is still written, since writeTo tests
     * only for null.
     */
    private Integer fbLikeAmount;
    private Integer fbShareAmount;
    private Integer fbInvitePerFriendAmount;
    private String fbShareCaption;
    private String fbShareDescription;
    private String fbShareLink;
    private Integer fbInviteCountPerRound;

    public FreeCoinConfig()
    {
    }

    public static Schema<FreeCoinConfig> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getFbLikeAmount()
    {
        return fbLikeAmount;
    }

    public Integer getFbShareAmount()
    {
        return fbShareAmount;
    }

    public Integer getFbInvitePerFriendAmount()
    {
        return fbInvitePerFriendAmount;
    }

    public String getFbShareCaption()
    {
        return fbShareCaption;
    }

    public String getFbShareDescription()
    {
        return fbShareDescription;
    }

    public String getFbShareLink()
    {
        return fbShareLink;
    }

    public Integer getFbInviteCountPerRound()
    {
        return fbInviteCountPerRound;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message into this instance; fields absent from the stream keep
        // their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<FreeCoinConfig> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(FreeCoinConfig message)
    {
        return true;
    }

    public FreeCoinConfig newMessage()
    {
        return new FreeCoinConfig();
    }

    public Class<FreeCoinConfig> typeClass()
    {
        return FreeCoinConfig.class;
    }

    public String messageName()
    {
        return FreeCoinConfig.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FreeCoinConfig.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, FreeCoinConfig message) throws IOException
    {
        // Each pass reads the next field number. The loop exits only through case 0, which the
        // input gives when the message ends.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // readInt32 yields an int that is boxed into the Integer field; a repeated
                    // number overwrites the earlier value.
                    message.fbLikeAmount = input.readInt32();
                    break;
                case 2:
                    message.fbShareAmount = input.readInt32();
                    break;
                case 3:
                    message.fbInvitePerFriendAmount = input.readInt32();
                    break;
                case 4:
                    message.fbShareCaption = input.readString();
                    break;
                case 5:
                    message.fbShareDescription = input.readString();
                    break;
                case 6:
                    // The link is stored exactly as read, with no check on its form.
                    message.fbShareLink = input.readString();
                    break;
                case 7:
                    message.fbInviteCountPerRound = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, FreeCoinConfig message) throws IOException
    {
        // Fields are written in number order 1 to 7 with the repeated flag false, which matches
        // the single-value reads in mergeFrom.
        if(message.fbLikeAmount != null)
            output.writeInt32(1, message.fbLikeAmount, false);

        if(message.fbShareAmount != null)
            output.writeInt32(2, message.fbShareAmount, false);

        if(message.fbInvitePerFriendAmount != null)
            output.writeInt32(3, message.fbInvitePerFriendAmount, false);

        if(message.fbShareCaption != null)
            output.writeString(4, message.fbShareCaption, false);

        if(message.fbShareDescription != null)
            output.writeString(5, message.fbShareDescription, false);

        if(message.fbShareLink != null)
            output.writeString(6, message.fbShareLink, false);

        if(message.fbInviteCountPerRound != null)
            output.writeInt32(7, message.fbInviteCountPerRound, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "fbLikeAmount";
            case 2: return "fbShareAmount";
            case 3: return "fbInvitePerFriendAmount";
            case 4: return "fbShareCaption";
            case 5: return "fbShareDescription";
            case 6: return "fbShareLink";
            case 7: return "fbInviteCountPerRound";
            // Numbers outside 1 to 7 give null, mirroring the 0 that getFieldNumber returns for
            // unknown names.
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
        // Each pair here must agree with getFieldName and with the cases in mergeFrom and writeTo;
        // a mismatch would tie a name to the wrong field.
        fieldNumbers.put("fbLikeAmount", 1);
        fieldNumbers.put("fbShareAmount", 2);
        fieldNumbers.put("fbInvitePerFriendAmount", 3);
        fieldNumbers.put("fbShareCaption", 4);
        fieldNumbers.put("fbShareDescription", 5);
        fieldNumbers.put("fbShareLink", 6);
        fieldNumbers.put("fbInviteCountPerRound", 7);
    }
}
