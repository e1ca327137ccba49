/*
 * Carries one player's record, ten optional fields from position and user id through gold, coin,
 * avatar and win and lose counts, and serves as its own protostuff schema. Field numbers 1 to 10
 * follow declaration order: Integer fields travel as int32, Long fields as int64 and String fields
 * as strings. writeTo emits only non-null fields, in ascending number order. mergeFrom sets each
 * field from its tag until the input ends, so a field absent from the input keeps its previous
 * value. PlayerHolder and PlayerList nest these records through getSchema, and Java serialization
 * reuses the same schema through GraphIOUtil.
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

public final class PlayerInfo implements Message, Schema, Externalizable {

    /**
     * Shared schema returned by getSchema and cachedSchema; PlayerHolder and PlayerList encode
     * their nested players through it.
     */
    static final PlayerInfo INSTANCE = new PlayerInfo();

    /**
     * Every field is nullable, and null means the field is not sent.
     */
    private Integer position;
    private Integer userId;
    private String username;
    private Long gold;
    private Long coin;
    private String avatar;
    private Long fbId;
    private String fullname;
    private Integer winCount;
    private Integer loseCount;

    /**
     * PlayerInfo constructor
     */
    public PlayerInfo() {}

    // java serialization

    public void readExternal(ObjectInput in) throws IOException {
        // The stream is merged into the current object rather than replacing it, so fields absent
        // from the stream keep their current values.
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
        return isInitialized((PlayerInfo) message);
    }

    @Override
    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFrom(input, (PlayerInfo) message);
    }

    @Override
    public void writeTo(Output output, Object message) throws IOException {
        writeTo(output, (PlayerInfo) message);
    }

    public PlayerInfo newMessage() {
        return new PlayerInfo();
    }

    public Class typeClass() {
        return PlayerInfo.class;
    }

    public String messageName() {
        return PlayerInfo.class.getSimpleName();
    }

    public String messageFullName() {
        return PlayerInfo.class.getName();
    }

    public boolean isInitialized(PlayerInfo message) {
        // No field is required, so every instance counts as complete.
        return true;
    }

    public void mergeFrom(Input input, PlayerInfo message) throws IOException {
        // Example: input with tag 3 "bob", then tag 4 with 500, then the end sets username and
        // gold, leaves the other eight fields unchanged, and returns when readFieldNumber gives 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch(number) {
                case 0:
                    return;
            case 1:
                message.position = input.readInt32();
                break;
            case 2:
                message.userId = input.readInt32();
                break;
            case 3:
                message.username = input.readString();
                break;
            case 4:
                // The three Long fields, gold, coin and fbId, are read as int64, and the Integer
                // fields as int32.
                message.gold = input.readInt64();
                break;
            case 5:
                message.coin = input.readInt64();
                break;
            case 6:
                message.avatar = input.readString();
                break;
            case 7:
                message.fbId = input.readInt64();
                break;
            case 8:
                message.fullname = input.readString();
                break;
            case 9:
                message.winCount = input.readInt32();
                break;
            case 10:
                message.loseCount = input.readInt32();
                break;
                default:
                    // Tags outside 1 to 10 are skipped by the input rather than rejected.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PlayerInfo message) throws IOException {
        // Fields go out in ascending tag order, 1 through 10, each with the false flag for a
        // non-repeated field.
        if (message.position != null)
            output.writeInt32(1, message.position, false);

        if (message.userId != null)
            output.writeInt32(2, message.userId, false);

        if (message.username != null)
            output.writeString(3, message.username, false);

        if (message.gold != null)
            output.writeInt64(4, message.gold, false);

        if (message.coin != null)
            output.writeInt64(5, message.coin, false);

        if (message.avatar != null)
            output.writeString(6, message.avatar, false);

        if (message.fbId != null)
            output.writeInt64(7, message.fbId, false);

        if (message.fullname != null)
            output.writeString(8, message.fullname, false);

        if (message.winCount != null)
            output.writeInt32(9, message.winCount, false);

        if (message.loseCount != null)
            output.writeInt32(10, message.loseCount, false);
    }

    /**
     * getFieldName and FIELD_NUMBERS hold the same ten pairs, so each undoes the other; any other
     * number gives null.
     */
    public String getFieldName(int number) {
        switch(number) {
        case 1: return "position";
            case 2: return "userId";
            case 3: return "username";
            case 4: return "gold";
            case 5: return "coin";
            case 6: return "avatar";
            case 7: return "fbId";
            case 8: return "fullname";
            case 9: return "winCount";
            case 10: return "loseCount";
            default: return null;
        }
    }

    public int getFieldNumber(String name) {
        final Integer number = FIELD_NUMBERS.get(name);
        // A name not in the map gives 0, which matches no field.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once in the static block below and only read after that.
     */
    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static {
        FIELD_NUMBERS.put("position", Integer.valueOf(1));
        FIELD_NUMBERS.put("userId", Integer.valueOf(2));
        FIELD_NUMBERS.put("username", Integer.valueOf(3));
        FIELD_NUMBERS.put("gold", Integer.valueOf(4));
        FIELD_NUMBERS.put("coin", Integer.valueOf(5));
        FIELD_NUMBERS.put("avatar", Integer.valueOf(6));
        FIELD_NUMBERS.put("fbId", Integer.valueOf(7));
        FIELD_NUMBERS.put("fullname", Integer.valueOf(8));
        FIELD_NUMBERS.put("winCount", Integer.valueOf(9));
        FIELD_NUMBERS.put("loseCount", Integer.valueOf(10));
    }

    public static Schema getSchema()
    {
        return INSTANCE;
    }

    public Integer getPosition()
    {
        return position;
    }

    public Integer getUserId()
    {
        return userId;
    }

    public String getUsername()
    {
        return username;
    }

    public Long getGold()
    {
        return gold;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public Long getFbId()
    {
        return fbId;
    }

    public String getFullname()
    {
        return fullname;
    }

    public Integer getWinCount()
    {
        return winCount;
    }

    public Integer getLoseCount()
    {
        return loseCount;
    }
}
