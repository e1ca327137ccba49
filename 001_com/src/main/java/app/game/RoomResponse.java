/*
 * Pairs an optional nested RoomSettings with an optional integer room id and serializes both with
 * protostuff; the class acts as its own schema through the shared INSTANCE. mergeFields reads
 * field 1 by merging with RoomSettings' schema and field 2 as a 32-bit integer, stopping when the
 * input returns field number 0. writeFields writes whichever of the two values is non-null.
 */
package app.game;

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

public final class RoomResponse implements Message, Schema, Externalizable {

    /**
     * Returned by both getSchema and cachedSchema, so every caller shares one schema object.
     */
    static final RoomResponse INSTANCE = new RoomResponse();

    private static final HashMap FIELD_NUMBERS = new HashMap();

    static {
        FIELD_NUMBERS.put("room", 1);
        FIELD_NUMBERS.put("roomId", 2);
    }

    private RoomSettings room;
    /**
     * Independent of the roomId inside room: the two are read and written separately, and nothing
     * here keeps them equal.
     */
    private Integer roomId;

    public boolean isInitialized(Object message) {
        return checkInitialized((RoomResponse) message);
    }

    public void mergeFrom(Input input, final Object message) throws IOException {
        mergeFields(input, (RoomResponse) message);
    }

    public Object newMessage() {
        return newInstance();
    }

    public void writeTo(Output output, final Object message) throws IOException {
        writeFields(output, (RoomResponse) message);
    }

    public static Schema getSchema() {
        return INSTANCE;
    }

    public RoomSettings getRoom() {
        return room;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void readExternal(ObjectInput in) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema() {
        return INSTANCE;
    }

    public RoomResponse newInstance() {
        return new RoomResponse();
    }

    public Class typeClass() {
        return RoomResponse.class;
    }

    public String messageName() {
        return RoomResponse.class.getSimpleName();
    }

    public String messageFullName() {
        return RoomResponse.class.getName();
    }

    public boolean checkInitialized(final RoomResponse message) {
        return true;
    }

    public void mergeFields(final Input input, final RoomResponse message) throws IOException {
        // The loop ends when readFieldNumber returns 0; any number other than 1 or 2 is skipped
        // via handleUnknownField.
        for (int fieldNum; (fieldNum = input.readFieldNumber(this)) != 0; ) {
            switch (fieldNum) {
                case 1:
                    // Merges into the existing room when one is present, so partial data adds to
                    // it instead of discarding it.
                    message.room = (RoomSettings) input.mergeObject(message.room, RoomSettings.getSchema());
                    break;
                case 2:
                    // Later occurrences overwrite earlier ones; the int read here is boxed into
                    // roomId.
                    message.roomId = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(fieldNum, this);
                    break;
            }
        }
    }

    public void writeFields(final Output output, final RoomResponse message) throws IOException {
        if (message.room != null) {
            output.writeObject(1, message.room, RoomSettings.getSchema(), false);
        }
        if (message.roomId != null) {
            // Auto-unboxing would throw on null, which the check above rules out.
            output.writeInt32(2, message.roomId, false);
        }
    }

    public String getFieldName(final int number) {
        switch (number) {
            case 1:
                return "room";
            case 2:
                return "roomId";
            default:
                return null;
        }
    }

    public int getFieldNumber(final String name) {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // Returns 0 for any name other than "room" and "roomId".
        return number == null ? 0 : number.intValue();
    }
}
