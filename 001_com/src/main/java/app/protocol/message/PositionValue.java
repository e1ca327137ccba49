/*
 * Holds one optional Integer position, carried on field 2 rather than field 1, and serves as its
 * own protostuff schema. writeTo emits field 2 only when position is set. mergeFrom reads field 2
 * into position and skips every other tag. For example, PlayPosition bytes holding position 3 in
 * field 1 and seconds 30 in field 2 decode here as position 30, with the 3 skipped.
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

public final class PositionValue implements Message, Schema, Externalizable {

    /**
     * Shared schema instance returned by cachedSchema.
     */
    static final PositionValue INSTANCE = new PositionValue();

    private Integer position;

    /**
     * PositionValue constructor
     */
    public PositionValue() {}

    // java serialization

    public void readExternal(ObjectInput in) throws IOException {
        // Merges a delimited protostuff graph into this object, with this object as its own
        // schema.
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
        return isInitialized((PositionValue) message);
    }

    @Override
    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFrom(input, (PositionValue) message);
    }

    @Override
    public void writeTo(Output output, Object message) throws IOException {
        writeTo(output, (PositionValue) message);
    }

    public PositionValue newMessage() {
        return new PositionValue();
    }

    public Class typeClass() {
        return PositionValue.class;
    }

    public String messageName() {
        return PositionValue.class.getSimpleName();
    }

    public String messageFullName() {
        return PositionValue.class.getName();
    }

    public boolean isInitialized(PositionValue message) {
        return true;
    }

    public void mergeFrom(Input input, PositionValue message) throws IOException {
        // Ends when readFieldNumber returns 0; when field 2 appears more than once, the last value
        // wins.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch(number) {
                case 0:
                    return;
            case 2:
                message.position = input.readInt32();
                break;
                default:
                    // Field 1 and any other tag fall here and are skipped.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionValue message) throws IOException {
        // Null leaves the field out entirely, and the false flag marks it as non-repeated.
        if (message.position != null)
            output.writeInt32(2, message.position, false);
    }

    public String getFieldName(int number) {
        switch(number) {
        case 2: return "position";
            default: return null;
        }
    }

    public int getFieldNumber(String name) {
        final Integer number = FIELD_NUMBERS.get(name);
        // Only "position" maps to a number, 2; any other name gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static {
        FIELD_NUMBERS.put("position", Integer.valueOf(2));
    }

    public Integer getPosition()
    {
        return position;
    }
}
