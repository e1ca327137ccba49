/*
 * Holds support contact details as one optional phone string, and acts as its own protostuff
 * schema. AppConfig reads and writes it as field 6 through getSchema, and Java serialization
 * reuses the same mergeFrom and writeTo through GraphIOUtil.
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

public final class SupportInfo
  implements Message<SupportInfo>,Schema<SupportInfo>,Externalizable
{

    /**
     * Shared schema instance returned by getSchema and cachedSchema; the schema methods change
     * only their message argument.
     */
    static final SupportInfo INSTANCE = new SupportInfo();

    private static final HashMap __fieldMap = new HashMap();
    static
    {
        __fieldMap.put("phone", 1);
    }
    
    private String phone;

    /**
     * The no-argument constructor is needed by Externalizable and newMessage.
     */
    public SupportInfo()
    {
        
    }

    public static Schema<SupportInfo> getSchema()
    {
        return INSTANCE;
    }

    // message method

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    // schema methods

    public SupportInfo newMessage()
    {
        return new SupportInfo();
    }

    public Class typeClass()
    {
        return SupportInfo.class;
    }

    public String messageName()
    {
        return SupportInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SupportInfo.class.getName();
    }

    public boolean isInitialized(SupportInfo message)
    {
        // The single field is optional, so no check is made.
        return true;
    }

    public void mergeFrom(Input input, SupportInfo message) throws IOException
    {
        // Reads until readFieldNumber gives 0; field 1 sets phone, and a second field 1 replaces
        // the first.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.phone = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Writes nothing for a null phone, so an empty SupportInfo encodes as a zero-length message.
     */
    public void writeTo(Output output, SupportInfo message) throws IOException
    {
        if(message.phone != null)
             output.writeString(1, message.phone, false);
        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "phone";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) __fieldMap.get(name);
        // An unknown name gives 0, the end-of-message value.
        return number == null ? 0 : number.intValue();
    }

    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Fills this object from a length-prefixed stream, using this as both the message and the
        // schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {    
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // getters

    public String getPhone()
    {
        return phone;
    }

    
}
