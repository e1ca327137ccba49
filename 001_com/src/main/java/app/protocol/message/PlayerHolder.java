/*
 * Wraps one nested PlayerInfo under field 2 and serves as its own protostuff schema. PlayerInfo's
 * shared schema encodes and decodes the nested record. writeTo leaves the field out when no player
 * is set. mergeFrom merges each field 2 it meets into whatever player is already held.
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

public final class PlayerHolder implements Message, Schema, Externalizable {

    /**
     * Shared schema instance returned by cachedSchema; its own player stays null.
     */
    static final PlayerHolder INSTANCE = new PlayerHolder();

    private PlayerInfo player;

    /**
     * PlayerHolder constructor
     */
    public PlayerHolder() {}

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
        return isInitialized((PlayerHolder) message);
    }

    @Override
    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFrom(input, (PlayerHolder) message);
    }

    @Override
    public void writeTo(Output output, Object message) throws IOException {
        writeTo(output, (PlayerHolder) message);
    }

    public PlayerHolder newMessage() {
        return new PlayerHolder();
    }

    public Class typeClass() {
        return PlayerHolder.class;
    }

    public String messageName() {
        return PlayerHolder.class.getSimpleName();
    }

    public String messageFullName() {
        return PlayerHolder.class.getName();
    }

    public boolean isInitialized(PlayerHolder message) {
        return true;
    }

    public void mergeFrom(Input input, PlayerHolder message) throws IOException {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch(number) {
                case 0:
                    return;
            case 2:
                // mergeObject receives the current player, so a second field 2, or a read into a
                // holder that already has a player, merges into that PlayerInfo instead of
                // replacing it; when player is null, PlayerInfo's schema supplies a new one.
                message.player = (PlayerInfo) input.mergeObject(message.player, PlayerInfo.getSchema());
                break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PlayerHolder message) throws IOException {
        if (message.player != null)
            output.writeObject(2, message.player, PlayerInfo.getSchema(), false);
    }

    public String getFieldName(int number) {
        switch(number) {
        // Tag 2 is named "position" here, and FIELD_NUMBERS below maps "position" back to 2, so
        // getFieldName and getFieldNumber stay inverses of each other.
        case 2: return "position";
            default: return null;
        }
    }

    public int getFieldNumber(String name) {
        final Integer number = FIELD_NUMBERS.get(name);
        // Any name other than "position" gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static {
        FIELD_NUMBERS.put("position", Integer.valueOf(2));
    }

    public PlayerInfo getPlayer()
    {
        return player;
    }
}
