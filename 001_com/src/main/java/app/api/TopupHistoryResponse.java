/*
 * Serializes one repeated field of TransactionRecord messages with protostuff, and the class is
 * both the message and its own schema. mergeFields reads field numbers until the input returns 0
 * and appends each nested record to the list. writeFields emits each non-null element under field
 * 1, flagged as repeated. Java serialization goes through the same schema via GraphIOUtil's
 * delimited graph format.
 */
package app.api;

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

public final class TopupHistoryResponse implements Message, Schema, Externalizable {

    /**
     * Shared schema object returned by cachedSchema; the schema methods read and write only the
     * message passed to them, never this instance's own list.
     */
    static final TopupHistoryResponse INSTANCE = new TopupHistoryResponse();

    /**
     * Reverse of getFieldName: maps the name reported for field 1 back to its number, so
     * "topupHistories" gives 1.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static {
        FIELD_NUMBERS.put("topupHistories", 1);
    }

    /**
     * Stays null until field 1 is first read; an empty list writes no bytes, so it reads back as
     * null rather than empty.
     */
    private List histories;

    public boolean isInitialized(Object message) {
        return checkInitialized((TopupHistoryResponse) message);
    }

    public void mergeFrom(Input input, final Object message) throws IOException {
        mergeFields(input, (TopupHistoryResponse) message);
    }

    public Object newMessage() {
        return newInstance();
    }

    public void writeTo(Output output, final Object message) throws IOException {
        writeFields(output, (TopupHistoryResponse) message);
    }

    public List getHistories() {
        return histories;
    }

    public void readExternal(ObjectInput in) throws IOException {
        // Uses this object as both target and schema, so incoming records are appended to the
        // current list rather than replacing it.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema() {
        return INSTANCE;
    }

    public TopupHistoryResponse newInstance() {
        return new TopupHistoryResponse();
    }

    public Class typeClass() {
        return TopupHistoryResponse.class;
    }

    public String messageName() {
        return TopupHistoryResponse.class.getSimpleName();
    }

    public String messageFullName() {
        return TopupHistoryResponse.class.getName();
    }

    public boolean checkInitialized(final TopupHistoryResponse message) {
        return true;
    }

    public void mergeFields(final Input input, final TopupHistoryResponse message) throws IOException {
        // readFieldNumber returns 0 at the end of the message, which ends the loop; numbers this
        // class does not know go to handleUnknownField, which skips them instead of failing the
        // read.
        for (int fieldNum; (fieldNum = input.readFieldNumber(this)) != 0; ) {
            switch (fieldNum) {
                case 1:
                    if (message.histories == null)
                        message.histories = new ArrayList();
                    // Each occurrence of field 1 is one record. Passing null makes mergeObject
                    // build a fresh record from the schema, and records are appended, so merging
                    // into a message that already holds records keeps the old ones. Example: two
                    // field-1 entries merged into an empty message give a list of size 2.
                    message.histories.add(input.mergeObject(null, TransactionRecord.getSchema()));
                    break;
                default:
                    input.handleUnknownField(fieldNum, this);
                    break;
            }
        }
    }

    public void writeFields(final Output output, final TopupHistoryResponse message) throws IOException {
        if (message.histories != null) {
            for (Iterator iter = message.histories.iterator(); iter.hasNext(); ) {
                Object histories = iter.next();
                if (histories != null) {
                    // The cast needs every non-null element to be a TransactionRecord and throws
                    // ClassCastException otherwise. The true flag marks the field as repeated.
                    // Null elements are dropped, so a list [a, null, b] is written as two entries.
                    output.writeObject(1, (TransactionRecord) histories, TransactionRecord.getSchema(), true);
                }
            }
        }
    }

    public String getFieldName(final int number) {
        switch (number) {
            case 1:
                return "topupHistories";
            default:
                return null;
        }
    }

    public int getFieldNumber(final String name) {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // Unknown names yield 0, which no field uses, so callers can treat 0 as not found.
        return number == null ? 0 : number.intValue();
    }
}
