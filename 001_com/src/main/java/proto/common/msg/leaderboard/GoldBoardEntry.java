/*
 * Describes one player's row on the gold ranking: id, names, avatar, Facebook id and a gold total,
 * all optional, with the class acting as its own protostuff schema. mergeFrom fills fields from
 * numbers 1 to 6 until it reads 0, and writeTo writes the non-null ones under the same numbers.
 * The class has no setters, so outside it the fields change only through mergeFrom. GoldBoardList
 * reads and writes its rows through getSchema.
 */
package proto.common.msg.leaderboard;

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
 * One row of the richest-players board.
 */
public final class GoldBoardEntry implements Message<GoldBoardEntry>, Schema<GoldBoardEntry>, Externalizable
{

    /**
     * Schema singleton shared by every GoldBoardList read and write, so its own fields stay unset.
     */
    static final GoldBoardEntry schema = new GoldBoardEntry();

    private Integer userId;
    private String username;
    private String fullname;
    private String avatar;
    private Long fbId;
    /**
     * A Long, unlike the Integer gold of GameBoardEntry, so totals past 2,147,483,647 fit; it
     * travels as int64 under number 6.
     */
    private Long gold;

    public GoldBoardEntry()
    {
    }

    public static Schema<GoldBoardEntry> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getUserId()
    {
        return userId;
    }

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

    public Long getGold()
    {
        return gold;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message from the Java stream into this object, keeping any
        // field the stream leaves out.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<GoldBoardEntry> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(GoldBoardEntry message)
    {
        return true;
    }

    public GoldBoardEntry newMessage()
    {
        return new GoldBoardEntry();
    }

    public Class<GoldBoardEntry> typeClass()
    {
        return GoldBoardEntry.class;
    }

    public String messageName()
    {
        return GoldBoardEntry.class.getSimpleName();
    }

    public String messageFullName()
    {
        return GoldBoardEntry.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, GoldBoardEntry message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Repeated numbers overwrite, so the last value in the stream is kept.
                    message.userId = input.readInt32();
                    break;
                case 2:
                    message.username = input.readString();
                    break;
                case 3:
                    message.fullname = input.readString();
                    break;
                case 4:
                    message.avatar = input.readString();
                    break;
                case 5:
                    message.fbId = input.readInt64();
                    break;
                case 6:
                    // Must stay readInt64 to match the writeInt64 in writeTo; int32 here would not
                    // carry the full range of gold.
                    message.gold = input.readInt64();
                    break;
                default:
                    // Unknown numbers are skipped, so a message with extra fields still reads.
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, GoldBoardEntry message) throws IOException
    {
        // Each boxed field is checked first because unboxing a null Integer or Long for writeInt32
        // or writeInt64 throws NullPointerException.
        if(message.userId != null)
            output.writeInt32(1, message.userId, false);

        if(message.username != null)
            output.writeString(2, message.username, false);

        if(message.fullname != null)
            output.writeString(3, message.fullname, false);

        if(message.avatar != null)
            output.writeString(4, message.avatar, false);

        if(message.fbId != null)
            output.writeInt64(5, message.fbId, false);

        if(message.gold != null)
            output.writeInt64(6, message.gold, false);
    }

    /**
     * Maps 1 to 6 back to field names; 0 and any other number give null.
     */
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "userId";
            case 2: return "username";
            case 3: return "fullname";
            case 4: return "avatar";
            case 5: return "fbId";
            case 6: return "gold";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "fbId" gives 5, "gold" gives 6, and an unknown name gives 0.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Built once in the static block below and only read afterwards, by getFieldNumber.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("userId", 1);
        fieldNumbers.put("username", 2);
        fieldNumbers.put("fullname", 3);
        fieldNumbers.put("avatar", 4);
        fieldNumbers.put("fbId", 5);
        fieldNumbers.put("gold", 6);
    }
}
