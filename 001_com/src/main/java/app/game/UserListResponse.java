/*
 * Wraps a repeated field of UserInfo messages and serializes it with protostuff; the class acts as
 * the message and, through INSTANCE, as the schema. Each field-1 entry read by mergeFields becomes
 * a new UserInfo appended to the list. writeFields writes every non-null element as a repeated
 * field 1 using UserInfo's schema.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UserListResponse implements Message, Schema, Externalizable {

    /**
     * Schema object returned by cachedSchema; it reads and writes only the message passed in.
     */
    static final UserListResponse INSTANCE = new UserListResponse();

    private static final HashMap FIELD_NUMBERS = new HashMap();

    static {
        FIELD_NUMBERS.put("users", 1);
    }

    /**
     * Created lazily on the first field-1 entry; an empty list produces no output and reads back
     * as null. It is a raw List, so nothing here checks element types.
     */
    private List users;

    public boolean isInitialized(Object message) {
        return checkInitialized((UserListResponse) message);
    }

    public void mergeFrom(Input input, final Object message) throws IOException {
        mergeFields(input, (UserListResponse) message);
    }

    public Object newMessage() {
        return newInstance();
    }

    public void writeTo(Output output, final Object message) throws IOException {
        writeFields(output, (UserListResponse) message);
    }

    public List getUsers() {
        return users;
    }

    public void readExternal(ObjectInput in) throws IOException {
        // Merges into this object, so an existing users list is extended, not replaced.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema() {
        return INSTANCE;
    }

    public UserListResponse newInstance() {
        return new UserListResponse();
    }

    public Class typeClass() {
        return UserListResponse.class;
    }

    public String messageName() {
        return UserListResponse.class.getSimpleName();
    }

    public String messageFullName() {
        return UserListResponse.class.getName();
    }

    public boolean checkInitialized(final UserListResponse message) {
        return true;
    }

    public void mergeFields(final Input input, final UserListResponse message) throws IOException {
        // The loop ends on field number 0; any number other than 1 goes to handleUnknownField.
        for (int fieldNum; (fieldNum = input.readFieldNumber(this)) != 0; ) {
            switch (fieldNum) {
                case 1:
                    if (message.users == null)
                        message.users = new ArrayList();
                    // Passing null makes mergeObject create a new UserInfo for each entry; for
                    // example, three field-1 entries yield three appended users.
                    message.users.add(input.mergeObject(null, UserInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(fieldNum, this);
                    break;
            }
        }
    }

    public void writeFields(final Output output, final UserListResponse message) throws IOException {
        if (message.users != null) {
            for (Iterator iter = message.users.iterator(); iter.hasNext(); ) {
                Object users = iter.next();
                if (users != null) {
                    // Elements are passed without a cast and written with UserInfo's schema, so
                    // each must be a UserInfo. The true flag marks the field as repeated. Null
                    // elements are skipped, which shrinks the list on a round trip.
                    output.writeObject(1, users, UserInfo.getSchema(), true);
                }
            }
        }
    }

    public String getFieldName(final int number) {
        switch (number) {
            case 1:
                return "users";
            default:
                return null;
        }
    }

    public int getFieldNumber(final String name) {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // 0 signals an unknown name; only "users" maps to 1.
        return number == null ? 0 : number.intValue();
    }
}
