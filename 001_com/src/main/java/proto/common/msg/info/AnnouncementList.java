/*
 * Holds two repeated sub-message lists, announcements and marquee texts, and serializes them with
 * protostuff by acting as its own Schema. The static schema instance supplies the read and write
 * logic: mergeFrom rebuilds the lists from field numbers 1 and 2 by handing each element to the
 * item type's schema, and writeTo emits them under the same numbers. Java serialization goes
 * through readExternal and writeExternal, which route the object through those two methods in
 * length-delimited graph form. getFieldName and the name-to-number map carry the same numbering
 * for inputs that address fields by name.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The announcements and the marquee texts.
 */
public final class AnnouncementList implements Message<AnnouncementList>, Schema<AnnouncementList>, Externalizable
{

    /**
     * Shared schema instance returned by getSchema and cachedSchema; it can serve every message
     * because the schema methods only read and write the message passed to them, not this object's
     * own lists.
     */
    static final AnnouncementList schema = new AnnouncementList();

    private List<AnnouncementItem> announcements;
    private List<MarqueeItem> marquees;

    public AnnouncementList()
    {
    }

    public static Schema<AnnouncementList> getSchema()
    {
        return schema;
    }

    // getters

    public List<AnnouncementItem> getAnnouncements()
    {
        // Returns the message's own list, not a copy, or null when no announcement was read;
        // changes to it change the message.
        return announcements;
    }

    public List<MarqueeItem> getMarquees()
    {
        return marquees;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges rather than replaces: elements read here are appended to lists already present on
        // this object.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Must stay paired with readExternal, which expects the same delimited graph framing.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<AnnouncementList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(AnnouncementList message)
    {
        return true;
    }

    public AnnouncementList newMessage()
    {
        return new AnnouncementList();
    }

    public Class<AnnouncementList> typeClass()
    {
        return AnnouncementList.class;
    }

    public String messageName()
    {
        return AnnouncementList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return AnnouncementList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, AnnouncementList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.announcements == null)
                        message.announcements = new ArrayList<AnnouncementItem>();
                    // Passing null makes the input build a fresh AnnouncementItem through that
                    // item's schema, so each wire element becomes its own object, kept in wire
                    // order.
                    message.announcements.add(input.mergeObject(null, AnnouncementItem.getSchema()));
                    break;
                case 2:
                    if(message.marquees == null)
                        message.marquees = new ArrayList<MarqueeItem>();
                    message.marquees.add(input.mergeObject(null, MarqueeItem.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, AnnouncementList message) throws IOException
    {
        if(message.announcements != null)
        {
            for(AnnouncementItem value : message.announcements)
            {
                if(value != null)
                    output.writeObject(1, value, AnnouncementItem.getSchema(), true);
            }
        }

        if(message.marquees != null)
        {
            for(MarqueeItem value : message.marquees)
            {
                if(value != null)
                    output.writeObject(2, value, MarqueeItem.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "announcements";
            case 2: return "marquees";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once when the class loads and not changed afterwards; getFieldNumber turns a missing
     * name into 0, the same number that ends mergeFrom's loop.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("announcements", 1);
        fieldNumbers.put("marquees", 2);
    }
}
