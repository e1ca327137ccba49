package app.messages;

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
 * Message and schema with a command string as field 1 and two int32 values as fields 2 and 3.
 */
public final class CommandMessage
implements Message, Schema, Externalizable
{

    /**
     * Shared schema instance. It is also a message object, so its fields must stay unset.
     */
    static final CommandMessage SCHEMA = new CommandMessage();
    private static final HashMap FIELD_NUMBERS = new HashMap();
    private String command;
    private Integer smsValue;
    private Integer gameValue;

    public boolean isInitialized(Object message)
    {
        return this.checkInitialized((CommandMessage)message);
    }

    public void mergeFrom(Input input, Object message)
    throws IOException
    {
        this.readFields(input, (CommandMessage)message);
    }

    public Object newMessage()
    {
        return this.newInstance();
    }

    public void writeTo(Output output, Object message)
    throws IOException
    {
        this.writeFields(output, (CommandMessage)message);
    }

    public static Schema getSchema()
    {
        return SCHEMA;
    }

    // java serialization

    public void readExternal(ObjectInput in)
    throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out)
    throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    /**
     * Externalizable and newInstance both need this public no-argument constructor.
     */
    public CommandMessage()
    {

    }

    // schema methods

    public CommandMessage newInstance()
    {
        return new CommandMessage();
    }

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Class typeClass()
    {
        return CommandMessage.class;
    }

    public String messageName()
    {
        return CommandMessage.class.getSimpleName();
    }

    public String messageFullName()
    {
        return CommandMessage.class.getName();
    }

    public boolean checkInitialized(CommandMessage message)
    {
        return true;
    }

    public void readFields(Input input, CommandMessage message)
    throws IOException
    {
        // Field number 0 ends the message. If a field repeats, the last value wins. Unknown
        // numbers go to handleUnknownField.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.command = input.readString();
                    break;
                case 2:
                    message.smsValue = input.readInt32();
                    break;
                case 3:
                    message.gameValue = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, CommandMessage message)
    throws IOException
    {
        // Only null fields are omitted. An empty command string and a zero value are still
        // written.
        if(message.command != null)
            output.writeString(1, message.command, false);

        if(message.smsValue != null)
            output.writeInt32(2, message.smsValue, false);

        if(message.gameValue != null)
            output.writeInt32(3, message.gameValue, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "command";
            case 2: return "smsValue";
            case 3: return "gameValue";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)FIELD_NUMBERS.get(name);
        // Auto-unboxing turns the Integer into an int. An unknown name gives 0, the end marker,
        // which is never a real field.
        return number == null ? 0 : number;
    }

    static
    {
        // These names and numbers must match getFieldName, readFields and writeFields.
        FIELD_NUMBERS.put("command", 1);
        FIELD_NUMBERS.put("smsValue", 2);
        FIELD_NUMBERS.put("gameValue", 3);
    }
}
