/*
 * Holds a list of ServerInfo entries encoded as a repeated field 1, and acts as its own protostuff
 * schema. mergeFrom appends one element per occurrence of field 1, and writeTo emits one field-1
 * entry per non-null element. Java serialization runs through the same methods via GraphIOUtil.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ServerList
  implements Message<ServerList>,Schema<ServerList>,Externalizable
{

    /**
     * Shared schema instance returned by cachedSchema; the schema methods touch only their message
     * argument.
     */
    static final ServerList INSTANCE = new ServerList();

    private static final HashMap __fieldMap = new HashMap();
    static
    {
        __fieldMap.put("servers", 1);
    }
    
    /**
     * Untyped list, cast to a list of ServerInfo in writeTo; it stays null until the first field-1
     * entry is read.
     */
    private List servers;

    public ServerList()
    {
        
    }

    // message method

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    // schema methods

    public ServerList newMessage()
    {
        return new ServerList();
    }

    public Class typeClass()
    {
        return ServerList.class;
    }

    public String messageName()
    {
        return ServerList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ServerList.class.getName();
    }

    public boolean isInitialized(ServerList message)
    {
        // There are no required fields, so any list, or none, is accepted.
        return true;
    }

    public void mergeFrom(Input input, ServerList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // The list is created only on the first entry, so a message with no servers
                    // reads back with a null list, not an empty one.
                    if(message.servers == null)
                        message.servers = new ArrayList();
                    // Passing null makes mergeObject build a fresh ServerInfo for each entry, so
                    // three field-1 entries give a list of three separate objects.
                    message.servers.add(input.mergeObject(null, ServerInfo.getSchema()));
                    

                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ServerList message) throws IOException
    {
        if(message.servers != null)
        {
            // Each element must be a ServerInfo, or the cast in this loop throws
            // ClassCastException.
            for(ServerInfo servers : (List<ServerInfo>) message.servers)
            {
                // Null elements are skipped; true marks field 1 as repeated, so every element is
                // written under the same number.
                if(servers != null)
                    output.writeObject(1, servers, ServerInfo.getSchema(), true);
            }
        }
        
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "servers";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) __fieldMap.get(name);
        // An unknown name gives 0, which mergeFrom reads as end of message.
        return number == null ? 0 : number.intValue();
    }

    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {    
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // getters

    public List getServers()
    {
        // Returns the internal list itself, so changes made by the caller show up in later writeTo
        // calls.
        return servers;
    }

    
}
