/*
 * Holds two optional strings and two optional 64-bit numbers and serializes them with protostuff;
 * the class serves as its own schema through INSTANCE. UserListResponse uses getSchema to read and
 * write lists of these messages. mergeFields copies each recognized field from the input until
 * field number 0. writeFields emits only the non-null fields, in the order 1 to 4.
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

public final class UserInfo implements Message, Schema, Externalizable {

    /**
     * Single schema shared by getSchema and cachedSchema; schema calls act on the message argument
     * only.
     */
    static final UserInfo INSTANCE = new UserInfo();

    /**
     * Mirror of getFieldName: each name maps to the number used on the wire, for example "coin" to
     * 4.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static {
        FIELD_NUMBERS.put("username", 1);
        FIELD_NUMBERS.put("fullname", 2);
        FIELD_NUMBERS.put("gold", 3);
        FIELD_NUMBERS.put("coin", 4);
    }

    private String username;
    private String fullname;
    /**
     * Boxed Longs, so a missing value is null rather than 0; when present, they hold any signed
     * 64-bit value.
     */
    private Long gold;
    private Long coin;

    /**
     * No field is required, so checkInitialized accepts any message, including one with all fields
     * null.
     */
    public boolean isInitialized(Object message) {
        return checkInitialized((UserInfo) message);
    }

    public void mergeFrom(Input input, final Object message) throws IOException {
        mergeFields(input, (UserInfo) message);
    }

    public Object newMessage() {
        return newInstance();
    }

    public void writeTo(Output output, final Object message) throws IOException {
        writeFields(output, (UserInfo) message);
    }

    public static Schema getSchema() {
        return INSTANCE;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public Long getGold() {
        return gold;
    }

    public void readExternal(ObjectInput in) throws IOException {
        // Delegates Java deserialization to the graph-format reader, with this object as both
        // target and schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema() {
        return INSTANCE;
    }

    public UserInfo newInstance() {
        return new UserInfo();
    }

    public Class typeClass() {
        return UserInfo.class;
    }

    public String messageName() {
        return UserInfo.class.getSimpleName();
    }

    public String messageFullName() {
        return UserInfo.class.getName();
    }

    public boolean checkInitialized(final UserInfo message) {
        return true;
    }

    public void mergeFields(final Input input, final UserInfo message) throws IOException {
        // Stops on field number 0; a field that appears twice keeps the last value read.
        for (int fieldNum; (fieldNum = input.readFieldNumber(this)) != 0; ) {
            switch (fieldNum) {
                case 1:
                    message.username = input.readString();
                    break;
                case 2:
                    message.fullname = input.readString();
                    break;
                case 3:
                    message.gold = input.readInt64();
                    break;
                case 4:
                    message.coin = input.readInt64();
                    break;
                default:
                    // Numbers outside 1 to 4 are skipped via the input rather than rejected.
                    input.handleUnknownField(fieldNum, this);
                    break;
            }
        }
    }

    public void writeFields(final Output output, final UserInfo message) throws IOException {
        if (message.username != null) {
            output.writeString(1, message.username, false);
        }
        if (message.fullname != null) {
            output.writeString(2, message.fullname, false);
        }
        if (message.gold != null) {
            // Written as int64; a null gold is omitted and reads back as null.
            output.writeInt64(3, message.gold, false);
        }
        if (message.coin != null) {
            output.writeInt64(4, message.coin, false);
        }
    }

    public String getFieldName(final int number) {
        switch (number) {
            case 1:
                return "username";
            case 2:
                return "fullname";
            case 3:
                return "gold";
            case 4:
                return "coin";
            default:
                return null;
        }
    }

    public int getFieldNumber(final String name) {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // Unknown names return 0, and the lookup is case-sensitive: "gold" gives 3 but "Gold"
        // gives 0.
        return number == null ? 0 : number.intValue();
    }
}
