/*
 * Describes one ended hand as a protostuff message that is also its own schema. Seat position and
 * rank go out as boxed ints under fields 1 and 2, and the remaining cards as a string under field
 * 3. FinishInfo writes and reads these nested inside its hand list through the shared schema
 * instance. writeTo skips nulls, and mergeFrom fills fields until field 0, leaving missing ones
 * untouched. The number and name tables in getFieldName and getFieldNumber mirror the same three
 * fields.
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
import java.util.HashMap;

/**
 * A hand that has ended: its seat position, its rank (place) and the cards left in it, in
 * the char encoding of CardEncryptors.
 */
public final class FinishedHand implements Message<FinishedHand>, Schema<FinishedHand>, Externalizable
{

    static final FinishedHand schema = new FinishedHand();

    /**
     * Boxed so that a hand read without a position or rank keeps null instead of 0.
     */
    private Integer position;
    private Integer rank;
    /**
     * Kept as the encoded text; this class neither parses nor checks it.
     */
    private String cards;

    public FinishedHand()
    {
    }

    public static Schema<FinishedHand> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getPosition()
    {
        return position;
    }

    public Integer getRank()
    {
        return rank;
    }

    public String getCards()
    {
        return cards;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-delimited message through this class's own schema methods, merging into
        // the current fields.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<FinishedHand> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(FinishedHand message)
    {
        return true;
    }

    public FinishedHand newMessage()
    {
        return new FinishedHand();
    }

    public Class<FinishedHand> typeClass()
    {
        return FinishedHand.class;
    }

    public String messageName()
    {
        return FinishedHand.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FinishedHand.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, FinishedHand message) throws IOException
    {
        // Each pass reads the next tag. A number other than 0 to 3 goes to handleUnknownField, so
        // the fields after it are still read.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.position = input.readInt32();
                    break;
                case 2:
                    message.rank = input.readInt32();
                    break;
                case 3:
                    // readString decodes the field as UTF-8 text.
                    message.cards = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, FinishedHand message) throws IOException
    {
        if(message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.rank != null)
            output.writeInt32(2, message.rank, false);

        if(message.cards != null)
            output.writeString(3, message.cards, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "rank";
            case 3: return "cards";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Names not in the table give 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("rank", 2);
        fieldNumbers.put("cards", 3);
    }
}
