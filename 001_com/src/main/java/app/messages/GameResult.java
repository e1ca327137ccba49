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
import java.util.HashMap;

/**
 * Message type that is also its own protostuff schema, so one class holds the data, the wire
 * layout and Java serialization. Field numbers 1 to 4 identify fields on the wire, so renumbering
 * them breaks reading of existing data.
 */
public final class GameResult
implements Message, Schema, Externalizable
{

    /**
     * Shared schema instance. It is also a message object, so its own fields must stay unset.
     */
    static final GameResult SCHEMA = new GameResult();
    private static final HashMap FIELD_NUMBERS = new HashMap();
    private Integer game;
    private Integer level;
    private Integer win;
    private Integer lose;

    public boolean isInitialized(Object message)
    {
        return this.checkInitialized((GameResult)message);
    }

    public void mergeFrom(Input input, Object message)
    throws IOException
    {
        this.readFields(input, (GameResult)message);
    }

    public Object newMessage()
    {
        return this.newInstance();
    }

    public void writeTo(Output output, Object message)
    throws IOException
    {
        this.writeFields(output, (GameResult)message);
    }

    public static Schema getSchema()
    {
        return SCHEMA;
    }

    public Integer getGame()
    {
        return this.game;
    }

    public Integer getLevel()
    {
        return this.level;
    }

    public Integer getWin()
    {
        return this.win;
    }

    public Integer getLose()
    {
        return this.lose;
    }

    // java serialization

    public void readExternal(ObjectInput in)
    throws IOException
    {
        // Java serialization goes through the protostuff length-delimited graph format, with this
        // object acting as both message and schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out)
    throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    /**
     * Externalizable and newInstance both need this public no-argument constructor.
     */
    public GameResult()
    {

    }

    // schema methods

    public GameResult newInstance()
    {
        return new GameResult();
    }

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Class typeClass()
    {
        return GameResult.class;
    }

    public String messageName()
    {
        return GameResult.class.getSimpleName();
    }

    public String messageFullName()
    {
        return GameResult.class.getName();
    }

    public boolean checkInitialized(GameResult message)
    {
        // No field is required, so every message counts as initialized, even an empty one.
        return true;
    }

    public void readFields(Input input, GameResult message)
    throws IOException
    {
        // Field number 0 marks the end of the message. If a field appears twice, the last value
        // wins. Unknown numbers go to handleUnknownField.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.game = input.readInt32();
                    break;
                case 2:
                    message.level = input.readInt32();
                    break;
                case 3:
                    message.win = input.readInt32();
                    break;
                case 4:
                    message.lose = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, GameResult message)
    throws IOException
    {
        // A null field is left off the wire and reads back as null, not 0.
        if(message.game != null)
            output.writeInt32(1, message.game, false);

        if(message.level != null)
            output.writeInt32(2, message.level, false);

        if(message.win != null)
            output.writeInt32(3, message.win, false);

        if(message.lose != null)
            output.writeInt32(4, message.lose, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "game";
            case 2: return "level";
            case 3: return "win";
            case 4: return "lose";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)FIELD_NUMBERS.get(name);
        // An unknown name maps to 0, which is never a real field number.
        return number == null ? 0 : number.intValue();
    }

    static
    {
        FIELD_NUMBERS.put("game", 1);
        FIELD_NUMBERS.put("level", 2);
        FIELD_NUMBERS.put("win", 3);
        FIELD_NUMBERS.put("lose", 4);
    }
}
