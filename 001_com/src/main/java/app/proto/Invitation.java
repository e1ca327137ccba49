/*
 * Carries an optional integer in field 1 and three optional strings in fields 2 to 4, and is its
 * own protostuff schema: the shared static instance from cachedSchema reads and writes whatever
 * object is passed to mergeFrom and writeTo. Protostuff output goes through writeFields and input
 * through mergeFields. Java serialization reaches the same pair via GraphIOUtil, so field numbers
 * must agree across those methods, getFieldName and fieldNumbers.
 */
package app.proto;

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

public final class Invitation implements Message, Schema, Externalizable {

    static final Invitation schema = new Invitation();
    /**
     * Name-to-number table for getFieldNumber; getFieldName holds the reverse mapping as a switch,
     * so adding or renumbering a field means editing both.
     */
    private static final HashMap fieldNumbers = new HashMap();
    private Integer id;
    private String inviter;
    private String inviterAvatar;
    private String inviterFullname;

    static {
        fieldNumbers.put("id", Integer.valueOf(1));
        fieldNumbers.put("inviter", Integer.valueOf(2));
        fieldNumbers.put("inviterAvatar", Integer.valueOf(3));
        fieldNumbers.put("inviterFullname", Integer.valueOf(4));
    }

    public boolean isInitialized( Object obj )
    {
        Invitation invitations= (Invitation) obj;
        return checkInitialized(invitations);
    }
    public void mergeFrom( Input input, Object obj ) throws IOException
    {
        Invitation invitations= (Invitation) obj;
        mergeFields(input, invitations);
    }
    public Object newMessage()
    {
        return newInstance();
    }
    public void writeTo( Output output, Object obj ) throws IOException
    {
        Invitation invitations = (Invitation) obj;
        writeFields(output, invitations);
    }
    public Integer getId() {
        return id;
    }
    public String getInviter() {
        return inviter;
    }
    public String getInviterAvatar() {
        return inviterAvatar;
    }
    public String getInviterFullname() {
        return inviterFullname;
    }
    /**
     * Merges into this object instead of clearing it first, so a field absent from the stream
     * keeps its current value; serialization relies on the implicit public no-argument constructor
     * to create the object beforehand.
     */
    public void readExternal( ObjectInput in ) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    public Schema cachedSchema()
    {
        return schema;
    }
    public Invitation newInstance()
    {
        return new Invitation();
    }
    public Class typeClass()
    {
        return Invitation.class;
    }
    public String messageName()
    {
        return Invitation.class.getSimpleName();
    }
    public String messageFullName()
    {
        return Invitation.class.getName();
    }
    /**
     * Always true, so even an instance with all four fields null is treated as complete.
     */
    public boolean checkInitialized(Invitation invitations)
    {
        return true;
    }

    public void mergeFields( Input input, Invitation invitations ) throws IOException
    {
        // readFieldNumber yields 0 at the end of the message, hence the exit case; if a number
        // repeats, the later value overwrites the earlier one.
        for( int number= input.readFieldNumber(this);; number= input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    invitations.id = Integer.valueOf(input.readInt32());
                    break;
                case 2:
                    invitations.inviter = input.readString();
                    break;
                case 3:
                    invitations.inviterAvatar = input.readString();
                    break;
                case 4:
                    invitations.inviterFullname = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields( Output output, Invitation invitations ) throws IOException
    {
        // A null field is skipped, so a null id reads back as null rather than 0; false tells the
        // output this is a single, non-repeated field.
        if(invitations.id != null)
            output.writeInt32(1, invitations.id.intValue(), false);

        if(invitations.inviter != null)
            output.writeString(2, invitations.inviter, false);

        if(invitations.inviterAvatar != null)
            output.writeString(3, invitations.inviterAvatar, false);

        if(invitations.inviterFullname != null)
            output.writeString(4, invitations.inviterFullname, false);
    }

    public String getFieldName( int number )
    {
        switch(number)
        {
            case 1:
                return "id";
            case 2:
                return "inviter";
            case 3:
                return "inviterAvatar";
            case 4:
                return "inviterFullname";
        }
        return null;
    }

    /**
     * For example "inviter" gives 2 while an unknown name gives 0, the same value that ends a
     * message, so 0 never names a real field.
     */
    public int getFieldNumber( String name )
    {
        Object obj = fieldNumbers.get(name);
        return obj != null ? ((Integer)obj).intValue() : 0;
    }
}
