/*
 * Holds the arena lobby state and converts it to and from protostuff's numbered-field format,
 * acting as both the message and its own schema. writeTo emits each non-null field under a fixed
 * number from 1 to 6. mergeFrom reads those numbers back into the instance it is given, so the two
 * methods, getFieldName and fieldNumbers must all keep the same numbering. Java serialization runs
 * through the same pair via GraphIOUtil. Nested leader entries are read and written with
 * ArenaLeader's own schema.
 */
package game.client.proto.msg.arena;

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

/**
 * The arena lobby: the player's own standing, the current and the previous leaders, the
 * marquee texts, the rules page and the seconds left in the arena round.
 */
public final class ArenaLobby implements Message<ArenaLobby>, Schema<ArenaLobby>, Externalizable
{

    /**
     * Returned by both getSchema and cachedSchema. mergeFrom and writeTo work on their message
     * argument, never on this instance's fields, so one instance serves every ArenaLobby.
     */
    static final ArenaLobby schema = new ArenaLobby();

    /**
     * Field 1. If the input carries it more than once, later copies merge into the same
     * ArenaLeader.
     */
    private ArenaLeader mine;
    /**
     * Fields 2 and 3 are kept in wire order and stay null until their first element is read.
     */
    private List<ArenaLeader> currentLeaders;
    private List<ArenaLeader> previousLeaders;
    private List<String> marquees;
    private String ruleUrl;
    /**
     * Field 6 is boxed so that absent (null) differs from zero; zero is non-null and is still
     * written.
     */
    private Integer timeLeftInSec;

    public ArenaLobby()
    {
    }

    public static Schema<ArenaLobby> getSchema()
    {
        return schema;
    }

    // getters

    public ArenaLeader getMine()
    {
        return mine;
    }

    /**
     * Returns the list itself, not a copy, so edits made through it show up in the next writeTo.
     */
    public List<ArenaLeader> getCurrentLeaders()
    {
        return currentLeaders;
    }

    public List<ArenaLeader> getPreviousLeaders()
    {
        return previousLeaders;
    }

    public List<String> getMarquees()
    {
        return marquees;
    }

    public String getRuleUrl()
    {
        return ruleUrl;
    }

    public Integer getTimeLeftInSec()
    {
        return timeLeftInSec;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed graph-format message into this instance: lists already present
        // are appended to, and scalar fields are overwritten only by fields the input carries.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<ArenaLobby> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(ArenaLobby message)
    {
        return true;
    }

    public ArenaLobby newMessage()
    {
        return new ArenaLobby();
    }

    public Class<ArenaLobby> typeClass()
    {
        return ArenaLobby.class;
    }

    public String messageName()
    {
        return ArenaLobby.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ArenaLobby.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * to its list, which is created on its first element, so a message without any stays null.
     */
    public void mergeFrom(Input input, ArenaLobby message) throws IOException
    {
        // readFieldNumber is called again after every case, so each case must consume its field's
        // whole payload before the loop moves on.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Passing the current value merges into it: two field-1 entries that set
                    // different ArenaLeader fields end up combined in one object.
                    message.mine = input.mergeObject(message.mine, ArenaLeader.getSchema());
                    break;
                case 2:
                    if(message.currentLeaders == null)
                        message.currentLeaders = new ArrayList<ArenaLeader>();
                    // A null target makes mergeObject build a new ArenaLeader for each element, so
                    // three field-2 entries give a list of three distinct objects.
                    message.currentLeaders.add(input.mergeObject(null, ArenaLeader.getSchema()));
                    break;
                case 3:
                    if(message.previousLeaders == null)
                        message.previousLeaders = new ArrayList<ArenaLeader>();
                    message.previousLeaders.add(input.mergeObject(null, ArenaLeader.getSchema()));
                    break;
                case 4:
                    if(message.marquees == null)
                        message.marquees = new ArrayList<String>();
                    message.marquees.add(input.readString());
                    break;
                case 5:
                    message.ruleUrl = input.readString();
                    break;
                case 6:
                    // A repeated field 6 overwrites the earlier one, so the last value read wins.
                    message.timeLeftInSec = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, ArenaLobby message) throws IOException
    {
        // The final false marks a single field; list elements below pass true instead.
        if(message.mine != null)
            output.writeObject(1, message.mine, ArenaLeader.getSchema(), false);

        if(message.currentLeaders != null)
        {
            // Each element becomes its own field-2 entry in list order, which is the order
            // mergeFrom appends them back in.
            for(ArenaLeader value : message.currentLeaders)
            {
                if(value != null)
                    output.writeObject(2, value, ArenaLeader.getSchema(), true);
            }
        }

        if(message.previousLeaders != null)
        {
            for(ArenaLeader value : message.previousLeaders)
            {
                if(value != null)
                    output.writeObject(3, value, ArenaLeader.getSchema(), true);
            }
        }

        if(message.marquees != null)
        {
            for(String value : message.marquees)
            {
                if(value != null)
                    output.writeString(4, value, true);
            }
        }

        if(message.ruleUrl != null)
            output.writeString(5, message.ruleUrl, false);

        if(message.timeLeftInSec != null)
            output.writeInt32(6, message.timeLeftInSec, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "mine";
            case 2: return "currentLeaders";
            case 3: return "previousLeaders";
            case 4: return "marquees";
            case 5: return "ruleUrl";
            case 6: return "timeLeftInSec";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // 0 stands for an unknown name, because no field uses that number: "marquees" gives 4 and
        // "foo" gives 0.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Filled once in the static block below and only read afterwards; its entries must match
     * getFieldName.
     */
    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        fieldNumbers.put("mine", 1);
        fieldNumbers.put("currentLeaders", 2);
        fieldNumbers.put("previousLeaders", 3);
        fieldNumbers.put("marquees", 4);
        fieldNumbers.put("ruleUrl", 5);
        fieldNumbers.put("timeLeftInSec", 6);
    }
}
