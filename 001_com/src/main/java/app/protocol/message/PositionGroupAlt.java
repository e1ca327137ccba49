/*
 * Has the same layout and wire format as PositionGroup: a single Integer position in field 1 and a
 * list of Integer positions in field 2, with the class serving as its own protostuff schema. Tags
 * and types match, so bytes written by either class read back correctly with the other. writeTo
 * emits field 1 when it is set and one field 2 entry per non-null list element. mergeFrom appends
 * each field 2 to a list it creates on first use.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PositionGroupAlt implements Message, Schema, Externalizable {

    /**
     * Shared schema returned by cachedSchema; only its codec methods are used.
     */
    static final PositionGroupAlt INSTANCE = new PositionGroupAlt();

    private Integer position;
    /**
     * Raw List of Integer values; writeTo casts each element, so any other element type fails with
     * ClassCastException.
     */
    private List positions;

    /**
     * PositionGroupAlt constructor
     */
    public PositionGroupAlt() {}

    // java serialization

    public void readExternal(ObjectInput in) throws IOException {
        // Merges the delimited graph into this object, keeping any list entries it already has.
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
        return isInitialized((PositionGroupAlt) message);
    }

    @Override
    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFrom(input, (PositionGroupAlt) message);
    }

    @Override
    public void writeTo(Output output, Object message) throws IOException {
        writeTo(output, (PositionGroupAlt) message);
    }

    public PositionGroupAlt newMessage() {
        return new PositionGroupAlt();
    }

    public Class typeClass() {
        return PositionGroupAlt.class;
    }

    public String messageName() {
        return PositionGroupAlt.class.getSimpleName();
    }

    public String messageFullName() {
        return PositionGroupAlt.class.getName();
    }

    public boolean isInitialized(PositionGroupAlt message) {
        return true;
    }

    public void mergeFrom(Input input, PositionGroupAlt message) throws IOException {
        // Reads until readFieldNumber returns 0; example: tag 1 with 4, then tag 2 with 5, then
        // tag 2 with 6 gives position 4 and positions [5, 6].
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch(number) {
                case 0:
                    return;
            case 1:
                message.position = input.readInt32();
                break;
            case 2: {
                if(message.positions == null)
                    message.positions = new ArrayList();
                // Each field 2 adds one element; none are merged or removed.
                message.positions.add(input.readInt32());
                break;
            }
                default:
                    // Other tags are skipped through the input.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionGroupAlt message) throws IOException {
        // Position goes out first, as field 1, only when non-null.
        if (message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.positions != null)
        {
            for(java.lang.Object value : message.positions)
            {
                // Null elements are skipped, so a list [1, null, 3] is written as two field 2
                // entries.
                if(value != null)
                    output.writeInt32(2, (Integer)value, true);
            }
        }
    }

    public String getFieldName(int number) {
        switch(number) {
        case 1: return "position";
            case 2: return "positions";
            default: return null;
        }
    }

    public int getFieldNumber(String name) {
        final Integer number = FIELD_NUMBERS.get(name);
        // A name not in the map gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static {
        FIELD_NUMBERS.put("position", Integer.valueOf(1));
        FIELD_NUMBERS.put("positions", Integer.valueOf(2));
    }

    public Integer getPosition()
    {
        return position;
    }
}
