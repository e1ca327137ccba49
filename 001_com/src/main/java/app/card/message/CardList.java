/*
 * Holds a repeated list of CardPrice entries and acts as its own protostuff schema, so one class
 * both carries the data and knows how to read and write it. mergeFrom loops over field numbers
 * from the Input and appends a newly read CardPrice for every field 1, and writeTo emits each
 * non-null entry as field 1. Java serialization goes through GraphIOUtil with this same instance
 * as message and schema. The list is filled only by reading, since there is no setter.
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

public final class CardList implements Message, Schema, Externalizable
{
            
    /**
     * Shared instance returned by cachedSchema; its schema methods act only on the message passed
     * in, so one object serves every CardList.
     */
    static final CardList schema = new CardList();
    
    
    // message fields
            
    private List cards;
    
    
    // getters and setters
            
    // cards

    public List getCards()
    {
        // Returns the internal list itself, which stays null until at least one field 1 has been
        // merged.
        return cards;
    }
    

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges rather than replaces: entries already in cards are kept and the stream's entries
        // are appended after them.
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
        return checkInitialized((CardList)owner);
    }
    
    public CardList newInstance()
    {
        return new CardList();
    }

    public Class typeClass()
    {
        return CardList.class;
    }

    public String messageName()
    {
        return CardList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return CardList.class.getName();
    }
    

    // schema methods
            
    public Object newMessage()
    {
        return newInstance();
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFrom(input, (CardList)owner);
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeTo(output, (CardList)owner);
    }
    
    public boolean checkInitialized(CardList message)
    {
        
        return true;
    }
    
    public void mergeFrom(Input input, CardList message) throws IOException
    {
        int lastFieldNumber = 0;
        loop:
        for(;;)
        {
            // A field number of 0 signals the end of the message and ends the loop.
            lastFieldNumber = input.readFieldNumber(this);
            switch(lastFieldNumber)
            {
                case 0:
                    break loop;
                case 1:
                    if(message.cards == null)
                    {
                        // Created lazily, so a message with no cards field reads back with cards
                        // null rather than an empty list.
                        message.cards = new ArrayList();
                    }
                    // Passing null lets the CardPrice schema create a new instance for each entry.
                    message.cards.add(input.mergeObject(null, CardPrice.getSchema()));
                    break;

                
                default:
                    input.handleUnknownField(lastFieldNumber, this);
            }
        }
    }
    
    public void writeTo(Output output, CardList message) throws IOException
    {
        
        // cards
        if(message.cards != null)
        {
            for(CardPrice cards : (List<CardPrice>) message.cards)
            {
                // Null elements are skipped, so a list of three with one null writes two entries
                // and reads back as two.
                if(cards != null)
                    output.writeObject(1, cards, CardPrice.getSchema(), true);
            }
        }
    }
            
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "cards";

            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) fieldNumbers.get(name);
        // Unknown names give 0, the value mergeFrom treats as end of message.
        return number == null ? 0 : number.intValue();
    }
    
    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        
        fieldNumbers.put("cards", 1);
    }
}
