package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import app.proto.Invitation;
import proto.common.msg.buddy.BuddyAdd;
import proto.common.msg.buddy.BuddyConfirm;
import proto.common.msg.buddy.BuddyList;
import proto.common.msg.buddy.BuddyRemove;
import proto.common.msg.inbox.UserMessageList;
import proto.common.msg.info.AnnouncementList;
import proto.common.msg.info.BuddyInvitationList;
import proto.common.msg.leaderboard.GameBoardList;
import proto.common.msg.leaderboard.GoldBoardList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the game-server stand-in: buddies ("bl" list, "ba" request, then "bi" to the other
 * user, "bc" accept "A" or decline, "br" remove), the inbox ("md" send, then "mw" to the
 * receiver, "mn" read, "me" delete), feedback "cp" (kept, no reply), the boards "-1" (richest)
 * and "-2" (wins per game, a player who has not played counts 0) and the announcements "p4".
 */
final class SocialHandler implements CommandHandler {

    private static final int BOARD_SIZE = 10;
    private static final int[] GAMES = {1, 2, 3, 4, 5, 8};

    final List<String> feedback = new ArrayList<String>();

    @Override
    public boolean handle(GameServer server, Session s, String cmd, ISFSObject params) {
        Player me = s.player;
        if ("bl".equals(cmd)) {
            List<Object[]> buddies = new ArrayList<Object[]>();
            for (String name : me.buddies) {
                Player b = server.players.get(name);
                Session bs = b.session;
                buddies.add(new Object[] {"username", b.username, "fullname", b.fullname, "fbId", b.fbId,
                        "online", bs != null, "gameId", bs != null && bs.table != null ? bs.table.gameType : null,
                        "locked", bs != null && bs.table != null && bs.table.locked()});
            }
            s.send("bl", new BuddyList(), "buddies", buddies);
        } else if ("ba".equals(cmd)) {
            Player b = server.players.get(params.getUtfString("n"));
            if (b == null || b == me || me.buddies.contains(b.username)) {
                s.error(1, "Không thể kết bạn với người chơi này.");
                return true;
            }
            int id = server.nextId();
            b.buddyRequests.put(id, me.username);
            s.send("ba", new BuddyAdd(), "username", b.username);
            if (b.session != null) {
                b.session.send("bi", new Invitation(), "id", id, "inviter", me.username, "inviterFullname", me.fullname);
            }
        } else if ("bc".equals(cmd)) {
            int id = params.getInt("i");
            String from = me.buddyRequests.remove(id);
            String answer = params.getUtfString("a");
            if (from == null) {
                s.error(1, "Lời mời không còn.");
                return true;
            }
            if ("A".equals(answer)) {
                me.buddies.add(from);
                server.players.get(from).buddies.add(me.username);
            }
            s.send("bc", new BuddyConfirm(), "inviteId", id, "confirm", answer);
        } else if ("br".equals(cmd)) {
            String name = params.getUtfString("n");
            me.buddies.remove(name);
            if (server.players.containsKey(name)) {
                server.players.get(name).buddies.remove(me.username);
            }
            s.send("br", new BuddyRemove(), "username", name);
        } else if ("md".equals(cmd)) {
            Player to = server.players.get(params.getUtfString("n"));
            if (to == null) {
                s.error(1, "Người nhận không tồn tại.");
                return true;
            }
            Object[] mail = {"id", server.nextId(), "title", me.username, "content", params.getUtfString("c"),
                    "createDate", System.currentTimeMillis(), "seen", false, "senderName", me.username,
                    "senderFullname", me.fullname, "senderFbId", me.fbId, "system", false};
            to.inbox.add(mail);
            ISFSObject p = new SFSObject();
            p.putUtfString("n", to.username);
            s.send("md", p);
            if (to.session != null) {
                sendInbox(to.session, "mw", Collections.singletonList(mail));
            }
        } else if ("mn".equals(cmd) || "me".equals(cmd)) {
            int id = params.getInt("m");
            for (Object[] mail : new ArrayList<Object[]>(me.inbox)) {
                if (mail[1].equals(id)) {
                    if ("me".equals(cmd)) {
                        me.inbox.remove(mail);
                    } else {
                        mail[9] = true;
                    }
                }
            }
            ISFSObject p = new SFSObject();
            p.putInt("i", id);
            s.send(cmd, p);
        } else if ("cp".equals(cmd)) {
            feedback.add(me.username + ": " + params.getUtfString("m"));
        } else if ("-1".equals(cmd)) {
            List<Object[]> entries = new ArrayList<Object[]>();
            for (Player p : richest(server)) {
                entries.add(new Object[] {"userId", p.id, "username", p.username, "fullname", p.fullname, "gold", p.gold, "fbId", p.fbId});
            }
            s.send("-1", new GoldBoardList(), "entries", entries);
        } else if ("-2".equals(cmd)) {
            List<Object[]> groups = new ArrayList<Object[]>();
            for (final int game : GAMES) {
                List<Player> ps = new ArrayList<Player>(server.players.values());
                Collections.sort(ps, new Comparator<Player>() {
                    @Override
                    public int compare(Player a, Player b) {
                        return result(b, game)[0] - result(a, game)[0];
                    }
                });
                List<Object[]> entries = new ArrayList<Object[]>();
                for (Player p : ps.subList(0, Math.min(BOARD_SIZE, ps.size()))) {
                    int[] r = result(p, game);
                    entries.add(new Object[] {"userId", p.id, "username", p.username, "fullname", p.fullname,
                            "gold", (int) p.gold, "win", r[0], "lose", r[1], "fbId", p.fbId});
                }
                groups.add(new Object[] {"game", game, "entries", entries});
            }
            s.send("-2", new GameBoardList(), "groups", groups);
        } else {
            return false;
        }
        return true;
    }

    /** The player's {wins, losses} in the game, {0, 0} before the first. */
    private static int[] result(Player p, int game) {
        return p.results.containsKey(game) ? p.results.get(game) : new int[2];
    }

    private static List<Player> richest(GameServer server) {
        List<Player> ps = new ArrayList<Player>(server.players.values());
        Collections.sort(ps, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                return Long.compare(b.gold, a.gold);
            }
        });
        return ps.subList(0, Math.min(BOARD_SIZE, ps.size()));
    }

    /** The pending buddy requests to the user ("p2"). */
    static void sendBuddyRequests(GameServer server, Session s) {
        List<Object[]> invitations = new ArrayList<Object[]>();
        for (Map.Entry<Integer, String> r : s.player.buddyRequests.entrySet()) {
            Player from = server.players.get(r.getValue());
            invitations.add(new Object[] {"id", r.getKey(), "inviter", from.username, "inviterFullname", from.fullname});
        }
        s.send("p2", new BuddyInvitationList(), "invitations", invitations);
    }

    /** The announcements ("p4"), each as an article and as a marquee text. */
    static void sendAnnouncements(GameServer server, Session s) {
        List<Object[]> articles = new ArrayList<Object[]>();
        List<Object[]> marquees = new ArrayList<Object[]>();
        for (String text : server.announcements) {
            articles.add(new Object[] {"title", text, "content", text});
            marquees.add(new Object[] {"text", text});
        }
        s.send("p4", new AnnouncementList(), "announcements", articles, "marquees", marquees);
    }

    /** The mails as the inbox ("mm") or as new mail ("mw"); an empty inbox goes without payload. */
    static void sendInbox(Session s, String cmd, List<Object[]> mails) {
        if (mails.isEmpty()) {
            s.send(cmd, new SFSObject());
        } else {
            s.send(cmd, new UserMessageList(), "messages", new ArrayList<Object>(Arrays.asList(mails.toArray())));
        }
    }
}
