/*
 * Holds one round-state update (thrown cards, throwing and next positions, a new-round flag,
 * finished hands and finish info) and acts as its own protostuff schema, so one class both carries
 * the data and encodes it. writeTo emits each non-null field under numbers 1 to 6, and mergeFrom
 * reads them back by the same numbers until the end marker. getFieldName, getFieldNumber and the
 * fieldNumbers map repeat that name-to-number table. Java serialization goes through the same
 * schema in delimited graph form, so both paths share one wire format.
 */
package app.round;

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

public final class RoundUpdate
implements Message<RoundUpdate>, Schema<RoundUpdate>, Externalizable
{

    /**
     * Single instance handed out by cachedSchema; the schema methods work only on the message
     * passed to them, so one instance can serve every message.
     */
    static final RoundUpdate schema = new RoundUpdate();

    /**
     * Every field is a boxed or reference type so null can mean "not set"; writeTo skips null
     * fields and mergeFrom leaves fields it does not read untouched.
     */
    private String throwCards;
    private Integer throwPosition;
    private Boolean newRound;
    private Integer nextPosition;
    private List<FinishedHand> finishedHands;
    private FinishInfo finish;

    public RoundUpdate()
    {
        
    }

    // getters

    public String getThrowCards()
    {
        return throwCards;
    }

    public Integer getThrowPosition()
    {
        return throwPosition;
    }

    public Boolean getNewRound()
    {
        return newRound;
    }

    public Integer getNextPosition()
    {
        return nextPosition;
    }

    public List<FinishedHand> getFinishedHands()
    {
        return finishedHands;
    }

    

    public FinishInfo getFinish()
    {
        return finish;
    }
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance rather than replacing it; Java deserialization calls this on a
        // fresh object built by the public no-arg constructor.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method
    
    public Schema<RoundUpdate> cachedSchema()
    {
        return schema;
    }

    public boolean isInitialized(RoundUpdate message)
    {
        // No field is required, so any message, even an empty one, counts as complete.
        return true;
    }
    
    public RoundUpdate newMessage()
    {
        return new RoundUpdate();
    }
    
    public Class<RoundUpdate> typeClass()
    {
        return RoundUpdate.class;
    }
    
    public String messageName()
    {
        return RoundUpdate.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return RoundUpdate.class.getName();
    }
    
    public void mergeFrom(Input input, RoundUpdate message) throws IOException
    {
        // Loops until readFieldNumber returns 0, which case 0 turns into the end of the message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.throwCards = input.readString();
                    break;
                case 2:
                    message.throwPosition = input.readInt32();
                    break;
                case 3:
                    message.newRound = input.readBool();
                    break;
                case 4:
                    message.nextPosition = input.readInt32();
                    break;
                case 5:
                    // Field 5 is repeated: each occurrence appends one new FinishedHand, so the
                    // list is created on the first one and stays null if none arrive.
                    if(message.finishedHands == null)
                        message.finishedHands = new ArrayList<FinishedHand>();
                    message.finishedHands.add(input.mergeObject(null, FinishedHand.getSchema()));
                    break;
                case 6:
                    // Unlike field 5, a second occurrence of field 6 is merged into the existing
                    // FinishInfo instead of replacing it.
                    message.finish = input.mergeObject(message.finish, FinishInfo.getSchema());
                    break;
                default:
                    // Unrecognised numbers go to the input's unknown-field handling instead of
                    // failing in this switch.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, RoundUpdate message) throws IOException
    {
        if(message.throwCards != null)
             output.writeString(1, message.throwCards, false);

        if(message.throwPosition != null)
             output.writeInt32(2, message.throwPosition, false);

        if(message.newRound != null)
             output.writeBool(3, message.newRound, false);

        if(message.nextPosition != null)
             output.writeInt32(4, message.nextPosition, false);
             
        // Null entries are dropped, so a list [a, null, b] is written as two elements; the true
        // flag marks field 5 as repeated.
        if(message.finishedHands != null)
        {
            for(FinishedHand finishedHand : message.finishedHands)
            {
                if(finishedHand != null)
                    output.writeObject(5, finishedHand, FinishedHand.getSchema(), true);
            }
        }

        if(message.finish != null)
             output.writeObject(6, message.finish, FinishInfo.getSchema(), false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "throwCards";
            case 2: return "throwPosition";
            case 3: return "newRound";
            case 4: return "nextPosition";
            case 5: return "finishedHands";
            case 6: return "finish";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names map to 0, the same value mergeFrom treats as the end of a message.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Must stay in step with getFieldName and the case labels in mergeFrom and writeTo.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("throwCards", 1);
        fieldNumbers.put("throwPosition", 2);
        fieldNumbers.put("newRound", 3);
        fieldNumbers.put("nextPosition", 4);
        fieldNumbers.put("finishedHands", 5);
        fieldNumbers.put("finish", 6);
    }
}
