/*
 * Holds one game's leaderboard, a game number plus a list of GameBoardEntry rows, and acts as its
 * own protostuff schema. Entries travel as repeated field 2: writeTo writes each non-null entry as
 * a separate nested message, and mergeFrom builds a fresh entry through GameBoardEntry's schema
 * for each one it meets and appends it, so the order on the wire is the order of the list.
 * GameBoardList carries these groups in turn.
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
 * The leaderboard of one game.
 */
public final class GameBoardGroup implements Message<GameBoardGroup>, Schema<GameBoardGroup>, Externalizable
{

    /**
     * Shared schema instance; GameBoardList reads and writes each group through it.
     */
    static final GameBoardGroup schema = new GameBoardGroup();

    private Integer game;
    private List<GameBoardEntry> entries;

    public GameBoardGroup()
    {
    }

    public static Schema<GameBoardGroup> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getGame()
    {
        return game;
    }

    /**
     * Returns the live list, or null when the message held no entries, so callers need a null
     * check before iterating.
     */
    public List<GameBoardEntry> getEntries()
    {
        return entries;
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

    public Schema<GameBoardGroup> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(GameBoardGroup message)
    {
        return true;
    }

    public GameBoardGroup newMessage()
    {
        return new GameBoardGroup();
    }

    public Class<GameBoardGroup> typeClass()
    {
        return GameBoardGroup.class;
    }

    public String messageName()
    {
        return GameBoardGroup.class.getSimpleName();
    }

    public String messageFullName()
    {
        return GameBoardGroup.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, GameBoardGroup message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.game = input.readInt32();
                    break;
                case 2:
                    if(message.entries == null)
                        message.entries = new ArrayList<GameBoardEntry>();
                    // Passing null makes mergeObject start a new entry each time, so each field 2
                    // becomes its own row; three field-2 records give a list of three entries in
                    // stream order.
                    message.entries.add(input.mergeObject(null, GameBoardEntry.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, GameBoardGroup message) throws IOException
    {
        // game is boxed; the check keeps its unboxing from throwing and leaves a null game off the
        // wire.
        if(message.game != null)
            output.writeInt32(1, message.game, false);

        if(message.entries != null)
        {
            for(GameBoardEntry value : message.entries)
            {
                // Null rows are dropped, so a list of [a, null, b] reads back as [a, b].
                if(value != null)
                    output.writeObject(2, value, GameBoardEntry.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "game";
            case 2: return "entries";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "entries" gives 2, and any unknown name gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("game", 1);
        fieldNumbers.put("entries", 2);
    }
}
