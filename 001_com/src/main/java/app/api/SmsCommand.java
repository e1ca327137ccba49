/*
 * Holds a short code and a command string, and acts as its own protostuff schema. AppConfig reads
 * and writes it as field 7 through getSchema. The name map and getFieldName use the wire name
 * "shorcode" for field 1, so the name-based lookups have to use that spelling.
 */
package app.api;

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

public final class SmsCommand
  implements Message<SmsCommand>,Schema<SmsCommand>,Externalizable
{

    /**
     * Shared schema instance returned by getSchema and cachedSchema; the schema methods write only
     * into their message argument.
     */
    static final SmsCommand INSTANCE = new SmsCommand();

    /**
     * Keys are wire names: getFieldNumber("shorcode") gives 1, while getFieldNumber("shortCode")
     * gives 0.
     */
    private static final HashMap __fieldMap = new HashMap();
    static
    {
        __fieldMap.put("shorcode", 1);
        __fieldMap.put("command", 2);
    }
    
    private String shortCode;
    private String command;

    /**
     * The no-argument constructor serves Externalizable and newMessage.
     */
    public SmsCommand()
    {
        
    }

    public static Schema<SmsCommand> getSchema()
    {
        return INSTANCE;
    }

    // message method

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    // schema methods

    public SmsCommand newMessage()
    {
        return new SmsCommand();
    }

    public Class typeClass()
    {
        return SmsCommand.class;
    }

    public String messageName()
    {
        return SmsCommand.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SmsCommand.class.getName();
    }

    public boolean isInitialized(SmsCommand message)
    {
        // Both fields are optional, so every instance counts as initialized.
        return true;
    }

    public void mergeFrom(Input input, SmsCommand message) throws IOException
    {
        // Reads numbered fields until 0 ends the message; field 1 fills shortCode, field 2 fills
        // command, and a repeated number keeps the last value.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.shortCode = input.readString();
                    break;
                case 2:
                    message.command = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Null strings are left out, so a missing field reads back as null.
     */
    public void writeTo(Output output, SmsCommand message) throws IOException
    {
        if(message.shortCode != null)
             output.writeString(1, message.shortCode, false);
     
        if(message.command != null)
             output.writeString(2, message.command, false);
        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            // Must return the same string as the map key for field 1, so names and numbers convert
            // both ways.
            case 1: return "shorcode";
            case 2: return "command";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) __fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message into this object, with this acting as the schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {    
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // getters

    public String getShortCode()
    {
        return shortCode;
    }

    public String getCommand()
    {
        return command;
    }

    
}
