/*
 * Carries two optional integers, a card value and a gold cost, and serves as its own protostuff
 * schema. mergeFrom reads field 1 into cardValue and field 2 into goldCost until the Input reports
 * field 0, and writeTo writes only the fields that are non-null. CardList reads and writes each of
 * its entries through the shared instance from getSchema. Java serialization goes through
 * GraphIOUtil with this object as both message and schema.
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
import java.util.HashMap;

public final class CardPrice implements Message, Schema, Externalizable
{

    /**
     * Public accessor for the shared schema, which CardList uses for every nested entry.
     */
    public static Schema getSchema()
    {
        return schema;
    }
            
    static final CardPrice schema = new CardPrice();
    
    
    // message fields
            
    private Integer cardValue;
    
    /**
     * Both fields are boxed so null can mean absent; a null field is not written and stays null
     * after reading.
     */
    private Integer goldCost;
    
    
    // getters and setters
            
    // cardValue

    public Integer getCardValue()
    {
        return cardValue;
    }
    

    // goldCost

    public Integer getGoldCost()
    {
        return goldCost;
    }
    
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so fields absent from the stream keep whatever values they
        // already had.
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
        return checkInitialized((CardPrice)owner);
    }
    
    public CardPrice newInstance()
    {
        return new CardPrice();
    }

    public Class typeClass()
    {
        return CardPrice.class;
    }

    public String messageName()
    {
        return CardPrice.class.getSimpleName();
    }

    public String messageFullName()
    {
        return CardPrice.class.getName();
    }
    

    // schema methods
            
    public Object newMessage()
    {
        return newInstance();
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFrom(input, (CardPrice)owner);
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeTo(output, (CardPrice)owner);
    }
    
    public boolean checkInitialized(CardPrice message)
    {
        
        return true;
    }
    
    public void mergeFrom(Input input, CardPrice message) throws IOException
    {
        int lastFieldNumber = 0;
        loop:
        for(;;)
        {
            // Field numbers may arrive in any order; 0 marks the end of the message.
            lastFieldNumber = input.readFieldNumber(this);
            switch(lastFieldNumber)
            {
                case 0:
                    break loop;
                case 1:
                    // If field 1 appears twice, the later value overwrites the earlier one.
                    message.cardValue = input.readInt32();
                    break;

                case 2:
                    message.goldCost = input.readInt32();
                    break;

                
                default:
                    // Field numbers other than 1 and 2 are passed to handleUnknownField and not
                    // stored.
                    input.handleUnknownField(lastFieldNumber, this);
            }
        }
    }
    
    /**
     * Example: cardValue 50 with goldCost null writes only field 1, and reading that back gives
     * cardValue 50 and goldCost null.
     */
    public void writeTo(Output output, CardPrice message) throws IOException
    {
        
        // cardValue
        if (message.cardValue != null)
            output.writeInt32(1, message.cardValue, false);
        
        // goldCost
        if (message.goldCost != null)
            output.writeInt32(2, message.goldCost, false);
    }
            
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "cardValue";

            case 2: return "goldCost";

            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) fieldNumbers.get(name);
        // For example goldCost gives 2, while a name not in the table gives 0.
        return number == null ? 0 : number.intValue();
    }
    
    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        
        // These numbers must match getFieldName and the cases in mergeFrom and writeTo.
        fieldNumbers.put("cardValue", 1);
        
        fieldNumbers.put("goldCost", 2);
    }
}
