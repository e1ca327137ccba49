/*
 * Carries an error text and a numeric code and serializes them with protostuff, with the class
 * acting as both the message and its own schema. mergeFrom reads tagged fields until the field
 * number is 0, and writeTo emits only the non-null fields. getFieldName and getFieldNumber map
 * between the tags 1 and 2 and the field names. The static instance is the shared schema, and
 * readExternal and writeExternal send Java serialization through the same two methods.
 */
package app.game;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

public final class ErrorResponse implements java.io.Externalizable, Message, Schema
{

    /**
     * Shared schema object returned by cachedSchema. Schema calls change only the message
     * argument, so this object's own fields stay null.
     */
    static final ErrorResponse instance = new ErrorResponse();

    /**
     * Name-to-tag table filled once in the static block and only read afterwards. It must stay
     * consistent with getFieldName.
     */
    private static final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
    static
    {
        fieldMap.put("errorMessage", 1);
        fieldMap.put("errorCode", 2);
    }

    
    private String errorMessage;
    private Integer errorCode;

    public ErrorResponse() {}

    public boolean isInitialized(ErrorResponse message)
    {
        return true;
    }
    /**
     * Loops over tags until readFieldNumber yields 0 at the end of the message. A repeated tag
     * overwrites the earlier value, and fields absent from the input keep whatever the target
     * already held.
     */
    public void mergeFrom(Input input, ErrorResponse message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.errorMessage = input.readString();
                    break;

                case 2:
                    message.errorCode = input.readInt32();
                    break;

                // Unknown tags are handed to the input's handler, so the loop goes on to the next
                // tag instead of failing.
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Null fields are left out of the output, so a reader sees them as absent. An errorCode of 0
     * is non-null and is written.
     */
    public void writeTo(Output output, ErrorResponse message) throws java.io.IOException
    {
        if(message.errorMessage != null)
            output.writeString(1, message.errorMessage, false);

        if(message.errorCode != null)
            output.writeInt32(2, message.errorCode, false);

      
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "errorMessage";
            case 2: return "errorCode";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object owner) 
    {
    	return isInitialized((ErrorResponse)owner);
    }

    public void mergeFrom(Input input, Object owner) throws java.io.IOException 
    {
    	mergeFrom(input, (ErrorResponse)owner);
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }


    public Integer getErrorCode()
    {
        return errorCode;
    }


    public Object newMessage() 
    {
    	return newInstance();
    }

    public void writeTo(Output output, Object owner) throws java.io.IOException 
    {
    	writeTo(output, (ErrorResponse) owner);
    }

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public ErrorResponse newInstance() 
    {
    	return new ErrorResponse();
    }

    public Class<ErrorResponse> typeClass() {
    	return ErrorResponse.class;
    }

    public Schema<ErrorResponse> cachedSchema() {
    	return instance;
    }

    public String messageName() 
    {
    	return ErrorResponse.class.getSimpleName();
    }

    public String messageFullName() 
    {
    	return ErrorResponse.class.getName();
    }

   
}
