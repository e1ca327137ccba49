package app.messages;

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

/**
 * Message and schema for a single repeated field, number 1, whose elements are GameResult entries.
 */
public final class StatsList
implements Message, Schema, Externalizable
{

    static final StatsList SCHEMA = new StatsList();
    private static final HashMap FIELD_NUMBERS = new HashMap();
    /**
     * Stays null until the first element is read. An empty list is written as nothing and reads
     * back as null.
     */
    private List stats;

    public boolean isInitialized(Object message)
    {
        return this.checkInitialized((StatsList)message);
    }

    public void mergeFrom(Input input, Object message)
    throws IOException
    {
        this.readFields(input, (StatsList)message);
    }

    public Object newMessage()
    {
        return this.newInstance();
    }

    public void writeTo(Output output, Object message)
    throws IOException
    {
        this.writeFields(output, (StatsList)message);
    }

    public List getStats()
    {
        // Returns the held list itself. Anything added to it must be a GameResult, because
        // writeFields casts each element.
        return this.stats;
    }

    // java serialization

    public void readExternal(ObjectInput in)
    throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out)
    throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public StatsList()
    {
        
    }

    // schema methods

    public StatsList newInstance()
    {
        return new StatsList();
    }

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Class typeClass()
    {
        return StatsList.class;
    }

    public String messageName()
    {
        return StatsList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return StatsList.class.getName();
    }

    public boolean checkInitialized(StatsList message)
    {
        return true;
    }

    public void readFields(Input input, StatsList message)
    throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // The list is created only when an entry arrives, so a message with no entries
                    // keeps stats null. Merging into an existing message appends to the list
                    // instead of replacing it.
                    if(message.stats == null)
                        message.stats = new ArrayList();
                    // Passing null lets the schema create a fresh GameResult for each entry.
                    message.stats.add(input.mergeObject(null, GameResult.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, StatsList message)
    throws IOException
    {
        if(message.stats != null)
        {
            for(GameResult stats : (List<GameResult>)message.stats)
            {
                // Null entries are skipped, so a round trip can return fewer elements than the
                // list held.
                if(stats != null)
                    output.writeObject(1, stats, GameResult.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "stats";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)FIELD_NUMBERS.get(name);
        return number == null ? 0 : number.intValue();
    }

    static
    {
        FIELD_NUMBERS.put("stats", 1);
    }
}
