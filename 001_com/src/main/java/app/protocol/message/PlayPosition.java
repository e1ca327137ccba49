/*
 * Holds an optional position and an optional seconds count, and serves as its own protostuff
 * schema, so one class is both the message and its codec. The static INSTANCE is what cachedSchema
 * and getSchema hand out for every PlayPosition. writeTo emits position as field 1 and seconds as
 * field 2, each only when non-null. mergeFrom reads tags until the input reports 0, fills the same
 * two fields and skips any other tag. Java serialization goes through the same schema, so both
 * paths share one wire format.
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

public final class PlayPosition implements Message, Schema, Externalizable {

    /**
     * Shared schema object: its own fields stay unset, and it is used only for its codec methods.
     */
    static final PlayPosition INSTANCE = new PlayPosition();

    /**
     * Null means not present: writeTo leaves a null field out, and a read leaves a field unchanged
     * when its tag does not appear.
     */
    private Integer position;
    private Integer seconds;

    /**
     * PlayPosition constructor
     */
    public PlayPosition() {}

    // java serialization

    public void readExternal(ObjectInput in) throws IOException {
        // Reads a length-delimited protostuff graph from the stream and merges it into this
        // object, with this object as its own schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema cachedSchema() {
        return INSTANCE;
    }

    // schema methods

    @Override
    public boolean isInitialized(Object message) {
        // Each Object overload casts and delegates to the typed method, so a message of another
        // class fails with ClassCastException.
        return isInitialized((PlayPosition) message);
    }

    @Override
    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFrom(input, (PlayPosition) message);
    }

    @Override
    public void writeTo(Output output, Object message) throws IOException {
        writeTo(output, (PlayPosition) message);
    }

    public PlayPosition newMessage() {
        return new PlayPosition();
    }

    public Class typeClass() {
        return PlayPosition.class;
    }

    public String messageName() {
        return PlayPosition.class.getSimpleName();
    }

    public String messageFullName() {
        return PlayPosition.class.getName();
    }

    public boolean isInitialized(PlayPosition message) {
        // There are no required fields, so any instance counts as complete.
        return true;
    }

    public void mergeFrom(Input input, PlayPosition message) throws IOException {
        // readFieldNumber returns 0 at the end of the message, and case 0 ends the loop; for
        // example, tag 2 with value 30 followed by the end sets seconds to 30 and leaves position
        // as it was.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch(number) {
                case 0:
                    return;
            case 1:
                // A tag that repeats overwrites the field, so the last value wins.
                message.position = input.readInt32();
                break;
            case 2:
                message.seconds = input.readInt32();
                break;
                default:
                    // Unknown tags are handed back to the input to skip, so extra fields from a
                    // sender do not break decoding.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PlayPosition message) throws IOException {
        if (message.position != null)
            output.writeInt32(1, message.position, false);

        if (message.seconds != null)
            output.writeInt32(2, message.seconds, false);
    }

    public String getFieldName(int number) {
        switch(number) {
        case 1: return "position";
            case 2: return "seconds";
            default: return null;
        }
    }

    public int getFieldNumber(String name) {
        final Integer number = FIELD_NUMBERS.get(name);
        // A name not in the map gives 0, a number that no field uses.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static {
        FIELD_NUMBERS.put("position", Integer.valueOf(1));
        FIELD_NUMBERS.put("seconds", Integer.valueOf(2));
    }

    public static Schema getSchema()
    {
        return INSTANCE;
    }

    public Integer getPosition()
    {
        return position;
    }

    public Integer getSeconds()
    {
        return seconds;
    }
}
