/*
 * Pairs an optional integer position in field 1 with an optional string in field 2, and acts as
 * its own protostuff schema, with the static instance doing the reading and writing for any object
 * handed to it. Protostuff streams and Java serialization both end up in mergeFields and
 * writeFields.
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

public final class PositionedMessage implements Message, Schema, Externalizable
{

    /**
     * Returned by cachedSchema; mergeFields and writeFields touch only the object passed in, so
     * this one instance can serve every message.
     */
    static final PositionedMessage schema = new PositionedMessage();
    private static final HashMap fieldNumbers = new HashMap();
    private Integer position;
    private String message;

    static 
    {
        fieldNumbers.put("position", Integer.valueOf(1));
        fieldNumbers.put("message", Integer.valueOf(2));
    }

    public boolean isInitialized( Object obj )
    {
        PositionedMessage positionedmessage= (PositionedMessage)obj;
        return checkInitialized(positionedmessage);
    }
    public void mergeFrom( Input input, Object obj ) throws IOException
    {
        PositionedMessage positionedmessage= (PositionedMessage)obj;
        mergeFields(input, positionedmessage);
    }
    public Object newMessage()
    {
        return newInstance();
    }
    public void writeTo( Output output, Object obj ) throws IOException
    {
        PositionedMessage positionedmessage= (PositionedMessage)obj;
        writeFields(output, positionedmessage);
    }
    public Integer getPosition() {
        return position;
    }
    public String getMessage() {
        return message;
    }
    /**
     * GraphIOUtil reads a length prefix before the message body, so the bytes must have been
     * produced by the matching delimited write in writeExternal.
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
    public PositionedMessage newInstance()
    {
        return new PositionedMessage();
    }
    public Class typeClass()
    {
        return PositionedMessage.class;
    }
    public String messageName()
    {
        return PositionedMessage.class.getSimpleName();
    }
    public String messageFullName()
    {
        return PositionedMessage.class.getName();
    }
    public boolean checkInitialized(PositionedMessage positionedmessage)
    {
        return true;
    }

    public void mergeFields( Input input, PositionedMessage positionedmessage ) throws IOException
    {
        // Reads numbered fields until readFieldNumber returns 0; a merge only sets the fields
        // present, so reading just a position into an object that already has a message leaves
        // that message in place.
        for( int number= input.readFieldNumber(this);; number= input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    positionedmessage.position = Integer.valueOf(input.readInt32());
                    break;
                case 2:
                    positionedmessage.message = input.readString();
                    break;
                // Numbers other than 1 and 2 are passed back to the input with this schema rather
                // than stopping the read.
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields( Output output, PositionedMessage positionedmessage ) throws IOException
    {
        // Only null is skipped, so a position of 0 is still written and 0 and null stay distinct
        // after a round trip.
        if(positionedmessage.position != null)
            output.writeInt32(1, positionedmessage.position.intValue(), false);

        if(positionedmessage.message != null)
            output.writeString(2, positionedmessage.message, false);
    }

    public String getFieldName( int number )
    {
        switch(number)
        {
            case 1:
                return "position";
            case 2:
                return "message";
        }
        return null;
    }

    /**
     * getFieldNumber("position") is 1, "message" is 2, and any other name, including null, falls
     * back to 0.
     */
    public int getFieldNumber( String name )
    {
        Object obj = fieldNumbers.get(name);
        return obj != null ? ((Integer)obj).intValue() : 0;
    }
}
