package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSDataWrapper;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
            SFSDataWrapper w = params.get(key);
            Object v = w.getObject();
            o.writeByte(w.getTypeId());
            switch (w.getTypeId()) {
            case SFSObject.BOOL:
                o.writeBoolean((Boolean) v);
                break;
            case SFSObject.BYTE:
                o.writeByte((Byte) v);
                break;
            case SFSObject.INT:
                o.writeInt((Integer) v);
                break;
            case SFSObject.LONG:
                o.writeLong((Long) v);
                break;
            case SFSObject.UTF_STRING:
                writeString(o, (String) v);
                break;
            case SFSObject.BYTE_ARRAY:
                writeBytes(o, (byte[]) v);
                break;
            case SFSObject.INT_ARRAY:
                o.writeInt(((Collection<?>) v).size());
                for (Object i : (Collection<?>) v) {
                    o.writeInt((Integer) i);
                }
                break;
            default:
                o.writeInt(((Collection<?>) v).size());
                for (Object i : (Collection<?>) v) {
                    writeString(o, (String) i);
                }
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
            if (type == SFSObject.BOOL) {
                params.putBool(key, i.readBoolean());
            } else if (type == SFSObject.BYTE) {
                params.putByte(key, i.readByte());
            } else if (type == SFSObject.INT) {
                params.putInt(key, i.readInt());
            } else if (type == SFSObject.LONG) {
                params.putLong(key, i.readLong());
            } else if (type == SFSObject.UTF_STRING) {
                params.putUtfString(key, readString(i));
            } else if (type == SFSObject.BYTE_ARRAY) {
                params.putByteArray(key, readBytes(i));
            } else if (type == SFSObject.INT_ARRAY) {
                List<Integer> list = new ArrayList<Integer>();
                for (int m = i.readInt(); m > 0; m--) {
                    list.add(i.readInt());
                }
                params.putIntArray(key, list);
            } else {
                List<String> list = new ArrayList<String>();
                for (int m = i.readInt(); m > 0; m--) {
                    list.add(readString(i));
                }
                params.putUtfStringArray(key, list);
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
