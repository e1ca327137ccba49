/*
 * Describes one server as an id, a name, two integer addresses and a port, and acts as its own
 * protostuff schema. AppConfig holds one as field 1 and ServerList holds many, both reaching it
 * through getSchema. mergeFrom and writeTo must use the same wire type per field, because ip and
 * assetsIp use signed zigzag encoding while id and port use plain int32.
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

public final class ServerInfo
  implements Message<ServerInfo>,Schema<ServerInfo>,Externalizable
{

    /**
     * Shared schema instance returned by getSchema and cachedSchema; the schema methods change
     * only their message argument.
     */
    static final ServerInfo INSTANCE = new ServerInfo();

    private static final HashMap __fieldMap = new HashMap();
    static
    {
        __fieldMap.put("id", 1);
        __fieldMap.put("name", 2);
        __fieldMap.put("ip", 3);
        __fieldMap.put("assetsIp", 4);
        __fieldMap.put("port", 5);
    }
    
    /**
     * Boxed types let null mean the field was absent, which writeTo uses to decide what to omit.
     */
    private Integer id;
    private String name;
    private Integer ip;
    private Integer assetsIp;
    private Integer port;

    /**
     * The no-argument constructor is required by Externalizable and used by newMessage.
     */
    public ServerInfo()
    {
        
    }

    public static Schema<ServerInfo> getSchema()
    {
        return INSTANCE;
    }

    // message method

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    // schema methods

    public ServerInfo newMessage()
    {
        return new ServerInfo();
    }

    public Class typeClass()
    {
        return ServerInfo.class;
    }

    public String messageName()
    {
        return ServerInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ServerInfo.class.getName();
    }

    public boolean isInitialized(ServerInfo message)
    {
        // Every field is optional, so no check is made.
        return true;
    }

    public void mergeFrom(Input input, ServerInfo message) throws IOException
    {
        // Reads numbered fields until 0 ends the message, overwriting each field as it appears.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.id = input.readInt32();
                    break;
                case 2:
                    message.name = input.readString();
                    break;
                case 3:
                    // readSInt32 undoes zigzag encoding, so it only gives the right value for data
                    // written with writeSInt32; a plain int32 value of 2 read this way would come
                    // back as 1.
                    message.ip = input.readSInt32();
                    break;
                case 4:
                    message.assetsIp = input.readSInt32();
                    break;
                case 5:
                    message.port = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Null fields are skipped; the write types here mirror the read types in mergeFrom field by
     * field.
     */
    public void writeTo(Output output, ServerInfo message) throws IOException
    {
        if(message.id != null)
             output.writeInt32(1, message.id, false);
     
        if(message.name != null)
             output.writeString(2, message.name, false);
     
        // The zigzag sint32 type keeps negative values short on the wire; -1 becomes the
        // single-byte value 1.
        if(message.ip != null)
            output.writeSInt32(3, message.ip, false);
     
        if(message.assetsIp != null)
            output.writeSInt32(4, message.assetsIp, false);
     
        if(message.port != null)
             output.writeInt32(5, message.port, false);
        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "id";
            case 2: return "name";
            case 3: return "ip";
            case 4: return "assetsIp";
            case 5: return "port";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) __fieldMap.get(name);
        // A name not in the map gives 0, the same as the end-of-message marker.
        return number == null ? 0 : number.intValue();
    }

    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Fills this object from a length-prefixed stream, with this as both the message and the
        // schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {    
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // getters

    public Integer getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Integer getIp()
    {
        return ip;
    }

    public Integer getAssetsIp()
    {
        return assetsIp;
    }

    public Integer getPort()
    {
        return port;
    }

    
}
