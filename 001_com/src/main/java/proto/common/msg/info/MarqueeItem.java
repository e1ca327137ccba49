/*
 * Holds a single optional text and serializes it with protostuff, acting as its own Schema.
 * mergeFrom reads field 1 into text and writeTo writes it back only when set, so an unset text
 * round-trips as null. AnnouncementList nests this type as its field-2 list, reaching it through
 * getSchema.
 */
package proto.common.msg.info;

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
 * One text of the scrolling marquee.
 */
public final class MarqueeItem implements Message<MarqueeItem>, Schema<MarqueeItem>, Externalizable
{

    /**
     * Shared schema instance; serves every MarqueeItem because the schema methods use only the
     * message argument.
     */
    static final MarqueeItem schema = new MarqueeItem();

    private String text;

    public MarqueeItem()
    {
    }

    public static Schema<MarqueeItem> getSchema()
    {
        return schema;
    }

    // getters

    public String getText()
    {
        // Null when field 1 was absent from the decoded data.
        return text;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object, so a text in the stream replaces the current one and its
        // absence keeps it.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MarqueeItem> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(MarqueeItem message)
    {
        return true;
    }

    public MarqueeItem newMessage()
    {
        return new MarqueeItem();
    }

    public Class<MarqueeItem> typeClass()
    {
        return MarqueeItem.class;
    }

    public String messageName()
    {
        return MarqueeItem.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MarqueeItem.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, MarqueeItem message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // If field 1 appears more than once, the last string wins.
                    message.text = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, MarqueeItem message) throws IOException
    {
        if(message.text != null)
            output.writeString(1, message.text, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "text";
            // Any number other than 1 has no name.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names map to 0, the number that ends mergeFrom's loop.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    /**
     * Filled once at class load and not changed afterwards.
     */
    static
    {
        fieldNumbers.put("text", 1);
    }
}
