package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import app.game.ErrorResponse;
import app.game.RoomInfoList;
import app.game.RoomInviteInfo;
import app.game.RoomListResponse;
import app.game.UserListResponse;
import app.proto.PositionedMessage;
import app.protocol.message.PlayerHolder;
import app.protocol.message.PositionGroup;
import app.protocol.message.PositionGroupAlt;
import app.protocol.message.PositionValue;
import app.protocol.message.RoomMessage;
import game.client.proto.msg.arena.ArenaLobby;
import game.client.proto.msg.play.room.RoomOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the game-server stand-in: lobbies and tables. "sg" enters a game's lobby ("lj", then
 * the tables "rs"), "ug" leaves it ("ll"), "f5" lists again; "cr"/"c1".."c5" create, "jr", "jf",
 * "pl" join ("rj", then "1" for each player, or "er"), "lr" leaves ("lr", "lj", "rs"); at a table
 * "ry"/"uy"/"rd" (ready, not ready, play on: "er" 2 if the gold is under the stake), "st" (owner: "3a" and
 * the game's start; "er" 2 when his gold is under the bet), "pm" chat, "kk" kick; "gu" lobby users, "iv"
 * invite ("gi" to the invitee), "rgi" refuse invitations; the arena "a1" (the announcements as the arena's
 * marquees), "a2" (play now) and "a3". Lobby users see table changes as "ru".
 */
final class LobbyHandler implements CommandHandler {

    /** Game type by create command. */
    private static final Map<String, Integer> CREATE = new HashMap<String, Integer>();
    static {
        CREATE.put("c2", 1);
        CREATE.put("cr", 2);
        CREATE.put("c1", 3);
        CREATE.put("c3", 4);
        CREATE.put("c4", 5);
        CREATE.put("c5", 8);
    }
    /** Seats by game type. */
    private static final int[] SIZES = {0, 4, 4, 7, 4, 4, 2, 9, 5, 9, 9};

    @Override
    public boolean handle(GameServer server, Session s, String cmd, ISFSObject params) {
        Player me = s.player;
        Table t = s.table;
        if ("sg".equals(cmd)) {
            s.lobby = (Byte) params.get("g").getObject();
            s.send("lj", new SFSObject());
            sendTables(server, s);
        } else if ("ug".equals(cmd)) {
            s.lobby = 0;
            s.send("ll", new SFSObject());
        } else if ("f5".equals(cmd)) {
            TableGame game = t == null ? null : server.games.get(t.gameType);
            if (t == null) {
                sendTables(server, s);
            } else if (game == null || !game.handle(server, s, t, cmd, params)) {
                for (Session o : t.players()) {
                    s.send("1", new PlayerHolder(), "position", player(t, o));
                }
            }
        } else if (CREATE.containsKey(cmd)) {
            int gameType = CREATE.get(cmd);
            int bet = params.getInt("$");
            int size = SIZES[gameType];
            if (params.get("s") != null && (Byte) params.get("s").getObject() > 0) {
                size = Math.min(size, (Byte) params.get("s").getObject());
            }
            if (bet <= 0 || me.gold < bet) {
                s.error(2, "Bạn không đủ Vàng để tạo bàn này.");
                return true;
            }
            if (t != null) {
                leave(server, s);
            }
            Table created = server.newTable(gameType, bet, params.getUtfString("p"), size);
            if (params.get("r") != null) {
                created.roomType = (Byte) params.get("r").getObject();
            }
            join(server, s, created);
        } else if ("jr".equals(cmd)) {
            tryJoin(server, s, server.tables.get(params.getInt("r")), params.getUtfString("p"));
        } else if ("jf".equals(cmd)) {
            Player friend = server.players.get(params.getUtfString("n"));
            Table ft = friend == null || friend.session == null ? null : friend.session.table;
            if (ft == null) {
                s.error(1, "Người chơi không ở trong bàn nào.");
            } else {
                tryJoin(server, s, ft, params.getUtfString("p"));
            }
        } else if ("pl".equals(cmd) || "a2".equals(cmd)) {
            int gameType = "a2".equals(cmd) ? (Byte) params.get("g").getObject() : s.lobby;
            for (Table c : server.tables.values()) {
                if (c != t && c.gameType == gameType && !c.playing && !c.locked() && c.userCount() < c.seats.length && c.bet <= me.gold) {
                    if (t != null) {
                        leave(server, s);
                    }
                    join(server, s, c);
                    return true;
                }
            }
            s.error(1, "Không có bàn phù hợp.");
        } else if ("lr".equals(cmd)) {
            if (t != null) {
                leave(server, s);
            }
            s.send("lr", new SFSObject());
            s.send("lj", new SFSObject());
            sendTables(server, s);
        } else if ("a1".equals(cmd)) {
            s.send("a1", new ArenaLobby(), "marquees", new ArrayList<String>(server.announcements));
        } else if ("a3".equals(cmd)) {
            s.send(cmd, new SFSObject());
        } else if ("gu".equals(cmd)) {
            List<Object[]> users = new ArrayList<Object[]>();
            for (Player p : server.players.values()) {
                if (p != me && p.session != null && p.session.table == null && p.session.lobby == s.lobby) {
                    users.add(new Object[] {"username", p.username, "gold", p.gold, "fullname", p.fullname});
                }
            }
            s.send("lu", new UserListResponse(), "users", users);
        } else if ("iv".equals(cmd)) {
            Player p = server.players.get(params.getUtfString("u"));
            if (t != null && p != null && p.session != null && p.session.table == null && !p.refusesInvites) {
                p.session.send("gi", new RoomInviteInfo(), "room", settings(t), "inviter", me.username,
                        "inviterGold", me.gold, "inviterFbId", me.fbId);
            }
        } else if ("rgi".equals(cmd)) {
            me.refusesInvites = true;
        } else if (t == null) {
            return false;
        } else if ("ry".equals(cmd) || "uy".equals(cmd)) {
            int seat = t.seatOf(s);
            t.ready[seat] = "ry".equals(cmd);
            for (Session o : t.players()) {
                o.send(cmd, "ry".equals(cmd) ? new PositionGroup() : new PositionGroupAlt(), "position", seat);
            }
        } else if ("rd".equals(cmd)) {
            if (me.gold < t.bet) {
                s.error(2, "Bạn không đủ Vàng để chơi tiếp.");
                return true;
            }
            ISFSObject p = new SFSObject();
            p.putInt("p", t.seatOf(s));
            p.putUtfString("u", me.username);
            for (Session o : t.players()) {
                o.send("ur", p);
            }
        } else if ("st".equals(cmd)) {
            if (!me.username.equals(t.owner) || t.playing || t.userCount() < 2) {
                s.error(1, "Phải có ít nhất 2 người chơi trên bàn.");
                return true;
            }
            if (me.gold < t.bet) {
                s.error(2, "Bạn không đủ Vàng để chơi tiếp.");
                return true;
            }
            t.playing = true;
            for (Session o : t.players()) {
                o.send("3a", new SFSObject());
            }
            TableGame game = server.games.get(t.gameType);
            if (game != null) {
                game.start(server, t);
            }
            updateLobby(server, t);
        } else if ("pm".equals(cmd)) {
            for (Session o : t.players()) {
                o.send("pm", new PositionedMessage(), "position", t.seatOf(s), "message", params.getUtfString("m"));
            }
        } else if ("kk".equals(cmd)) {
            Player p = server.players.get(params.getUtfString("n"));
            if (me.username.equals(t.owner) && !t.playing && p != null && p.session != null && p.session.table == t) {
                leave(server, p.session);
                p.session.send("lj", new SFSObject());
                sendTables(server, p.session);
            }
        } else {
            return false;
        }
        return true;
    }

    private static void tryJoin(GameServer server, Session s, Table t, String password) {
        if (t == null) {
            s.error(1, "Bàn không tồn tại.");
        } else if (t.locked() && !t.password.equals(password)) {
            // Sent with no error code: the client shows the message of such an error.
            s.send("er", new ErrorResponse(), "errorMessage", "Sai mật khẩu.");
        } else if (t.userCount() >= t.seats.length) {
            s.error(1, "Bàn đã đủ người.");
        } else if (s.player.gold < t.bet) {
            s.error(2, "Bạn không đủ Vàng để vào bàn này.");
        } else if (s.table != t) {
            if (s.table != null) {
                leave(server, s);
            }
            join(server, s, t);
        }
    }

    static void join(GameServer server, Session s, Table t) {
        int seat = 0;
        while (t.seats[seat] != null) {
            seat++;
        }
        t.seats[seat] = s;
        t.ready[seat] = false;
        s.table = t;
        if (t.owner == null) {
            t.owner = s.player.username;
        }
        s.send("rj", new RoomMessage(), "roomId", t.id, "gameType", t.gameType, "roomNumber", t.number, "roomType", t.roomType);
        TableGame game = server.games.get(t.gameType);
        boolean state = (game instanceof TlmnTableGame || game instanceof PhomTableGame || game instanceof BacayTableGame || game instanceof LiengTableGame) && game.handle(server, s, t, "f5", new SFSObject());
        for (Session o : t.players()) {
            if (!state) {
                s.send("1", new PlayerHolder(), "position", player(t, o));
            }
            if (o != s) {
                o.send("1", new PlayerHolder(), "position", player(t, s));
            }
        }
        s.send("5", new RoomOwner(), "owner", t.seatOf(server.players.get(t.owner).session));
        updateLobby(server, t);
    }

    /** Frees the seat; the others see "pe" and, if the owner left, the new owner "5". */
    static void leave(GameServer server, Session s) {
        Table t = s.table;
        int seat = t.seatOf(s);
        t.seats[seat] = null;
        t.ready[seat] = false;
        s.table = null;
        List<Session> rest = t.players();
        boolean newOwner = !rest.isEmpty() && s.player.username.equals(t.owner);
        if (rest.isEmpty()) {
            t.owner = null;
            t.playing = false;
        } else if (newOwner) {
            t.owner = rest.get(0).player.username;
        }
        for (Session o : rest) {
            o.send("pe", new PositionValue(), "position", seat);
            if (newOwner) {
                o.send("5", new RoomOwner(), "owner", t.seatOf(rest.get(0)));
            }
        }
        updateLobby(server, t);
    }

    private static Object[] player(Table t, Session o) {
        Player p = o.player;
        int[] r = p.results.containsKey(t.gameType) ? p.results.get(t.gameType) : new int[2];
        return new Object[] {"position", t.seatOf(o), "userId", p.id, "username", p.username, "gold", p.gold,
                "fbId", p.fbId, "fullname", p.fullname, "winCount", r[0], "loseCount", r[1]};
    }

    static Object[] settings(Table t) {
        return new Object[] {"roomId", t.id, "stakes", t.bet, "playing", t.playing, "userCount", t.userCount(),
                "size", t.seats.length, "locked", t.locked()};
    }

    static void sendTables(GameServer server, Session s) {
        List<Object[]> rooms = new ArrayList<Object[]>();
        for (Table t : server.tables.values()) {
            if (t.gameType == s.lobby) {
                rooms.add(settings(t));
            }
        }
        s.send("rs", new RoomListResponse(), "goldRooms", rooms);
    }

    private static void updateLobby(GameServer server, Table t) {
        for (Player p : server.players.values()) {
            if (p.session != null && p.session.table == null && p.session.lobby == t.gameType) {
                p.session.send("ru", new RoomInfoList(), "info", java.util.Arrays.asList((Object) new Object[] {
                        "roomId", t.id, "stakes", t.bet, "playing", t.playing, "userCount", t.userCount(), "locked", t.locked()}));
            }
        }
    }
}
