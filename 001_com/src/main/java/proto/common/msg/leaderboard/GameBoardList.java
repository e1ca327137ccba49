/*
 * Wraps the leaderboards of every game into one message, a list of GameBoardGroup values sent as
 * repeated field 1, and acts as its own protostuff schema. It sits at the top of a three-level
 * nesting: writeTo hands each group to GameBoardGroup's schema, which in turn hands each entry to
 * GameBoardEntry's schema, and mergeFrom walks the same path to rebuild the tree. Java
 * serialization goes through the same schema methods via GraphIOUtil.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The leaderboard of each game.
 */
public final class GameBoardList implements Message<GameBoardList>, Schema<GameBoardList>, Externalizable
{

    /**
     * Shared schema instance; since it is also a GameBoardList, its groups field exists but is
     * never filled.
     */
    static final GameBoardList schema = new GameBoardList();

    private List<GameBoardGroup> groups;

    public GameBoardList()
    {
    }

    public static Schema<GameBoardList> getSchema()
    {
        return schema;
    }

    // getters

    public List<GameBoardGroup> getGroups()
    {
        // Returns the list itself, not a copy; it stays null when no group was read.
        return groups;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message from the Java stream into this object through its own
        // schema methods.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<GameBoardList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(GameBoardList message)
    {
        return true;
    }

    public GameBoardList newMessage()
    {
        return new GameBoardList();
    }

    public Class<GameBoardList> typeClass()
    {
        return GameBoardList.class;
    }

    public String messageName()
    {
        return GameBoardList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return GameBoardList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, GameBoardList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.groups == null)
                        message.groups = new ArrayList<GameBoardGroup>();
                    // Each field 1 record becomes a new group appended at the end; reading into a
                    // message that already has groups adds to them rather than replacing them.
                    message.groups.add(input.mergeObject(null, GameBoardGroup.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, GameBoardList message) throws IOException
    {
        if(message.groups != null)
        {
            for(GameBoardGroup value : message.groups)
            {
                // Null groups are skipped, so the list read back can be shorter than the one
                // written.
                if(value != null)
                    output.writeObject(1, value, GameBoardGroup.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "groups";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "groups" gives 1; anything else gives 0, the end-of-message number.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("groups", 1);
    }
}
