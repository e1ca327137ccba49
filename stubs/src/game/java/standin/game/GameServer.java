package standin.game;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server (SmartFoxServer with the game's extension). A plain server on
 * 127.0.0.1 that the SmartFox client stand-in reaches by socket (wire format: standin.game.Packet).
 * It answers the login and each extension command with the reply the client's decoders read,
 * computed from the request and its own state: accounts, balances, tables, buddies, inboxes. It is
 * not a rules engine: the play of each game is a TableGame added with addGame.
 * Start: demo(port), or main with the port from the system property standin.game.port (default
 * 9933).
 */
public final class GameServer {

    final Map<String, Player> players = new LinkedHashMap<String, Player>();
    final Map<Integer, Table> tables = new LinkedHashMap<Integer, Table>();
    final Map<Integer, TableGame> games = new HashMap<Integer, TableGame>();
    /** Scratch cards not used yet: "pin/serial" to gold. */
    final Map<String, Long> cards = new HashMap<String, Long>();
    /** Announcements sent at login ("p4"), each also run in the marquee. */
    final List<String> announcements = new ArrayList<String>();
    private final List<CommandHandler> handlers = new ArrayList<CommandHandler>();
    private final LoginHandler login = new LoginHandler();
    private final ServerSocket serverSocket;
    private int nextId = 1;

    public GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        handlers.add(new LobbyHandler());
        handlers.add(new SocialHandler());
        handlers.add(new MoneyHandler());
        handlers.add(new SysaRioHandler());
    }

    public static void main(String[] args) throws IOException {
        GameServer server = demo(Integer.getInteger("standin.game.port", 9933));
        System.out.println("Game server stand-in on 127.0.0.1:" + server.getPort());
    }

    /**
     * A started server on the port (0 for any free one) with the accounts demo/123456 and
     * demo2/123456, three tables of each game and the play of each game.
     */
    public static GameServer demo(int port) throws IOException {
        GameServer server = new GameServer(port);
        server.addPlayer("demo", "123456", 2000000);
        server.addPlayer("demo2", "123456", 2000000);
        int[][] gameSizes = {{1, 4}, {2, 4}, {3, 7}, {4, 4}, {5, 4}, {8, 5}};
        for (int[] g : gameSizes) {
            for (int bet : new int[] {1000, 5000, 20000}) {
                server.addTable(g[0], bet, g[1]);
            }
        }
        TlmnTableGame.addTo(server);
        SamTableGame.addTo(server);
        PhomTableGame.addTo(server, false);
        BacayTableGame.addTo(server);
        server.addGame(8, new LiengTableGame());
        server.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public synchronized void addPlayer(String username, String password, long gold) {
        players.put(username, new Player(nextId(), username, password, gold));
    }

    /** Adds an open table of the game type (the client's GameType values) with no players. */
    public synchronized void addTable(int gameType, int bet, int size) {
        newTable(gameType, bet, null, size);
    }

    /** Makes a scratch card that one "+c" top-up can use. */
    public synchronized void addCard(String pin, String serial, long gold) {
        cards.put(pin + "/" + serial, gold);
    }

    /** Adds an announcement that each later login gets. */
    public synchronized void announce(String text) {
        announcements.add(text);
    }

    /** Sets the user's gold (e.g. too little for his table's bet). */
    public synchronized void setGold(String username, long gold) {
        players.get(username).gold = gold;
    }

    /** Whether the server holds the two users as friends. */
    public synchronized boolean friends(String username, String other) {
        return players.get(username).buddies.contains(other);
    }

    /** The user's mobile number as the server holds it. */
    public synchronized String mobile(String username) {
        return players.get(username).mobile;
    }

    /** Whether the user refuses invitations to tables ("rgi"). */
    public synchronized boolean refusesInvites(String username) {
        return players.get(username).refusesInvites;
    }

    /** Closes the user's connection, telling the client the reason (e.g. "kick", "idle", "ban"). */
    public synchronized void disconnect(String username, String reason) {
        Player p = players.get(username);
        if (p != null && p.session != null) {
            p.session.lose(reason);
        }
    }

    public void start() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket socket = serverSocket.accept();
                        Thread session = new Thread(new Session(GameServer.this, socket), "Game server session");
                        session.setDaemon(true);
                        session.start();
                    }
                } catch (IOException e) {
                    // stopped
                }
            }
        }, "Game server stand-in");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** Adds a game's play for its game type. */
    synchronized void addGame(int gameType, TableGame game) {
        games.put(gameType, game);
    }

    int nextId() {
        return nextId++;
    }

    Table newTable(int gameType, int bet, String password, int size) {
        int number = 1;
        for (Table t : tables.values()) {
            if (t.gameType == gameType) {
                number++;
            }
        }
        Table t = new Table(nextId(), number, gameType, bet, password, size);
        tables.put(t.id, t);
        return t;
    }

    synchronized void receive(Session s, Packet p) {
        if (Packet.LOGIN.equals(p.kind)) {
            login.login(this, s, p);
            return;
        }
        if (s.player == null) {
            return;
        }
        for (CommandHandler h : handlers) {
            if (h.handle(this, s, p.name, p.params)) {
                return;
            }
        }
        if (s.table != null) {
            TableGame game = games.get(s.table.gameType);
            if (game != null) {
                game.handle(this, s, s.table, p.name, p.params);
            }
        }
    }

    synchronized void closed(Session s) {
        if (s.table != null) {
            LobbyHandler.leave(this, s);
        }
        if (s.player != null && s.player.session == s) {
            s.player.session = null;
        }
    }
}
