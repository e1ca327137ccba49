/*
 * Pairs a game number with its list of template strings and serializes both with protostuff,
 * acting as its own Schema. mergeFrom reads field 1 as a 32-bit integer and appends each field-2
 * string to messages; writeTo emits them in the same numbering, skipping nulls. ChatList nests
 * entries of this type, using getSchema to decode and encode each one.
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
 * The quick-chat templates of one game.
 */
public final class ChatEntry implements Message<ChatEntry>, Schema<ChatEntry>, Externalizable
{

    static final ChatEntry schema = new ChatEntry();

    /**
     * Boxed so that null can mean the game was not set; writeTo omits it then, and a read without
     * field 1 leaves it null.
     */
    private Integer game;
    private List<String> messages;

    public ChatEntry()
    {
    }

    public static Schema<ChatEntry> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getGame()
    {
        return game;
    }

    public List<String> getMessages()
    {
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

    public Schema<ChatEntry> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(ChatEntry message)
    {
        return true;
    }

    public ChatEntry newMessage()
    {
        return new ChatEntry();
    }

    public Class<ChatEntry> typeClass()
    {
        return ChatEntry.class;
    }

    public String messageName()
    {
        return ChatEntry.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ChatEntry.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, ChatEntry message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Overwrites rather than appends, so if field 1 appears twice the last value
                    // wins. Example: values 3 then 7 leave game at 7.
                    message.game = input.readInt32();
                    break;
                case 2:
                    if(message.messages == null)
                        message.messages = new ArrayList<String>();
                    // Each string becomes one element; three field-2 entries on the wire yield a
                    // list of size three in wire order.
                    message.messages.add(input.readString());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, ChatEntry message) throws IOException
    {
        if(message.game != null)
            output.writeInt32(1, message.game, false);

        if(message.messages != null)
        {
            for(String value : message.messages)
            {
                if(value != null)
                    output.writeString(2, value, true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "game";
            case 2: return "messages";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names give 0, the number mergeFrom treats as the end of the message.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("game", 1);
        fieldNumbers.put("messages", 2);
    }
}
