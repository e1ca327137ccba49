package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import app.card.message.CardList;
import app.game.UserProfile;
import app.messages.StatsList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the game-server stand-in: the zone's login. "$" "1" password ("7"), "2" Facebook (token
 * "6", the Facebook id as user name), "3" register (password "7", mobile "8"), "4" device account;
 * no "$": reconnect with the user id "uid" and the session id "sid" that the last login gave.
 * Error codes: 2 wrong user or password, 3 session not valid, 4 name taken or no password,
 * 6 account already playing. A login is answered with the login, "auth" (the profile with a new
 * session id), then the cash-out prices, the top-up offers, the game statistics, buddy requests,
 * the inbox and the announcements.
 */
final class LoginHandler {

    static final long REGISTER_GOLD = 20000;
    /** Cash-out price list: card value and its cost in gold. */
    static final int[][] CARD_PRICES = {{10000, 12000}, {20000, 24000}, {50000, 60000}, {100000, 120000}};

    void login(GameServer server, Session s, Packet p) {
        ISFSObject d = p.params;
        String kind = d.getUtfString("$");
        Player pl = server.players.get(p.name);
        if (kind == null) {
            Integer uid = d.getInt("uid");
            if (pl == null || uid == null || pl.id != uid || pl.sessionId == null || !pl.sessionId.equals(d.getUtfString("sid"))) {
                s.loginError(3, "Phiên đăng nhập không hợp lệ");
                return;
            }
        } else if ("1".equals(kind)) {
            if (pl == null || !pl.password.equals(d.getUtfString("7"))) {
                s.loginError(2, "Sai tên đăng nhập hoặc mật khẩu");
                return;
            }
        } else if ("3".equals(kind)) {
            String password = d.getUtfString("7");
            if (pl != null || password == null || password.isEmpty()) {
                s.loginError(4, "Tên đăng nhập đã có hoặc mật khẩu rỗng");
                return;
            }
            server.addPlayer(p.name, password, 0);
            pl = server.players.get(p.name);
            pl.mobile = d.getUtfString("8");
            pl.addGold(Player.REGISTER, REGISTER_GOLD);
        } else {
            // "2" Facebook (a non-empty token) and "4" device account: the account is made on
            // first use.
            if ("2".equals(kind) && (d.getUtfString("6") == null || d.getUtfString("6").isEmpty())) {
                s.loginError(2, "Facebook token rỗng");
                return;
            }
            if (pl == null) {
                server.addPlayer(p.name, UUID.randomUUID().toString(), 0);
                pl = server.players.get(p.name);
                pl.addGold(Player.REGISTER, REGISTER_GOLD);
                if ("2".equals(kind) && p.name.matches("[0-9]+")) {
                    pl.fbId = Long.valueOf(p.name);
                }
            }
        }
        if (pl.session != null) {
            s.loginError(6, "Tài khoản đang chơi");
            return;
        }
        pl.session = s;
        pl.sessionId = UUID.randomUUID().toString();
        s.player = pl;
        s.loginOk(pl);
        s.send("auth", new UserProfile(), "sessionId", pl.sessionId, "userId", pl.id, "username", pl.username,
                "fullname", pl.fullname, "gold", pl.gold, "mobile", pl.mobile, "fbId", pl.fbId,
                "transferXuDisabled", true);
        List<Object[]> prices = new ArrayList<Object[]>();
        for (int[] price : CARD_PRICES) {
            prices.add(new Object[] {"cardValue", price[0], "goldCost", price[1]});
        }
        s.send("lr1", new CardList(), "cards", prices);
        MoneyHandler.sendTopupConfig(s);
        List<Object[]> stats = new ArrayList<Object[]>();
        for (Map.Entry<Integer, int[]> r : pl.results.entrySet()) {
            stats.add(new Object[] {"game", r.getKey(), "level", 1, "win", r.getValue()[0], "lose", r.getValue()[1]});
        }
        s.send("p1", new StatsList(), "stats", stats);
        SocialHandler.sendBuddyRequests(server, s);
        SocialHandler.sendInbox(s, "mm", pl.inbox);
        SocialHandler.sendAnnouncements(server, s);
    }
}
