/*
 * Carries one buddy's profile and status as seven optional protostuff fields, numbered 1 to 7 in
 * declaration order, and serves as its own schema. writeTo emits each non-null field in number
 * order, and mergeFrom assigns each number it reads to its field, so getFieldName and fieldNumbers
 * must keep the same numbering. BuddyList uses it as its element type and reads and writes each
 * one as a nested message through getSchema.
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
 * One buddy: who, whether online and in which game, and whether locked.
 */
public final class BuddyInfo implements Message<BuddyInfo>, Schema<BuddyInfo>, Externalizable
{

    /**
     * Shared instance for getSchema and cachedSchema; the schema methods read and write their
     * message argument only.
     */
    static final BuddyInfo schema = new BuddyInfo();

    private String username;
    private String fullname;
    private String avatar;
    /**
     * Field 4 is the only 64-bit value here; gameId, field 5, is 32-bit.
     */
    private Long fbId;
    private Integer gameId;
    /**
     * Boxed Booleans let null mean not sent, while false is a real value and is written.
     */
    private Boolean online;
    private Boolean locked;

    public BuddyInfo()
    {
    }

    public static Schema<BuddyInfo> getSchema()
    {
        return schema;
    }

    // getters

    public String getUsername()
    {
        return username;
    }

    public String getFullname()
    {
        return fullname;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public Long getFbId()
    {
        return fbId;
    }

    public Integer getGameId()
    {
        return gameId;
    }

    public Boolean getOnline()
    {
        return online;
    }

    public Boolean getLocked()
    {
        return locked;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed graph-format message into this instance, overwriting only the
        // fields the input carries.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BuddyInfo> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(BuddyInfo message)
    {
        return true;
    }

    public BuddyInfo newMessage()
    {
        // Gives mergeObject a new instance when it is called with a null target, as BuddyList does
        // for each element.
        return new BuddyInfo();
    }

    public Class<BuddyInfo> typeClass()
    {
        return BuddyInfo.class;
    }

    public String messageName()
    {
        return BuddyInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BuddyInfo.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, BuddyInfo message) throws IOException
    {
        // Each case must consume its field's whole payload before the next readFieldNumber call.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.username = input.readString();
                    break;
                case 2:
                    message.fullname = input.readString();
                    break;
                case 3:
                    message.avatar = input.readString();
                    break;
                case 4:
                    // Must stay a 64-bit read to match the writeInt64 call in writeTo.
                    message.fbId = input.readInt64();
                    break;
                case 5:
                    message.gameId = input.readInt32();
                    break;
                case 6:
                    // A repeated field 6 replaces the earlier value: true followed by false leaves
                    // false.
                    message.online = input.readBool();
                    break;
                case 7:
                    message.locked = input.readBool();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, BuddyInfo message) throws IOException
    {
        // For example, a buddy with only username and online set produces just fields 1 and 6.
        if(message.username != null)
            output.writeString(1, message.username, false);

        if(message.fullname != null)
            output.writeString(2, message.fullname, false);

        if(message.avatar != null)
            output.writeString(3, message.avatar, false);

        if(message.fbId != null)
            output.writeInt64(4, message.fbId, false);

        if(message.gameId != null)
            output.writeInt32(5, message.gameId, false);

        if(message.online != null)
            output.writeBool(6, message.online, false);

        if(message.locked != null)
            output.writeBool(7, message.locked, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "username";
            case 2: return "fullname";
            case 3: return "avatar";
            case 4: return "fbId";
            case 5: return "gameId";
            case 6: return "online";
            case 7: return "locked";
            // Numbers outside 1 to 7 give null.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // The lookup is case-sensitive: "fbId" gives 4, but "fbid" gives 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once in the static block; add, remove or renumber a field here and in getFieldName
     * together.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("username", 1);
        fieldNumbers.put("fullname", 2);
        fieldNumbers.put("avatar", 3);
        fieldNumbers.put("fbId", 4);
        fieldNumbers.put("gameId", 5);
        fieldNumbers.put("online", 6);
        fieldNumbers.put("locked", 7);
    }
}
