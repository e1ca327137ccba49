package standin.game;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the game-server stand-in: builds a protocol message of the client (which has getters
 * only) from field names and values, through the message's own schema, and encodes it as the
 * client's decoders read it. Values: a String, Number, Boolean or byte[]; an Object[] of
 * name/value pairs for a nested message; a List for a repeated field. Null values are left out.
 */
final class Msg {

    private Msg() {
    }

    /** Fills the message from name/value pairs and returns its protobuf bytes. */
    static byte[] encode(Message message, Object... fields) {
        Schema schema = message.cachedSchema();
        try {
            schema.mergeFrom(new Fields(schema, fields), message);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ProtobufIOUtil.toByteArray(message, schema, LinkedBuffer.allocate(512));
    }

    /** Feeds name/value pairs to a schema's mergeFrom as if they were read from the wire. */
    private static final class Fields implements Input {

        private final List<Integer> numbers = new ArrayList<Integer>();
        private final List<Object> values = new ArrayList<Object>();
        private int pos = -1;

        Fields(Schema schema, Object[] pairs) {
            for (int i = 0; i < pairs.length; i += 2) {
                int number = schema.getFieldNumber((String) pairs[i]);
                if (number == 0) {
                    throw new IllegalArgumentException(schema.messageName() + " has no field " + pairs[i]);
                }
                Object v = pairs[i + 1];
                for (Object item : v instanceof List ? (List<?>) v : java.util.Collections.singletonList(v)) {
                    if (item != null) {
                        numbers.add(number);
                        values.add(item);
                    }
                }
            }
        }

        private Object value() {
            return values.get(pos);
        }

        @Override
        public <T> int readFieldNumber(Schema<T> schema) {
            pos++;
            return pos < numbers.size() ? numbers.get(pos) : 0;
        }

        @Override
        public <T> void handleUnknownField(int number, Schema<T> schema) {
            // A field that the schema does not read throws here, whereas protostuff's own wire
            // inputs skip unknown fields.
            throw new IllegalArgumentException(schema.messageName() + " does not read field " + number);
        }

        @Override
        public int readInt32() {
            return ((Number) value()).intValue();
        }

        @Override
        public int readUInt32() {
            return readInt32();
        }

        @Override
        public int readSInt32() {
            return readInt32();
        }

        @Override
        public int readFixed32() {
            return readInt32();
        }

        @Override
        public int readSFixed32() {
            return readInt32();
        }

        @Override
        public long readInt64() {
            return ((Number) value()).longValue();
        }

        @Override
        public long readUInt64() {
            return readInt64();
        }

        @Override
        public long readSInt64() {
            return readInt64();
        }

        @Override
        public long readFixed64() {
            return readInt64();
        }

        @Override
        public long readSFixed64() {
            return readInt64();
        }

        @Override
        public float readFloat() {
            return ((Number) value()).floatValue();
        }

        @Override
        public double readDouble() {
            return ((Number) value()).doubleValue();
        }

        @Override
        public boolean readBool() {
            return (Boolean) value();
        }

        @Override
        public int readEnum() {
            return readInt32();
        }

        @Override
        public String readString() {
            return (String) value();
        }

        @Override
        public ByteString readBytes() {
            return ByteString.copyFrom(readByteArray());
        }

        @Override
        public byte[] readByteArray() {
            return (byte[]) value();
        }

        @Override
        public <T> T mergeObject(T value, Schema<T> schema) throws IOException {
            T target = value == null ? schema.newMessage() : value;
            schema.mergeFrom(new Fields(schema, (Object[]) value()), target);
            return target;
        }

        @Override
        public void transferByteRangeTo(Output output, boolean utf8String, int fieldNumber, boolean repeated) {
            // Unlike protostuff's wire inputs, this input cannot feed a Pipe, because
            // transferByteRangeTo always throws.
            throw new UnsupportedOperationException();
        }
    }
}
