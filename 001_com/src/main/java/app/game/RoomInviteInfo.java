/*
 * Describes a room invitation: a nested RoomSettings plus strings and numbers attributed to the
 * inviter, written and read with protostuff through this class acting as its own schema.
 * mergeFields walks field numbers 1 to 6 until the input reports 0. It reads strings and 64-bit
 * integers directly and delegates field 1 to RoomSettings' schema. writeFields emits the same
 * numbers in ascending order and skips nulls, so a round trip keeps which fields were set. Java
 * serialization goes through GraphIOUtil with the same schema.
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

public final class RoomInviteInfo implements Message, Schema, Externalizable {

    /**
     * Schema object returned by cachedSchema; the schema methods do not use its own fields.
     */
    static final RoomInviteInfo INSTANCE = new RoomInviteInfo();

    /**
     * Must stay aligned with getFieldName and the switch cases: six names for numbers 1 through 6.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static {
        FIELD_NUMBERS.put("room", 1);
        FIELD_NUMBERS.put("inviter", 2);
        FIELD_NUMBERS.put("inviterGold", 3);
        FIELD_NUMBERS.put("inviterCoin", 4);
        FIELD_NUMBERS.put("inviterAvatar", 5);
        FIELD_NUMBERS.put("inviterFbId", 6);
    }

    private RoomSettings room;
    private String inviter;
    /**
     * The three 64-bit values are boxed Longs, so absence is null and stays distinct from 0.
     */
    private Long inviterGold;
    private Long inviterCoin;
    private String inviterAvatar;
    private Long inviterFbId;

    public boolean isInitialized(Object message) {
        return checkInitialized((RoomInviteInfo) message);
    }

    public void mergeFrom(Input input, final Object message) throws IOException {
        mergeFields(input, (RoomInviteInfo) message);
    }

    public Object newMessage() {
        return newInstance();
    }

    public void writeTo(Output output, final Object message) throws IOException {
        writeFields(output, (RoomInviteInfo) message);
    }

    public RoomSettings getRoom() {
        return room;
    }

    public String getInviter() {
        return inviter;
    }

    public Long getInviterGold() {
        return inviterGold;
    }

    public String getInviterAvatar() {
        return inviterAvatar;
    }

    public Long getInviterFbId() {
        return inviterFbId;
    }

    public void readExternal(ObjectInput in) throws IOException {
        // Merges into this instance: fields already set and not present in the stream are kept.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema() {
        return INSTANCE;
    }

    public RoomInviteInfo newInstance() {
        return new RoomInviteInfo();
    }

    public Class typeClass() {
        return RoomInviteInfo.class;
    }

    public String messageName() {
        return RoomInviteInfo.class.getSimpleName();
    }

    public String messageFullName() {
        return RoomInviteInfo.class.getName();
    }

    public boolean checkInitialized(final RoomInviteInfo message) {
        return true;
    }

    public void mergeFields(final Input input, final RoomInviteInfo message) throws IOException {
        for (int fieldNum; (fieldNum = input.readFieldNumber(this)) != 0; ) {
            switch (fieldNum) {
                case 1:
                    // Passing the current room makes a repeated field 1 merge into the existing
                    // RoomSettings rather than replace it; when room is null, mergeObject creates
                    // a new one through the schema. Example: if a first room entry sets stakes and
                    // a second sets locked, the result has both.
                    message.room = (RoomSettings) input.mergeObject(message.room, RoomSettings.getSchema());
                    break;
                case 2:
                    message.inviter = input.readString();
                    break;
                case 3:
                    // readInt64 yields a long that is boxed into the Long field, covering the full
                    // signed 64-bit range.
                    message.inviterGold = input.readInt64();
                    break;
                case 4:
                    message.inviterCoin = input.readInt64();
                    break;
                case 5:
                    message.inviterAvatar = input.readString();
                    break;
                case 6:
                    message.inviterFbId = input.readInt64();
                    break;
                default:
                    // Unrecognized numbers, such as 7, are handed to the input to skip rather than
                    // aborting the read.
                    input.handleUnknownField(fieldNum, this);
                    break;
            }
        }
    }

    public void writeFields(final Output output, final RoomInviteInfo message) throws IOException {
        if (message.room != null) {
            // The nested room is written with RoomSettings' schema as a single, non-repeated
            // field; nothing is written for a null room.
            output.writeObject(1, message.room, RoomSettings.getSchema(), false);
        }
        if (message.inviter != null) {
            output.writeString(2, message.inviter, false);
        }
        if (message.inviterGold != null) {
            output.writeInt64(3, message.inviterGold, false);
        }
        if (message.inviterCoin != null) {
            output.writeInt64(4, message.inviterCoin, false);
        }
        if (message.inviterAvatar != null) {
            output.writeString(5, message.inviterAvatar, false);
        }
        if (message.inviterFbId != null) {
            output.writeInt64(6, message.inviterFbId, false);
        }
    }

    public String getFieldName(final int number) {
        switch (number) {
            case 1:
                return "room";
            case 2:
                return "inviter";
            case 3:
                return "inviterGold";
            case 4:
                return "inviterCoin";
            case 5:
                return "inviterAvatar";
            case 6:
                return "inviterFbId";
            default:
                return null;
        }
    }

    public int getFieldNumber(final String name) {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // Unknown names map to 0 because FIELD_NUMBERS returns null for them.
        return number == null ? 0 : number.intValue();
    }
}
