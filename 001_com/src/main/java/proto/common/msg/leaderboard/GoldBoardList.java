/*
 * Holds the gold ranking as an ordered list of GoldBoardEntry rows, sent as repeated field 1, and
 * acts as its own protostuff schema. writeTo writes each non-null row as its own nested message
 * through GoldBoardEntry's schema, and mergeFrom appends one new row per field-1 record, so the
 * ranking order on the wire is the list order. Java serialization reuses the same schema methods
 * through GraphIOUtil.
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
 * The richest-players board.
 */
public final class GoldBoardList implements Message<GoldBoardList>, Schema<GoldBoardList>, Externalizable
{

    /**
     * Shared schema instance; its own entries field is never filled.
     */
    static final GoldBoardList schema = new GoldBoardList();

    private List<GoldBoardEntry> entries;

    public GoldBoardList()
    {
    }

    public static Schema<GoldBoardList> getSchema()
    {
        return schema;
    }

    // getters

    public List<GoldBoardEntry> getEntries()
    {
        // Returns the list itself, or null when no row was read; edits made through it change what
        // writeTo sends.
        return entries;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes a length prefix and then the message, the form readExternal expects.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<GoldBoardList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(GoldBoardList message)
    {
        return true;
    }

    public GoldBoardList newMessage()
    {
        return new GoldBoardList();
    }

    public Class<GoldBoardList> typeClass()
    {
        return GoldBoardList.class;
    }

    public String messageName()
    {
        return GoldBoardList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return GoldBoardList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, GoldBoardList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.entries == null)
                        message.entries = new ArrayList<GoldBoardEntry>();
                    // null as the first argument makes a new GoldBoardEntry per record; for
                    // example, records for userIds 7, 3 and 9 become entries in that order.
                    message.entries.add(input.mergeObject(null, GoldBoardEntry.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, GoldBoardList message) throws IOException
    {
        if(message.entries != null)
        {
            for(GoldBoardEntry value : message.entries)
            {
                // A null row is dropped, so the rows after it move up one position when read back.
                if(value != null)
                    output.writeObject(1, value, GoldBoardEntry.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "entries";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Example: "entries" gives 1; anything else gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("entries", 1);
    }
}
