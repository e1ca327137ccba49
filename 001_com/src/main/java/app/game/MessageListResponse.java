/*
 * Wraps a list of RoomResponse entries for protostuff, with the class serving as its own schema
 * under the single tag 1. mergeFrom appends one element for each occurrence of tag 1, decoding it
 * through RoomResponse's schema. writeTo writes every non-null element as a repeated tag 1 entry.
 * The static instance is the shared schema, and Java serialization goes through the same read and
 * write paths.
 */
package app.game;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

public final class MessageListResponse implements java.io.Externalizable, Message, Schema
{

    static final MessageListResponse instance = new MessageListResponse();

    private static final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
    static
    {
        fieldMap.put("messages", 1);
    }

    
    /**
     * Stays null until the first tag 1 arrives, so a decoded message with no entries returns null
     * from getMessages rather than an empty list.
     */
    private java.util.List<RoomResponse> messages;

    public MessageListResponse() {}

    public boolean isInitialized(MessageListResponse message)
    {
        return true;
    }
    public void mergeFrom(Input input, MessageListResponse message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // The list is created lazily and never cleared, so merging twice into one
                    // object appends the second batch after the first.
                    if(message.messages == null)
                        message.messages = new java.util.ArrayList<RoomResponse>();
                    // Passing null to mergeObject builds a fresh element for each occurrence
                    // rather than reusing one.
                    message.messages.add((RoomResponse) input.mergeObject(null, RoomResponse.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MessageListResponse message) throws java.io.IOException
    {
        if(message.messages != null)
        {
            for(RoomResponse messages : message.messages)
            {
                // Null elements are dropped, so a list such as [a, null, b] is read back as [a,
                // b].
                if(messages != null)
                    output.writeObject(1, messages, RoomResponse.getSchema(), true);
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

    /**
     * Returns 0 for any name not in the table. No field uses 0, and mergeFrom treats it as the end
     * of the message.
     */
    public int getFieldNumber(String name)
    {
        final Integer number = fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object owner) 
    {
    	return isInitialized((MessageListResponse)owner);
    }

    public void mergeFrom(Input input, Object owner) throws java.io.IOException 
    {
    	mergeFrom(input, (MessageListResponse)owner);
    }

    public java.util.List<RoomResponse> getMessages()
    {
        return messages;
    }


    public Object newMessage() 
    {
    	return newInstance();
    }

    public void writeTo(Output output, Object owner) throws java.io.IOException 
    {
    	writeTo(output, (MessageListResponse) owner);
    }

    /**
     * Decodes a length-delimited graph-format message from the stream into this object.
     * Externalizable needs the public no-argument constructor to create the object first.
     */
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public MessageListResponse newInstance() 
    {
    	return new MessageListResponse();
    }

    public Class<MessageListResponse> typeClass() {
    	return MessageListResponse.class;
    }

    public Schema<MessageListResponse> cachedSchema() {
    	return instance;
    }

    public String messageName() 
    {
    	return MessageListResponse.class.getSimpleName();
    }

    public String messageFullName() 
    {
    	return MessageListResponse.class.getName();
    }

   
}
