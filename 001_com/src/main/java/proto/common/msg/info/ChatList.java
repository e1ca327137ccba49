/*
 * Wraps a list of ChatEntry messages and serializes it with protostuff, acting as its own Schema.
 * mergeFrom decodes each field-1 element with ChatEntry's schema and appends it, creating the list
 * on the first one; writeTo writes each non-null entry back under field 1. Java serialization
 * delegates to the same pair through readExternal and writeExternal.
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
 * The quick-chat templates of each game.
 */
public final class ChatList implements Message<ChatList>, Schema<ChatList>, Externalizable
{

    /**
     * One instance serves as the schema for all ChatList messages, since mergeFrom and writeTo
     * work only on the message argument.
     */
    static final ChatList schema = new ChatList();

    private List<ChatEntry> entries;

    public ChatList()
    {
    }

    public static Schema<ChatList> getSchema()
    {
        return schema;
    }

    // getters

    public List<ChatEntry> getEntries()
    {
        // Returns the message's own list; null means no entry was decoded, not that the list is
        // empty.
        return entries;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object, so entries read here are added after any already in the list.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<ChatList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(ChatList message)
    {
        return true;
    }

    public ChatList newMessage()
    {
        return new ChatList();
    }

    public Class<ChatList> typeClass()
    {
        return ChatList.class;
    }

    public String messageName()
    {
        return ChatList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ChatList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, ChatList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.entries == null)
                        message.entries = new ArrayList<ChatEntry>();
                    // Each entry is decoded into a fresh ChatEntry because no existing target is
                    // passed; entries keep wire order.
                    message.entries.add(input.mergeObject(null, ChatEntry.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, ChatList message) throws IOException
    {
        if(message.entries != null)
        {
            for(ChatEntry value : message.entries)
            {
                if(value != null)
                    output.writeObject(1, value, ChatEntry.getSchema(), true);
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
        // Returns 0 for an unknown name, the number that no field uses.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("entries", 1);
    }
}
