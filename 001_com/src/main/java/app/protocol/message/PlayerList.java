/*
 * Holds a list of PlayerInfo records under field 2 and serves as its own protostuff schema.
 * writeTo writes each list element as a separate field 2 entry through PlayerInfo's schema.
 * mergeFrom appends a fresh PlayerInfo for each field 2 it reads, so list order matches wire
 * order. The list is created on the first read and stays null if never set.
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

public final class PlayerList implements Message, Schema, Externalizable {

    static final PlayerList INSTANCE = new PlayerList();

    /**
     * Raw List: writeTo casts its elements to PlayerInfo, so an element of any other type fails
     * with ClassCastException when written.
     */
    private List positions;

    /**
     * PlayerList constructor
     */
    public PlayerList() {}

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
        return isInitialized((PlayerList) message);
    }

    @Override
    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFrom(input, (PlayerList) message);
    }

    @Override
    public void writeTo(Output output, Object message) throws IOException {
        writeTo(output, (PlayerList) message);
    }

    public PlayerList newMessage() {
        return new PlayerList();
    }

    public Class typeClass() {
        return PlayerList.class;
    }

    public String messageName() {
        return PlayerList.class.getSimpleName();
    }

    public String messageFullName() {
        return PlayerList.class.getName();
    }

    public boolean isInitialized(PlayerList message) {
        return true;
    }

    public void mergeFrom(Input input, PlayerList message) throws IOException {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch(number) {
                case 0:
                    return;
            case 2:{
                // The list is created only on the first field 2; reading into an object that
                // already has entries appends after them.
                if(message.positions == null)
                    message.positions = new ArrayList();
                // Passing null makes every entry a new PlayerInfo instead of merging into an
                // earlier one; three field 2 entries give a list of three.
                message.positions.add(input.mergeObject(null, PlayerInfo.getSchema()));
                break;
            }
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PlayerList message) throws IOException {
        if(message.positions != null)
        {
            for(PlayerInfo playerInfo : (List<PlayerInfo>) message.positions)
            {
                // Null elements are skipped, so a list [a, null, b] is written as two entries and
                // reads back with size 2.
                if(playerInfo != null)
                    output.writeObject(2, playerInfo, PlayerInfo.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number) {
        switch(number) {
        case 2: return "positions";
            default: return null;
        }
    }

    public int getFieldNumber(String name) {
        final Integer number = FIELD_NUMBERS.get(name);
        // Any name other than "positions" gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static {
        FIELD_NUMBERS.put("positions", Integer.valueOf(2));
    }

    public List getPositions()
    {
        // Returns the list held by this object, so changes made through it show up in the next
        // writeTo.
        return positions;
    }
}
