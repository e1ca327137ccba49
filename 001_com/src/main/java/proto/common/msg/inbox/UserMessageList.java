/*
 * Wraps a list of UserMessageItem messages as repeated field 1. writeTo writes each non-null item
 * as its own embedded entry. mergeFrom builds a fresh item for each entry it reads and appends it,
 * keeping stream order. Each item's bytes are handled by UserMessageItem's static schema.
 */
package proto.common.msg.inbox;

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
 * Inbox messages.
 */
public final class UserMessageList implements Message<UserMessageList>, Schema<UserMessageList>, Externalizable
{

    static final UserMessageList schema = new UserMessageList();

    /**
     * Null until mergeFrom reads the first item; an empty list writes nothing and so reads back as
     * null.
     */
    private List<UserMessageItem> messages;

    public UserMessageList()
    {
    }

    public static Schema<UserMessageList> getSchema()
    {
        return schema;
    }

    // getters

    public List<UserMessageItem> getMessages()
    {
        // Returns the live list, not a copy, so changes made by callers also change what writeTo
        // sends.
        return messages;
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

    public Schema<UserMessageList> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(UserMessageList message)
    {
        return true;
    }

    public UserMessageList newMessage()
    {
        return new UserMessageList();
    }

    public Class<UserMessageList> typeClass()
    {
        return UserMessageList.class;
    }

    public String messageName()
    {
        return UserMessageList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return UserMessageList.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, UserMessageList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.messages == null)
                        message.messages = new ArrayList<UserMessageItem>();
                    // Passing null turns each entry into a new UserMessageItem, so two entries
                    // never merge into one. Merging a second stream into the same list appends
                    // after the items already there.
                    message.messages.add(input.mergeObject(null, UserMessageItem.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, UserMessageList message) throws IOException
    {
        // A null list and a list of only nulls both produce no output.
        if(message.messages != null)
        {
            for(UserMessageItem value : message.messages)
            {
                if(value != null)
                    output.writeObject(1, value, UserMessageItem.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "messages";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("messages", 1);
    }
}
