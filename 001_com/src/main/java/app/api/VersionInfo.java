/*
 * Carries four optional fields, three strings and a boolean, and serializes them with protostuff;
 * the class serves as both message and schema. Each field is boxed so null means absent.
 * writeFields emits only non-null fields, and mergeFields sets only the fields present in the
 * input, leaving the rest as they were. The shared INSTANCE is handed out by getSchema and
 * cachedSchema, and Java serialization reuses the same field logic through GraphIOUtil.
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
import java.util.HashMap;

public final class VersionInfo implements Message, Schema, Externalizable {

    /**
     * Single schema object shared by getSchema and cachedSchema; as a Schema it acts only on the
     * message argument, not on its own fields.
     */
    static final VersionInfo INSTANCE = new VersionInfo();

    /**
     * Name-to-number lookup used by getFieldNumber. Its entries must match the cases in
     * getFieldName and the numbers used in mergeFields and writeFields, or name-based formats
     * would map fields wrongly.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static {
        FIELD_NUMBERS.put("versionString", 1);
        FIELD_NUMBERS.put("versionUpdateMessage", 2);
        FIELD_NUMBERS.put("updateUrl", 3);
        FIELD_NUMBERS.put("forceUpdate", 4);
    }

    private String versionString;
    private String versionUpdateMessage;
    private String updateUrl;
    /**
     * Boxed Boolean so an unset flag can be told apart from false; writeFields skips it when null.
     */
    private Boolean forceUpdate;

    /**
     * Always true because no field is required; a message with every field null is valid and
     * writes nothing.
     */
    public boolean isInitialized(Object message) {
        return checkInitialized((VersionInfo) message);
    }

    public void mergeFrom(Input input, final Object message) throws IOException {
        mergeFields(input, (VersionInfo) message);
    }

    public Object newMessage() {
        return newInstance();
    }

    public void writeTo(Output output, final Object message) throws IOException {
        writeFields(output, (VersionInfo) message);
    }

    public static Schema getSchema() {
        return INSTANCE;
    }

    public String getVersionString() {
        return versionString;
    }

    public String getVersionUpdateMessage() {
        return versionUpdateMessage;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void readExternal(ObjectInput in) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema() {
        return INSTANCE;
    }

    public VersionInfo newInstance() {
        return new VersionInfo();
    }

    public Class typeClass() {
        return VersionInfo.class;
    }

    public String messageName() {
        return VersionInfo.class.getSimpleName();
    }

    public String messageFullName() {
        return VersionInfo.class.getName();
    }

    public boolean checkInitialized(final VersionInfo message) {
        return true;
    }

    public void mergeFields(final Input input, final VersionInfo message) throws IOException {
        // Reads field numbers until 0 marks the end. If a number appears twice, the later value
        // overwrites the earlier one. Fields absent from the input keep their current values.
        for (int fieldNum; (fieldNum = input.readFieldNumber(this)) != 0; ) {
            switch (fieldNum) {
                case 1:
                    message.versionString = input.readString();
                    break;
                case 2:
                    message.versionUpdateMessage = input.readString();
                    break;
                case 3:
                    message.updateUrl = input.readString();
                    break;
                case 4:
                    // readBool returns a primitive that is boxed on assignment, so once this field
                    // is read it is never null.
                    message.forceUpdate = input.readBool();
                    break;
                default:
                    input.handleUnknownField(fieldNum, this);
                    break;
            }
        }
    }

    public void writeFields(final Output output, final VersionInfo message) throws IOException {
        if (message.versionString != null) {
            // The false flag marks a single, non-repeated field.
            output.writeString(1, message.versionString, false);
        }
        if (message.versionUpdateMessage != null) {
            output.writeString(2, message.versionUpdateMessage, false);
        }
        if (message.updateUrl != null) {
            output.writeString(3, message.updateUrl, false);
        }
        if (message.forceUpdate != null) {
            // Unboxed for writeBool; the null check above keeps this from throwing.
            output.writeBool(4, message.forceUpdate, false);
        }
    }

    public String getFieldName(final int number) {
        switch (number) {
            case 1:
                return "versionString";
            case 2:
                return "versionUpdateMessage";
            case 3:
                return "updateUrl";
            case 4:
                return "forceUpdate";
            default:
                return null;
        }
    }

    /**
     * Returns 0 for a name not in the map; for example "forceUpdate" gives 4 but "force" gives 0.
     */
    public int getFieldNumber(final String name) {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        return number == null ? 0 : number.intValue();
    }
}
