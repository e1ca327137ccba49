/*
 * Carries two lists of RoomSettings, coin rooms under tag 1 and gold rooms under tag 2, and
 * serializes them with protostuff, acting as both message and schema. mergeFrom sends each element
 * to the list matching its tag, decoding it through RoomSettings' schema. writeTo writes all coin
 * rooms first and then all gold rooms. A static instance is the cached schema, and Java
 * serialization reuses the same read and write methods.
 */
package app.game;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

public final class RoomListResponse implements java.io.Externalizable, Message, Schema
{

    static final RoomListResponse instance = new RoomListResponse();

    private static final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
    static
    {
        fieldMap.put("coinRooms", 1);
        fieldMap.put("goldRooms", 2);
    }

    
    /**
     * Both lists start null and are created only when their first element is read, so a message
     * holding only gold rooms leaves coinRooms null.
     */
    private java.util.List<RoomSettings> coinRooms;
    private java.util.List<RoomSettings> goldRooms;

    public RoomListResponse() {}

    public boolean isInitialized(RoomListResponse message)
    {
        return true;
    }
    public void mergeFrom(Input input, RoomListResponse message) throws java.io.IOException
    {
        // Tags may be interleaved in the input, and each element is appended to its own list in
        // arrival order. For example, the tag sequence 1, 2, 1 yields two coin rooms and one gold
        // room.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.coinRooms == null)
                        message.coinRooms = new java.util.ArrayList<RoomSettings>();
                    message.coinRooms.add((RoomSettings) input.mergeObject(null, RoomSettings.getSchema()));
                    break;

                case 2:
                    if(message.goldRooms == null)
                        message.goldRooms = new java.util.ArrayList<RoomSettings>();
                    message.goldRooms.add((RoomSettings) input.mergeObject(null, RoomSettings.getSchema()));
                    break;
               
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Writing list by list instead of in the original arrival order keeps the meaning intact,
     * because each element carries its tag and the reader routes it by that tag.
     */
    public void writeTo(Output output, RoomListResponse message) throws java.io.IOException
    {
        if(message.coinRooms != null)
        {
            for(RoomSettings coinRooms : message.coinRooms)
            {
                // Null entries are skipped in both loops, so they do not survive a round trip.
                if(coinRooms != null)
                    output.writeObject(1, coinRooms, RoomSettings.getSchema(), true);
            }
        }
        
        if(message.goldRooms != null)
        {
            for(RoomSettings goldRooms : message.goldRooms)
            {
                if(goldRooms != null)
                    output.writeObject(2, goldRooms, RoomSettings.getSchema(), true);
            }
        }        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "coinRooms";
            case 2: return "goldRooms";
            default: return null;
        }
    }

    /**
     * Returns 1 or 2 for the known names and 0 otherwise. mergeFrom also treats 0 as the end of
     * the message.
     */
    public int getFieldNumber(String name)
    {
        final Integer number = fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object owner) 
    {
    	return isInitialized((RoomListResponse)owner);
    }

    public void mergeFrom(Input input, Object owner) throws java.io.IOException 
    {
    	mergeFrom(input, (RoomListResponse)owner);
    }


    /**
     * Returns the live list, or null if no gold room was read.
     */
    public java.util.List<RoomSettings> getGoldRooms()
    {
        return goldRooms;
    }


    public Object newMessage() 
    {
    	return newInstance();
    }

    public void writeTo(Output output, Object owner) throws java.io.IOException 
    {
    	writeTo(output, (RoomListResponse) owner);
    }

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public RoomListResponse newInstance() 
    {
    	return new RoomListResponse();
    }

    public Class<RoomListResponse> typeClass() {
    	return RoomListResponse.class;
    }

    public Schema<RoomListResponse> cachedSchema() {
    	return instance;
    }

    public String messageName() 
    {
    	return RoomListResponse.class.getSimpleName();
    }

    public String messageFullName() 
    {
    	return RoomListResponse.class.getName();
    }

   
}
