/*
 * Holds seven optional room properties and serializes them with protostuff. The class is both the
 * message and, through INSTANCE, its own schema, and RoomInviteInfo and RoomResponse nest it via
 * getSchema. All fields are boxed, so null marks absence. mergeFields assigns each field numbered
 * 1 to 7 as it appears and stops at field number 0. writeFields emits the non-null fields in
 * numeric order, each as a single, non-repeated value.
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

public final class RoomSettings implements Message, Schema, Externalizable {

    /**
     * Shared schema returned by getSchema. Nested messages in other classes pass it to mergeObject
     * and writeObject, and its schema methods use only the message argument, so sharing it across
     * calls carries no per-message data.
     */
    static final RoomSettings INSTANCE = new RoomSettings();

    /**
     * The numbers here must match getFieldName and the cases in mergeFields and writeFields;
     * changing one without the others would misroute fields in name-based formats.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static {
        FIELD_NUMBERS.put("roomId", 1);
        FIELD_NUMBERS.put("stakes", 2);
        FIELD_NUMBERS.put("playing", 3);
        FIELD_NUMBERS.put("userCount", 4);
        FIELD_NUMBERS.put("size", 5);
        FIELD_NUMBERS.put("gameRuleType", 6);
        FIELD_NUMBERS.put("locked", 7);
    }

    /**
     * Nullable, so an id that was never sent stays distinct from 0.
     */
    private Integer roomId;
    private Integer stakes;
    /**
     * playing and locked are boxed Booleans; null means the flag was not sent, not that it is
     * false.
     */
    private Boolean playing;
    private Integer userCount;
    /**
     * Nothing in this class relates size to userCount; for example, userCount 5 with size 4 is
     * read and written unchanged.
     */
    private Integer size;
    private String gameRuleType;
    private Boolean locked;

    public boolean isInitialized(Object message) {
        return checkInitialized((RoomSettings) message);
    }

    public void mergeFrom(Input input, final Object message) throws IOException {
        mergeFields(input, (RoomSettings) message);
    }

    public Object newMessage() {
        return newInstance();
    }

    public void writeTo(Output output, final Object message) throws IOException {
        writeFields(output, (RoomSettings) message);
    }

    public static Schema getSchema() {
        return INSTANCE;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public Integer getStakes() {
        return stakes;
    }

    public Boolean getPlaying() {
        return playing;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public Integer getSize() {
        return size;
    }

    public String getGameRuleType() {
        return gameRuleType;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void readExternal(ObjectInput in) throws IOException {
        // Reads a length-delimited graph-format message into this object, merging over existing
        // values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema() {
        return INSTANCE;
    }

    public RoomSettings newInstance() {
        return new RoomSettings();
    }

    public Class typeClass() {
        return RoomSettings.class;
    }

    public String messageName() {
        return RoomSettings.class.getSimpleName();
    }

    public String messageFullName() {
        return RoomSettings.class.getName();
    }

    public boolean checkInitialized(final RoomSettings message) {
        return true;
    }

    public void mergeFields(final Input input, final RoomSettings message) throws IOException {
        // Each pass reads one field number, and 0 means the end and exits the loop. Example: an
        // input with fields 2 and 7 sets stakes and locked and leaves the other five fields as
        // they were.
        for (int fieldNum; (fieldNum = input.readFieldNumber(this)) != 0; ) {
            switch (fieldNum) {
                case 1:
                    message.roomId = input.readInt32();
                    break;
                case 2:
                    message.stakes = input.readInt32();
                    break;
                case 3:
                    message.playing = input.readBool();
                    break;
                case 4:
                    message.userCount = input.readInt32();
                    break;
                case 5:
                    message.size = input.readInt32();
                    break;
                case 6:
                    message.gameRuleType = input.readString();
                    break;
                case 7:
                    message.locked = input.readBool();
                    break;
                default:
                    // Numbers beyond 7 are skipped through the input instead of failing the merge.
                    input.handleUnknownField(fieldNum, this);
                    break;
            }
        }
    }

    public void writeFields(final Output output, final RoomSettings message) throws IOException {
        if (message.roomId != null) {
            // Each write is guarded by a null check, so unboxing the value cannot throw.
            output.writeInt32(1, message.roomId, false);
        }
        if (message.stakes != null) {
            output.writeInt32(2, message.stakes, false);
        }
        if (message.playing != null) {
            output.writeBool(3, message.playing, false);
        }
        if (message.userCount != null) {
            output.writeInt32(4, message.userCount, false);
        }
        if (message.size != null) {
            output.writeInt32(5, message.size, false);
        }
        if (message.gameRuleType != null) {
            output.writeString(6, message.gameRuleType, false);
        }
        if (message.locked != null) {
            output.writeBool(7, message.locked, false);
        }
    }

    public String getFieldName(final int number) {
        switch (number) {
            case 1:
                return "roomId";
            case 2:
                return "stakes";
            case 3:
                return "playing";
            case 4:
                return "userCount";
            case 5:
                return "size";
            case 6:
                return "gameRuleType";
            case 7:
                return "locked";
            default:
                // Number 0 and any number outside 1 to 7 give null.
                return null;
        }
    }

    public int getFieldNumber(final String name) {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // A name not in FIELD_NUMBERS gives 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }
}
