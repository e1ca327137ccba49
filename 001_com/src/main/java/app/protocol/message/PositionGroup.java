/*
 * Holds a single Integer position and a list of Integer positions, and serves as its own
 * protostuff schema. Field 1 carries the single value, and writeTo writes field 2 once for each
 * non-null list element. mergeFrom sets field 1 and appends every field 2 value to the list,
 * creating the list on first use, so wire order becomes list order.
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

public final class PositionGroup implements Message, Schema, Externalizable {

    /**
     * Shared schema instance returned by cachedSchema; its fields stay unset.
     */
    static final PositionGroup INSTANCE = new PositionGroup();

    private Integer position;
    /**
     * Raw List whose elements must be Integer, because writeTo casts each one.
     */
    private List positions;

    /**
     * PositionGroup constructor
     */
    public PositionGroup() {}

    // java serialization

    public void readExternal(ObjectInput in) throws IOException {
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
        return isInitialized((PositionGroup) message);
    }

    @Override
    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFrom(input, (PositionGroup) message);
    }

    @Override
    public void writeTo(Output output, Object message) throws IOException {
        writeTo(output, (PositionGroup) message);
    }

    public PositionGroup newMessage() {
        return new PositionGroup();
    }

    public Class typeClass() {
        return PositionGroup.class;
    }

    public String messageName() {
        return PositionGroup.class.getSimpleName();
    }

    public String messageFullName() {
        return PositionGroup.class.getName();
    }

    public boolean isInitialized(PositionGroup message) {
        return true;
    }

    public void mergeFrom(Input input, PositionGroup message) throws IOException {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch(number) {
                case 0:
                    return;
            case 1:
                message.position = input.readInt32();
                break;
            // Appends on each field 2, so the values 7 then 9 give the list [7, 9]; a list that
            // already has entries keeps them ahead of the new ones.
            case 2: {
                if(message.positions == null)
                    message.positions = new ArrayList();
                // readInt32 returns an int, which is autoboxed to Integer before it is added.
                message.positions.add(input.readInt32());
                break;
            }
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionGroup message) throws IOException {
        // The single value is written with the false flag, as a non-repeated field.
        if (message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.positions != null)
        {
            for(java.lang.Object value : message.positions)
            {
                // Null elements are dropped, so they do not survive a round trip.
                if(value != null)
                    output.writeInt32(2, (Integer)value, true);
            }
        }
    }

    public String getFieldName(int number) {
        switch(number) {
        case 1: return "position";
            case 2: return "positions";
            // Numbers other than 1 and 2 give null.
            default: return null;
        }
    }

    public int getFieldNumber(String name) {
        final Integer number = FIELD_NUMBERS.get(name);
        // A name not in the map gives 0, which no field uses.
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
