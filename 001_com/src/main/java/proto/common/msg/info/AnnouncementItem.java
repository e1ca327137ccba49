/*
 * Holds one announcement's title and content as optional string fields 1 and 2. writeTo emits
 * whichever is non-null, and mergeFrom assigns them back by number using the shared static schema
 * instance. Java serialization goes through the same methods using GraphIOUtil's length-prefixed
 * form.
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
 * One announcement.
 */
public final class AnnouncementItem implements Message<AnnouncementItem>, Schema<AnnouncementItem>, Externalizable
{

    static final AnnouncementItem schema = new AnnouncementItem();

    /**
     * Only assigned in mergeFrom; a null title or content is left out on write and reads back as
     * null.
     */
    private String title;
    private String content;

    public AnnouncementItem()
    {
    }

    public static Schema<AnnouncementItem> getSchema()
    {
        return schema;
    }

    // getters

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so a field missing from the stream keeps its earlier value.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<AnnouncementItem> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(AnnouncementItem message)
    {
        return true;
    }

    public AnnouncementItem newMessage()
    {
        return new AnnouncementItem();
    }

    public Class<AnnouncementItem> typeClass()
    {
        return AnnouncementItem.class;
    }

    public String messageName()
    {
        return AnnouncementItem.class.getSimpleName();
    }

    public String messageFullName()
    {
        return AnnouncementItem.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, AnnouncementItem message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A repeated field 1 overwrites, so only the last title read is kept.
                    message.title = input.readString();
                    break;
                case 2:
                    message.content = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, AnnouncementItem message) throws IOException
    {
        // An empty string is non-null and is still written, so it reads back as empty rather than
        // absent.
        if(message.title != null)
            output.writeString(1, message.title, false);

        if(message.content != null)
            output.writeString(2, message.content, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "title";
            case 2: return "content";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Returns 0 for an unknown name, matching the end marker that mergeFrom treats as no
        // field.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        // Must match the cases in getFieldName, mergeFrom and writeTo; a changed number would
        // misread data written with the old one.
        fieldNumbers.put("title", 1);
        fieldNumbers.put("content", 2);
    }
}
