/*
 * Describes one inbox message with ten optional fields: id, title, content, createDate, the seen
 * and system flags, and the sender's name, full name, avatar and numeric Facebook id. writeTo
 * emits each non-null field under numbers 1 to 10, and mergeFrom assigns each by the same number.
 * The static schema instance serves every object. UserMessageList holds these as its repeated
 * field 1 and builds a fresh one per entry. The numbers in mergeFrom, writeTo, getFieldName and
 * fieldNumbers must agree, since they are the only link between bytes and fields.
 */
package proto.common.msg.inbox;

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

/**
 * One inbox message and its sender.
 */
public final class UserMessageItem implements Message<UserMessageItem>, Schema<UserMessageItem>, Externalizable
{

    static final UserMessageItem schema = new UserMessageItem();

    /**
     * Integer and Long fields are boxed so that null can mark a field the sender left out.
     */
    private Integer id;
    private String title;
    private String content;
    /**
     * Read and written as a 64-bit integer; the code attaches no unit to it.
     */
    private Long createDate;
    /**
     * Null, true and false are three distinct states; only null is omitted on write.
     */
    private Boolean seen;
    private Boolean system;
    private String senderName;
    private String senderFullname;
    private String senderAvatar;
    /**
     * Carried as a 64-bit integer, unlike the 32-bit id.
     */
    private Long senderFbId;

    public UserMessageItem()
    {
    }

    public static Schema<UserMessageItem> getSchema()
    {
        return schema;
    }

    // getters

    public Integer getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public Long getCreateDate()
    {
        return createDate;
    }

    public Boolean getSeen()
    {
        return seen;
    }

    public Boolean getSystem()
    {
        return system;
    }

    public String getSenderName()
    {
        return senderName;
    }

    public String getSenderFullname()
    {
        return senderFullname;
    }

    public String getSenderAvatar()
    {
        return senderAvatar;
    }

    public Long getSenderFbId()
    {
        return senderFbId;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-prefixed message into this instance, replacing only the fields the
        // stream contains.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<UserMessageItem> cachedSchema()
    {
        return schema;
    }

    // schema methods

    /**
     * No field is required, so any state counts as initialized.
     */
    public boolean isInitialized(UserMessageItem message)
    {
        return true;
    }

    public UserMessageItem newMessage()
    {
        return new UserMessageItem();
    }

    public Class<UserMessageItem> typeClass()
    {
        return UserMessageItem.class;
    }

    public String messageName()
    {
        return UserMessageItem.class.getSimpleName();
    }

    public String messageFullName()
    {
        return UserMessageItem.class.getName();
    }

    /**
     * Field number 0 ends the message; unknown numbers are skipped. A repeated field appends
     * Field number 0 ends the message; unknown numbers are skipped.
     */
    public void mergeFrom(Input input, UserMessageItem message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A field seen more than once keeps the last value, since each case assigns
                    // rather than merges.
                    message.id = input.readInt32();
                    break;
                case 2:
                    message.title = input.readString();
                    break;
                case 3:
                    message.content = input.readString();
                    break;
                case 4:
                    // Field 4 uses the 64-bit read to match writeInt64 in writeTo.
                    message.createDate = input.readInt64();
                    break;
                case 5:
                    message.seen = input.readBool();
                    break;
                case 6:
                    message.system = input.readBool();
                    break;
                case 7:
                    message.senderName = input.readString();
                    break;
                case 8:
                    message.senderFullname = input.readString();
                    break;
                case 9:
                    message.senderAvatar = input.readString();
                    break;
                case 10:
                    // Field 10 is read as 64-bit as well, matching its writeInt64.
                    message.senderFbId = input.readInt64();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    /**
     * Null fields and null list elements are not written, so they read back as absent.
     */
    public void writeTo(Output output, UserMessageItem message) throws IOException
    {
        // Written in number order with repeated set to false. A null field is skipped, so it reads
        // back as null rather than as a default.
        if(message.id != null)
            output.writeInt32(1, message.id, false);

        if(message.title != null)
            output.writeString(2, message.title, false);

        if(message.content != null)
            output.writeString(3, message.content, false);

        if(message.createDate != null)
            output.writeInt64(4, message.createDate, false);

        if(message.seen != null)
            output.writeBool(5, message.seen, false);

        if(message.system != null)
            output.writeBool(6, message.system, false);

        if(message.senderName != null)
            output.writeString(7, message.senderName, false);

        if(message.senderFullname != null)
            output.writeString(8, message.senderFullname, false);

        if(message.senderAvatar != null)
            output.writeString(9, message.senderAvatar, false);

        if(message.senderFbId != null)
            output.writeInt64(10, message.senderFbId, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "id";
            case 2: return "title";
            case 3: return "content";
            case 4: return "createDate";
            case 5: return "seen";
            case 6: return "system";
            case 7: return "senderName";
            case 8: return "senderFullname";
            case 9: return "senderAvatar";
            case 10: return "senderFbId";
            // Numbers outside 1 to 10, including 0, give null.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

    private static final HashMap<String,Integer> fieldNumbers = new HashMap<String,Integer>();
    static
    {
        // Each pair mirrors getFieldName. Adding a field needs an entry here, a case in both
        // switches and a line in writeTo.
        fieldNumbers.put("id", 1);
        fieldNumbers.put("title", 2);
        fieldNumbers.put("content", 3);
        fieldNumbers.put("createDate", 4);
        fieldNumbers.put("seen", 5);
        fieldNumbers.put("system", 6);
        fieldNumbers.put("senderName", 7);
        fieldNumbers.put("senderFullname", 8);
        fieldNumbers.put("senderAvatar", 9);
        fieldNumbers.put("senderFbId", 10);
    }
}
