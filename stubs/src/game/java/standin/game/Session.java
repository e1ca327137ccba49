package standin.game;

import com.dyuproject.protostuff.Message;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import app.game.ErrorResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Part of the game-server stand-in: one client connection, its user, lobby and table.
 */
final class Session implements Runnable {

    private final GameServer server;
    private final Socket socket;
    private final DataOutputStream out;
    Player player;
    /** Game type of the lobby the user is in, 0 for none. */
    int lobby;
    Table table;
    boolean sysario;

    Session(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                Packet p = Packet.readFrom(in);
                try {
                    server.receive(this, p);
                } catch (RuntimeException e) {
                    // A fault in one answer is reported and the session goes on.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // closed
        }
        close();
        server.closed(this);
    }

    private void write(Packet p) {
        try {
            p.writeTo(out);
        } catch (IOException e) {
            close();
        }
    }

    void send(String cmd, ISFSObject params) {
        write(new Packet(Packet.EXTENSION, cmd, null, null, table == null ? -1 : table.id, params));
    }

    /** Sends the message, filled from name/value pairs, as the payload "m" of the command. */
    void send(String cmd, Message message, Object... fields) {
        ISFSObject params = new SFSObject();
        params.putByteArray("m", Msg.encode(message, fields));
        send(cmd, params);
    }

    void error(int code, String message) {
        send("er", new ErrorResponse(), "errorCode", code, "errorMessage", message);
    }

    void loginOk(Player p) {
        write(new Packet(Packet.LOGIN, p.username, null, null, p.id, null));
    }

    void loginError(int code, String message) {
        write(new Packet(Packet.LOGIN_ERROR, null, message, null, code, null));
    }

    /** Tells the client why, then closes the connection. */
    void lose(String reason) {
        write(new Packet(Packet.LOST, reason, null, null, 0, null));
        close();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
