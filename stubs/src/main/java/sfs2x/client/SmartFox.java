package sfs2x.client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.SFSUser;
import sfs2x.client.requests.IRequest;
import standin.game.Packet;

/**
 * Stand-in for the SmartFox 2X Java client (served by no registry). It connects over a plain TCP
 * socket to the game-server stand-in (wire format: standin.game.Packet). connect() returns at
 * once; the client's own thread opens the socket, dispatches "connection", then reads the server's
 * messages and dispatches each as its event ("login", "loginError", "extensionResponse") to the
 * listeners on that thread. When the connection ends it dispatches "connectionLost" with the
 * reason: "manual" after disconnect(), the reason the server gave before closing, else "unknown".
 */
public class SmartFox {

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Map<String, List<IEventListener>> listeners = new ConcurrentHashMap<String, List<IEventListener>>();
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile boolean manualDisconnect;

    /** This client has no HTTP tunnel: it always connects by socket. */
    public void setUseBlueBox(boolean useBlueBox) {
    }

    /** A listener added twice for the same event is called once. */
    public void addEventListener(String eventType, IEventListener listener) {
        List<IEventListener> list = listeners.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<IEventListener>();
            listeners.put(eventType, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeAllEventListeners() {
        listeners.clear();
    }

    public void connect(final String host, final int port) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(host, port);
            }
        }, "SmartFox " + host + ":" + port);
        thread.setDaemon(true);
        thread.start();
    }

    public void disconnect() {
        // The flag is never cleared, so a later connect() on this object closes its new socket
        // without any event, while the real client can connect again.
        manualDisconnect = true;
        close();
    }

    public boolean isConnected() {
        return out != null;
    }

    /** Sends the request if connected; a request made while not connected is dropped. */
    public void send(IRequest request) {
        DataOutputStream o = out;
        if (o == null) {
            return;
        }
        try {
            request.toPacket().writeTo(o);
        } catch (IOException e) {
            // The reading thread sees the broken connection and reports it.
            close();
        }
    }

    private void runConnection(String host, int port) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            synchronized (this) {
                if (manualDisconnect) {
                    s.close();
                    return;
                }
                socket = s;
                out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            }
        } catch (IOException e) {
            dispatch(SFSEvent.CONNECTION, "success", false);
            return;
        }
        dispatch(SFSEvent.CONNECTION, "success", true);
        String reason = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                Packet p = Packet.readFrom(in);
                if (Packet.LOST.equals(p.kind)) {
                    reason = p.name.intern();
                } else {
                    receive(p);
                }
            }
        } catch (IOException e) {
            // Connection closed: by us, by the server, or broken.
        }
        close();
        dispatch(SFSEvent.CONNECTION_LOST, "reason", manualDisconnect ? "manual" : reason != null ? reason : "unknown");
    }

    private void receive(Packet p) {
        if (Packet.LOGIN.equals(p.kind)) {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("user", new SFSUser(p.name));
            args.put("data", p.params);
            dispatch(SFSEvent.LOGIN, args);
        } else if (Packet.LOGIN_ERROR.equals(p.kind)) {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("errorCode", (short) p.id);
            args.put("errorMessage", p.text);
            dispatch(SFSEvent.LOGIN_ERROR, args);
        } else if (Packet.EXTENSION.equals(p.kind)) {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("cmd", p.name);
            args.put("params", p.params);
            dispatch(SFSEvent.EXTENSION_RESPONSE, args);
        }
    }

    private synchronized void close() {
        out = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void dispatch(String type, String key, Object value) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put(key, value);
        dispatch(type, args);
    }

    /** A listener's exception is reported and does not stop the client's thread. */
    private void dispatch(String type, Map<String, Object> args) {
        List<IEventListener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        SFSEvent event = new SFSEvent(type, args);
        for (IEventListener l : list) {
            try {
                l.handleEvent(event);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
