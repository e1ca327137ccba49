/*
 * Describes one player's row on a per-game leaderboard as eight optional fields, and serializes it
 * with protostuff by being its own schema. The fields are private and there are no setters, so
 * outside this class they are only filled by mergeFrom, which reads numbers 1 to 8 into the
 * matching fields until it meets number 0. writeTo writes the same numbers in ascending order and
 * skips nulls. GameBoardGroup reads and writes its rows through getSchema, so this class is the
 * innermost level of the leaderboard messages.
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
 * One row of a game's leaderboard.
 */
public final class GameBoardEntry implements Message<GameBoardEntry>, Schema<GameBoardEntry>, Externalizable
{

    /**
     * Schema singleton; GameBoardGroup reads and writes every entry through it, so it must hold no
     * data of its own.
     */
    static final GameBoardEntry schema = new GameBoardEntry();

    private Integer userId;
    private String username;
    private String fullname;
    private String avatar;
    /**
     * A 64-bit id, written as int64 under number 5, while userId beside it is 32-bit.
     */
    private Long fbId;
    /**
     * Gold here is an Integer read as int32, so it tops out at 2,147,483,647; GoldBoardEntry keeps
     * its gold as a Long instead.
     */
    private Integer gold;
    private Integer win;
    private Integer lose;

    public GameBoardEntry()
    {
    }

    public static Schema<GameBoardEntry> getSchema()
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

    public Integer getGold()
    {
        return gold;
    }

    public Integer getWin()
    {
        return win;
    }

    public Integer getLose()
    {
        return lose;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message from the Java stream into this object, using the same
        // schema methods as every other path.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<GameBoardEntry> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(GameBoardEntry message)
    {
        return true;
    }

    public GameBoardEntry newMessage()
    {
        return new GameBoardEntry();
    }

    public Class<GameBoardEntry> typeClass()
    {
        return GameBoardEntry.class;
    }

    public String messageName()
    {
        return GameBoardEntry.class.getSimpleName();
    }

    public String messageFullName()
    {
        return GameBoardEntry.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, GameBoardEntry message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Each case overwrites its field, so if a number appears twice the last value
                    // read wins.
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
                    message.gold = input.readInt32();
                    break;
                case 7:
                    message.win = input.readInt32();
                    break;
                case 8:
                    message.lose = input.readInt32();
                    break;
                default:
                    // Skips a field this class does not know, so a message carrying extra fields
                    // can still be read.
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, GameBoardEntry message) throws IOException
    {
        // The null checks matter most for the boxed numbers: unboxing a null userId, fbId, gold,
        // win or lose to write it would throw NullPointerException.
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
            output.writeInt32(6, message.gold, false);

        if(message.win != null)
            output.writeInt32(7, message.win, false);

        if(message.lose != null)
            output.writeInt32(8, message.lose, false);
    }

    /**
     * Inverse of getFieldNumber for 1 to 8; any other number, 0 included, gives null.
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
            case 7: return "win";
            case 8: return "lose";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "win" gives 7; a misspelt "wins" gives 0, which mergeFrom treats as end of
        // message.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("userId", 1);
        fieldNumbers.put("username", 2);
        fieldNumbers.put("fullname", 3);
        fieldNumbers.put("avatar", 4);
        fieldNumbers.put("fbId", 5);
        fieldNumbers.put("gold", 6);
        fieldNumbers.put("win", 7);
        fieldNumbers.put("lose", 8);
    }
}
