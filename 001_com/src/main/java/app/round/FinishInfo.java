/*
 * Reports how a game ended as a protostuff message that is its own schema, holding a list of
 * FinishedHand entries. writeTo emits each non-null hand as a nested message under field 1.
 * mergeFrom appends each hand it reads, and both directions use FinishedHand's shared schema. Java
 * serialization wraps the same pair, length-delimited, through GraphIOUtil.
 */
package app.round;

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
 * The end of a game: every hand with its place and the cards left.
 */
public final class FinishInfo implements Message<FinishInfo>, Schema<FinishInfo>, Externalizable
{

    static final FinishInfo schema = new FinishInfo();

    /**
     * Stays null until a hand is read; getHands returns this list itself, so callers see later
     * merges into it.
     */
    private List<FinishedHand> hands;

    public FinishInfo()
    {
    }

    public static Schema<FinishInfo> getSchema()
    {
        return schema;
    }

    // getters

    public List<FinishedHand> getHands()
    {
        return hands;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merging into an object that already holds hands appends to its list rather than
        // replacing it.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<FinishInfo> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(FinishInfo message)
    {
        return true;
    }

    public FinishInfo newMessage()
    {
        return new FinishInfo();
    }

    public Class<FinishInfo> typeClass()
    {
        return FinishInfo.class;
    }

    public String messageName()
    {
        return FinishInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FinishInfo.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, FinishInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.hands == null)
                        message.hands = new ArrayList<FinishedHand>();
                    // mergeObject with null builds a fresh FinishedHand through the schema's
                    // newMessage and fills it from the nested message.
                    message.hands.add(input.mergeObject(null, FinishedHand.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, FinishInfo message) throws IOException
    {
        if(message.hands != null)
        {
            for(FinishedHand value : message.hands)
            {
                if(value != null)
                    output.writeObject(1, value, FinishedHand.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "hands";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Gives 0 for any name but "hands".
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("hands", 1);
    }
}
