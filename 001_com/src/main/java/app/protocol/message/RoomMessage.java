/*
 * Carries the table a user has joined as a protostuff message that is also its own schema, so the
 * static schema instance serves reads and writes for every RoomMessage. writeTo puts each non-null
 * Integer under field numbers 1 to 4. mergeFrom reads them back into an existing object until it
 * meets field 0. Java serialization goes through the same pair, length-delimited, via GraphIOUtil.
 * getFieldName and getFieldNumber translate between those numbers and names, and must stay in step
 * with both switches.
 */
package app.protocol.message;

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
 * The table the user has joined: its id, game type, number and room type.
 */
public final class RoomMessage implements Message<RoomMessage>, Schema<RoomMessage>, Externalizable
{

    /**
     * One shared instance serves as the schema; the schema methods act only on the message passed
     * to them, not on this instance's fields.
     */
    static final RoomMessage schema = new RoomMessage();

    /**
     * All four fields are boxed so that a field absent from the stream stays null rather than
     * reading as 0.
     */
    private Integer roomId;
    private Integer gameType;
    private Integer roomNumber;
    private Integer roomType;

    public RoomMessage()
    {
    }

    public static Schema<RoomMessage> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getRoomId()
    {
        return roomId;
    }

    public Integer getGameType()
    {
        return gameType;
    }

    public Integer getRoomNumber()
    {
        return roomNumber;
    }

    public Integer getRoomType()
    {
        return roomType;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object, so fields not present in the stream keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<RoomMessage> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(RoomMessage message)
    {
        return true;
    }

    public RoomMessage newMessage()
    {
        return new RoomMessage();
    }

    public Class<RoomMessage> typeClass()
    {
        return RoomMessage.class;
    }

    public String messageName()
    {
        return RoomMessage.class.getSimpleName();
    }

    public String messageFullName()
    {
        return RoomMessage.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, RoomMessage message) throws IOException
    {
        // readFieldNumber returns the next tag's number; the loop has no exit condition of its
        // own, and only the case 0 return ends it.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A number seen twice overwrites the earlier value, so the last one wins.
                    message.roomId = input.readInt32();
                    break;
                case 2:
                    message.gameType = input.readInt32();
                    break;
                case 3:
                    message.roomNumber = input.readInt32();
                    break;
                case 4:
                    message.roomType = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, RoomMessage message) throws IOException
    {
        if(message.roomId != null)
            output.writeInt32(1, message.roomId, false);

        if(message.gameType != null)
            output.writeInt32(2, message.gameType, false);

        if(message.roomNumber != null)
            output.writeInt32(3, message.roomNumber, false);

        if(message.roomType != null)
            output.writeInt32(4, message.roomType, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "roomId";
            case 2: return "gameType";
            case 3: return "roomNumber";
            case 4: return "roomType";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        // Unknown names give 0, the number that also ends a message, so it never clashes with a
        // real field.
        final Integer number = fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once by the static block below; in this class it is only read afterwards, by
     * getFieldNumber.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("roomId", 1);
        fieldNumbers.put("gameType", 2);
        fieldNumbers.put("roomNumber", 3);
        fieldNumbers.put("roomType", 4);
    }
}
