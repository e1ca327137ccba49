/*
 * A protostuff message class that is also its own schema: one static instance serves as the schema
 * for every ArenaLeader. mergeFrom reads tagged fields 1 to 5 into a target message, and writeTo
 * emits the non-null ones under the same numbers. Java serialization goes through the same schema
 * in the graph format, so readExternal and writeExternal stay in step with mergeFrom and writeTo.
 * The fields have only getters, so instances are filled by decoding.
 */
package game.client.proto.msg.arena;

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
 * One player on an arena leaderboard.
 */
public final class ArenaLeader implements Message<ArenaLeader>, Schema<ArenaLeader>, Externalizable
{

    /**
     * A stateless schema instance returned by both getSchema and cachedSchema; its own data fields
     * stay null.
     */
    static final ArenaLeader schema = new ArenaLeader();

    /**
     * Each field is nullable, and null means the tag was absent from everything merged into this
     * instance.
     */
    private String username;
    private String fullname;
    private Long gold;
    private String avatar;
    private Long fbId;

    public ArenaLeader()
    {
    }

    public static Schema<ArenaLeader> getSchema()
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

    public Long getGold()
    {
        return gold;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public Long getFbId()
    {
        return fbId;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-delimited graph-format message from the stream; writeExternal writes the
        // matching form.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<ArenaLeader> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(ArenaLeader message)
    {
        return true;
    }

    public ArenaLeader newMessage()
    {
        // Gives protostuff an empty target to fill when it needs a fresh message.
        return new ArenaLeader();
    }

    public Class<ArenaLeader> typeClass()
    {
        return ArenaLeader.class;
    }

    public String messageName()
    {
        return ArenaLeader.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ArenaLeader.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, ArenaLeader message) throws IOException
    {
        // Every field is singular and simply overwritten, so a tag seen twice keeps its last
        // value, and merging into a filled message replaces only the tags present.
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
                    message.gold = input.readInt64();
                    break;
                case 4:
                    message.avatar = input.readString();
                    break;
                case 5:
                    message.fbId = input.readInt64();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, ArenaLeader message) throws IOException
    {
        if(message.username != null)
            output.writeString(1, message.username, false);

        if(message.fullname != null)
            output.writeString(2, message.fullname, false);

        // gold and fbId are written as int64 varints, so a negative value takes the full ten
        // bytes.
        if(message.gold != null)
            output.writeInt64(3, message.gold, false);

        if(message.avatar != null)
            output.writeString(4, message.avatar, false);

        if(message.fbId != null)
            output.writeInt64(5, message.fbId, false);
    }

    /**
     * Maps tag numbers back to names, the inverse of getFieldNumber; unknown numbers give null.
     */
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "username";
            case 2: return "fullname";
            case 3: return "gold";
            case 4: return "avatar";
            case 5: return "fbId";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names give 0, the number mergeFrom treats as the end of a message, so 0 never
        // matches a real field.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once in the static initializer and only read afterwards; it must list the same name
     * and number pairs as getFieldName and mergeFrom.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("username", 1);
        fieldNumbers.put("fullname", 2);
        fieldNumbers.put("gold", 3);
        fieldNumbers.put("avatar", 4);
        fieldNumbers.put("fbId", 5);
    }
}
