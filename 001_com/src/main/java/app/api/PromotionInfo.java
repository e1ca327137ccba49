/*
 * Carries promotion details as three optional strings and acts as its own protostuff schema.
 * AppConfig reaches it through getSchema when it reads or writes field 3, and Java serialization
 * goes through the same mergeFrom and writeTo via GraphIOUtil.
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

public final class PromotionInfo
  implements Message<PromotionInfo>,Schema<PromotionInfo>,Externalizable
{

    /**
     * Shared schema instance handed out by getSchema and cachedSchema; the schema methods only
     * touch their message argument, so it stays empty.
     */
    static final PromotionInfo INSTANCE = new PromotionInfo();

    private static final HashMap __fieldMap = new HashMap();
    static
    {
        __fieldMap.put("webUrl", 1);
        __fieldMap.put("iconUrl", 2);
        __fieldMap.put("eventName", 3);
    }
    
    private String webUrl;
    private String iconUrl;
    private String eventName;

    /**
     * The no-argument constructor is needed by Externalizable and newMessage.
     */
    public PromotionInfo()
    {
        
    }

    /**
     * Static access to the shared schema, used by enclosing messages to read and write this nested
     * section.
     */
    public static Schema<PromotionInfo> getSchema()
    {
        return INSTANCE;
    }

    // message method

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    // schema methods

    public PromotionInfo newMessage()
    {
        return new PromotionInfo();
    }

    public Class typeClass()
    {
        return PromotionInfo.class;
    }

    public String messageName()
    {
        return PromotionInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PromotionInfo.class.getName();
    }

    public boolean isInitialized(PromotionInfo message)
    {
        // All three fields are optional, so an empty promotion is still valid.
        return true;
    }

    public void mergeFrom(Input input, PromotionInfo message) throws IOException
    {
        // Reads numbered fields until 0 ends the message; a repeated number overwrites the earlier
        // string, and any number other than 1 to 3 goes to handleUnknownField.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.webUrl = input.readString();
                    break;
                case 2:
                    message.iconUrl = input.readString();
                    break;
                case 3:
                    message.eventName = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Only non-null strings are written; an empty string is not null and is still written.
     */
    public void writeTo(Output output, PromotionInfo message) throws IOException
    {
        if(message.webUrl != null)
             output.writeString(1, message.webUrl, false);
     
        if(message.iconUrl != null)
             output.writeString(2, message.iconUrl, false);
     
        if(message.eventName != null)
             output.writeString(3, message.eventName, false);
        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "webUrl";
            case 2: return "iconUrl";
            case 3: return "eventName";
            default: return null;
        }
    }

    /**
     * Returns 0 for an unknown name, which doubles as the end-of-message marker in mergeFrom.
     */
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) __fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message into this object, using this as its own schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {    
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // getters

    public String getWebUrl()
    {
        return webUrl;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getEventName()
    {
        return eventName;
    }

    
}
