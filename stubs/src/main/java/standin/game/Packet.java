package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Wire format shared by the SmartFox client stand-in (sfs2x.client.SmartFox) and the game-server
 * stand-in: one message is a 4-byte length followed by its kind, name, text, zone, id and typed
 * parameters. Kinds: LOGIN (client: user, password, zone, params; server: user name, user id,
 * params), LOGIN_ERROR (id = error code, text = message), EXTENSION (name = command, id = room id
 * or -1, params) and LOST (name = reason, sent before the server closes the connection).
 */
public class Packet {

    public static final String LOGIN = "login";
    public static final String LOGIN_ERROR = "loginError";
    public static final String EXTENSION = "ext";
    public static final String LOST = "lost";

    private static final byte BOOL = 1, BYTE = 2, INT = 3, LONG = 4, STRING = 5, BYTES = 6;

    public final String kind;
    public final String name;
    public final String text;
    public final String zone;
    public final int id;
    public final ISFSObject params;

    public Packet(String kind, String name, String text, String zone, int id, ISFSObject params) {
        this.kind = kind;
        this.name = name;
        this.text = text;
        this.zone = zone;
        this.id = id;
        this.params = params == null ? new SFSObject() : params;
    }

    public void writeTo(DataOutputStream out) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        writeString(o, kind);
        writeString(o, name);
        writeString(o, text);
        writeString(o, zone);
        o.writeInt(id);
        o.writeInt(params.getKeys().size());
        for (String key : params.getKeys()) {
            writeString(o, key);
            Object v = params.get(key).getObject();
            if (v instanceof Boolean) {
                o.writeByte(BOOL);
                o.writeBoolean((Boolean) v);
            } else if (v instanceof Byte) {
                o.writeByte(BYTE);
                o.writeByte((Byte) v);
            } else if (v instanceof Integer) {
                o.writeByte(INT);
                o.writeInt((Integer) v);
            } else if (v instanceof Long) {
                o.writeByte(LONG);
                o.writeLong((Long) v);
            } else if (v instanceof String) {
                o.writeByte(STRING);
                writeString(o, (String) v);
            } else {
                o.writeByte(BYTES);
                writeBytes(o, (byte[]) v);
            }
        }
        synchronized (out) {
            out.writeInt(buf.size());
            buf.writeTo(out);
            out.flush();
        }
    }

    /** Reads one message; EOFException when the peer closed the connection. */
    public static Packet readFrom(DataInputStream in) throws IOException {
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        DataInputStream i = new DataInputStream(new java.io.ByteArrayInputStream(frame));
        String kind = readString(i), name = readString(i), text = readString(i), zone = readString(i);
        int id = i.readInt();
        ISFSObject params = new SFSObject();
        for (int n = i.readInt(); n > 0; n--) {
            String key = readString(i);
            byte type = i.readByte();
            if (type == BOOL) {
                params.putBool(key, i.readBoolean());
            } else if (type == BYTE) {
                params.putByte(key, i.readByte());
            } else if (type == INT) {
                params.putInt(key, i.readInt());
            } else if (type == LONG) {
                params.putLong(key, i.readLong());
            } else if (type == STRING) {
                params.putUtfString(key, readString(i));
            } else {
                params.putByteArray(key, readBytes(i));
            }
        }
        return new Packet(kind, name, text, zone, id, params);
    }

    private static void writeString(DataOutputStream o, String s) throws IOException {
        writeBytes(o, s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    private static String readString(DataInputStream i) throws IOException {
        byte[] b = readBytes(i);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static void writeBytes(DataOutputStream o, byte[] b) throws IOException {
        o.writeInt(b == null ? -1 : b.length);
        if (b != null) {
            o.write(b);
        }
    }

    private static byte[] readBytes(DataInputStream i) throws IOException {
        int n = i.readInt();
        if (n < 0) {
            return null;
        }
        byte[] b = new byte[n];
        i.readFully(b);
        return b;
    }
}
