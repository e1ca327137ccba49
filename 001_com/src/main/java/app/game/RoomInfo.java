/*
 * Holds a room's id, stakes, playing flag, user count and locked flag and serializes them with
 * protostuff under tags 1 to 5, acting as both message and schema. mergeFrom decodes tags until 0,
 * and writeTo emits only the non-null fields in tag order. getFieldName and the static fieldMap
 * translate between tags and names. The static instance, exposed through getSchema and
 * cachedSchema, is the schema other messages use to read and write nested RoomInfo values.
 */
package app.game;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

public final class RoomInfo implements java.io.Externalizable, Message, Schema
{

    static final RoomInfo instance = new RoomInfo();

    /**
     * Typed accessor for the shared instance, letting callers get a Schema<RoomInfo> without a
     * cast.
     */
    public static Schema<RoomInfo> getSchema()
    {
        return instance;
    }

    private static final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
    static
    {
        fieldMap.put("roomId", 1);
        fieldMap.put("stakes", 2);
        fieldMap.put("playing", 3);
        fieldMap.put("userCount", 4);
        fieldMap.put("locked", 5);
    }

    /**
     * Boxed types let null mean "not received", which is distinct from zero or false. Every getter
     * can therefore return null.
     */
    private Integer roomId;
    private Integer stakes;
    private Boolean playing;
    private Integer userCount;
    private Boolean locked;

    public RoomInfo() {}

    public boolean isInitialized(RoomInfo message)
    {
        return true;
    }
    /**
     * Reads into the given message, not into this schema object, so the shared instance can decode
     * any RoomInfo. For example, input holding only tags 1=7 and 3=true leaves stakes, userCount
     * and locked null on a fresh object.
     */
    public void mergeFrom(Input input, RoomInfo message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.roomId = input.readInt32();
                    break;

                case 2:
                    message.stakes = input.readInt32();
                    break;

                case 3:
                    message.playing = input.readBool();
                    break;

                case 4:
                    message.userCount = input.readInt32();
                    break;

                case 5:
                	message.locked = input.readBool();
                    break;

                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Skips nulls but writes false and 0, so playing=false is sent while playing=null is omitted.
     */
    public void writeTo(Output output, RoomInfo message) throws java.io.IOException
    {
        if(message.roomId != null)
            output.writeInt32(1, message.roomId, false);

        if(message.stakes != null)
            output.writeInt32(2, message.stakes, false);

        if(message.playing != null)
            output.writeBool(3, message.playing, false);
        
        if(message.userCount != null)
            output.writeInt32(4, message.userCount, false);
        
        if(message.locked != null)
        	output.writeBool(5, message.locked, false);

        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "roomId";
            case 2: return "stakes";
            case 3: return "playing";
            case 4: return "userCount";
            case 5: return "locked";
            default: return null;
        }
    }

    /**
     * Unknown names give 0, which no field uses.
     */
    public int getFieldNumber(String name)
    {
        final Integer number = fieldMap.get(name);
        return number == null ? 0 : number.intValue();
    }

    /**
     * Bridge for the raw Schema type. Passing anything other than a RoomInfo throws
     * ClassCastException.
     */
    public boolean isInitialized(Object owner) 
    {
    	return isInitialized((RoomInfo)owner);
    }

    public void mergeFrom(Input input, Object owner) throws java.io.IOException 
    {
    	mergeFrom(input, (RoomInfo)owner);
    }

    public Integer getRoomId()
    {
        return roomId;
    }

    public Integer getStakes()
    {
        return stakes;
    }

    public Boolean getPlaying()
    {
        return playing;
    }

    public Integer getUserCount()
    {
        return userCount;
    }

    public Boolean getLocked()
    {
    	return locked;
    }


    public Object newMessage() 
    {
    	return newInstance();
    }

    public void writeTo(Output output, Object owner) throws java.io.IOException 
    {
    	writeTo(output, (RoomInfo) owner);
    }

    /**
     * Both Externalizable hooks go through mergeFrom and writeTo, with this object serving as both
     * message and schema. They use protostuff's graph format with a length prefix.
     */
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public RoomInfo newInstance() 
    {
    	return new RoomInfo();
    }

    public Class<RoomInfo> typeClass() {
    	return RoomInfo.class;
    }

    public Schema<RoomInfo> cachedSchema() {
    	return instance;
    }

    public String messageName() 
    {
    	return RoomInfo.class.getSimpleName();
    }

    public String messageFullName() 
    {
    	return RoomInfo.class.getName();
    }

   
}
