/*
 * Holds a repeated list of CardRecord entries and acts as its own protostuff schema. mergeFrom
 * appends a newly read CardRecord for each field 1 until the Input reports 0, and writeTo emits
 * every non-null entry as field 1 through the CardRecord schema. Java serialization goes through
 * GraphIOUtil with this instance as both message and schema. The list is filled only by reading,
 * since there is no setter.
 */
package app.card.message;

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

public final class HistoryList implements Message, Schema, Externalizable
{
            
    /**
     * Shared instance returned by cachedSchema; unlike CardRecord, no public getSchema accessor
     * exposes it.
     */
    static final HistoryList schema = new HistoryList();
    
    
    // message fields
            
    private List histories;
    
    
    // getters and setters
            
    // histories

    public List getHistories()
    {
        // Returns the internal list, which is null until at least one field 1 has been read.
        return histories;
    }
    

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Existing histories are kept and the entries from the stream appended after them.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    

    // message method
    
    public Schema cachedSchema()
    {
        return schema;
    }
    
    public boolean isInitialized(Object owner)
    {
        // Always true, because checkInitialized has no required field to check.
        return checkInitialized((HistoryList)owner);
    }
    
    public HistoryList newInstance()
    {
        return new HistoryList();
    }

    public Class typeClass()
    {
        return HistoryList.class;
    }

    public String messageName()
    {
        return HistoryList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HistoryList.class.getName();
    }
    

    // schema methods
            
    public Object newMessage()
    {
        return newInstance();
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFrom(input, (HistoryList)owner);
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeTo(output, (HistoryList)owner);
    }
    
    public boolean checkInitialized(HistoryList message)
    {
        
        return true;
    }
    
    public void mergeFrom(Input input, HistoryList message) throws IOException
    {
        int lastFieldNumber = 0;
        loop:
        for(;;)
        {
            // A field number of 0 marks the end of the message.
            lastFieldNumber = input.readFieldNumber(this);
            switch(lastFieldNumber)
            {
                case 0:
                    break loop;
                case 1:
                    if(message.histories == null)
                    {
                        // Created only when a history arrives, so an empty stream leaves histories
                        // null rather than an empty list.
                        message.histories = new ArrayList();
                    }
                    // A null target lets the CardRecord schema create the new instance each entry
                    // is read into.
                    message.histories.add(input.mergeObject(null, CardRecord.getSchema()));
                    break;

                
                default:
                    input.handleUnknownField(lastFieldNumber, this);
            }
        }
    }
    
    public void writeTo(Output output, HistoryList message) throws IOException
    {
        
        // histories
        if(message.histories != null)
        {
            // Every non-null element must be a CardRecord, otherwise the cast fails with
            // ClassCastException.
            for(CardRecord histories : (List<CardRecord>) message.histories)
            {
                // Null elements are skipped: a list of two records and one null writes two entries
                // and reads back as a list of two.
                if(histories != null)
                    output.writeObject(1, histories, CardRecord.getSchema(), true);
            }
        }
    }
            
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "histories";

            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) fieldNumbers.get(name);
        // Unknown names yield 0, which mergeFrom treats as end of message rather than a field.
        return number == null ? 0 : number.intValue();
    }
    
    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        
        fieldNumbers.put("histories", 1);
    }
}
