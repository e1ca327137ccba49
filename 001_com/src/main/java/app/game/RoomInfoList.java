/*
 * Wraps a list of RoomInfo values for protostuff under the single repeated tag 1, with the class
 * serving as its own schema. Each element is decoded and encoded through RoomInfo's shared schema,
 * so RoomInfo alone defines the nested format. A static instance is the cached schema, and Java
 * serialization goes through the same mergeFrom and writeTo paths.
 */
package app.game;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

public final class RoomInfoList implements java.io.Externalizable, Message, Schema
{

    static final RoomInfoList instance = new RoomInfoList();

    private static final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
    static
    {
        fieldMap.put("info", 1);
    }

    /**
     * Null until the first element is read. getInfo returns this list itself, so changes made
     * through it show up in the next writeTo.
     */
    private java.util.List<RoomInfo> info;

    public RoomInfoList() {}

    public boolean isInitialized(RoomInfoList message)
    {
        return true;
    }
    /**
     * Each tag 1 occurrence appends one new RoomInfo. For example, three entries in the input give
     * three more elements, added after any the target already had.
     */
    public void mergeFrom(Input input, RoomInfoList message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.info == null)
                        message.info = new java.util.ArrayList<RoomInfo>();
                    message.info.add(input.mergeObject(null, RoomInfo.getSchema()));
                    break;
               
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, RoomInfoList message) throws java.io.IOException
    {
        if(message.info != null)
        {
            for(RoomInfo info : message.info)
            {
                // Null entries are skipped, so the number written can be lower than info.size().
                if(info != null)
                    output.writeObject(1, info, RoomInfo.getSchema(), true);
            }
        }
    }

    /**
     * Inverse of getFieldNumber: any tag other than 1 yields null.
     */
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "info";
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
    	return isInitialized((RoomInfoList)owner);
    }

    public void mergeFrom(Input input, Object owner) throws java.io.IOException 
    {
    	mergeFrom(input, (RoomInfoList)owner);
    }
    public java.util.List<RoomInfo> getInfo()
    {
        return info;
    }


    public Object newMessage() 
    {
    	return newInstance();
    }

    public void writeTo(Output output, Object owner) throws java.io.IOException 
    {
    	writeTo(output, (RoomInfoList) owner);
    }

    /**
     * Fills this object from a delimited graph-format stream. Externalizable needs the public
     * no-argument constructor to create the object first.
     */
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public RoomInfoList newInstance() 
    {
    	return new RoomInfoList();
    }

    public Class<RoomInfoList> typeClass() {
    	return RoomInfoList.class;
    }

    public Schema<RoomInfoList> cachedSchema() {
    	return instance;
    }

    public String messageName() 
    {
    	return RoomInfoList.class.getSimpleName();
    }

    public String messageFullName() 
    {
    	return RoomInfoList.class.getName();
    }

   
}
