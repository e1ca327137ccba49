package standin.game;

import app.protocol.message.PlayerList;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Part of the game-server stand-in: the play of Tien len (tlmn and tlmndl) at a table. Start deals
 * 13 shuffled cards to each seated player ("0d" {c}) and gives the first seat the turn ("0n" {p}).
 * A throw "0a" {c} or a give-up "0b" of the player whose turn it is goes to the table as is and
 * the turn passes to the next seat still in the round; when all others gave up, the round is over
 * ("0r") and the last thrower leads. A player whose hand is empty gets the next place ("0h"
 * {hp, hr}); when one player is left with cards the game is finished ("0f" {hp, hr, hc}) and the
 * first place takes the bet from each other player; RESTART_SECONDS later the restart "0s" {m}
 * lets the owner start the next game.
 * "f5" (and each join) answers the table state "0" ("20" for Sam) {s, o, $, m}.
 */
public class TlmnTableGame implements TableGame {

    private final CardEncryptor encryptor = CardEncryptors.getCharCardEncryptor();
    private final Map<Table, Round> rounds = new HashMap<Table, Round>();
    static final int RESTART_SECONDS = 2;
    private static final Timer CLOCK = new Timer(true);
    /** The server whose lock the restart takes. */
    private GameServer server;
    /** The command prefix ("0" Tien len, "2" Sam), the deal command and the cards per hand. */
    private final String prefix;
    private final String deal;
    private final int handSize;

    static final class Round {
        final Map<Integer, List<Card>> hands = new HashMap<Integer, List<Card>>();
        final List<Integer> seats = new ArrayList<Integer>();
        final Set<Integer> gaveUp = new HashSet<Integer>();
        final List<Integer> places = new ArrayList<Integer>();
        final Set<Integer> decided = new HashSet<Integer>();
        int turn;
        int lastThrower = -1;
        int nonce;
        boolean finished;
    }

    TlmnTableGame(String prefix, String deal, int handSize) {
        this.prefix = prefix;
        this.deal = deal;
        this.handSize = handSize;
    }

    /** Plays Tien len at the server's tlmn (2) and tlmndl (5) tables. */
    public static void addTo(GameServer server) {
        TlmnTableGame game = new TlmnTableGame("0", "0d", 13);
        server.addGame(2, game);
        server.addGame(5, game);
    }

    @Override
    public void start(GameServer server, Table table) {
        this.server = server;
        List<Card> deck = new ArrayList<Card>(Arrays.asList(Card.cards));
        Collections.shuffle(deck);
        Round r = new Round();
        for (Session o : table.players()) {
            int seat = table.seatOf(o);
            List<Card> hand = new ArrayList<Card>(deck.subList(0, handSize));
            deck.subList(0, handSize).clear();
            r.hands.put(seat, hand);
            r.seats.add(seat);
            ISFSObject p = new SFSObject();
            p.putUtfString("c", (String) encryptor.encode(hand));
            o.send(deal, p);
        }
        rounds.put(table, r);
        r.turn = r.seats.get(0);
        firstTurn(table, r);
    }

    void firstTurn(Table table, Round r) {
        next(table, r);
    }

    @Override
    public boolean handle(GameServer server, Session s, Table table, String cmd, ISFSObject params) {
        Round r = rounds.get(table);
        int seat = table.seatOf(s);
        if ("f5".equals(cmd)) {
            ISFSObject p = players(table);
            p.putInt("s", r == null || r.finished ? 0 : 2);
            p.putInt("o", table.seatOf(server.players.get(table.owner).session));
            p.putInt("$", table.bet);
            s.send("0".equals(prefix) ? prefix : prefix + "0", p);
            return true;
        }
        if (r == null || r.finished || !(cmd.equals(prefix + "a") || cmd.equals(prefix + "b"))) {
            return other(table, r, seat, cmd);
        }
        if (seat != r.turn) {
            return true;
        }
        ISFSObject p = new SFSObject();
        p.putInt("p", seat);
        if (cmd.equals(prefix + "a")) {
            String c = params.getUtfString("c");
            r.hands.get(seat).removeAll((Collection<Card>) encryptor.decode(c));
            r.lastThrower = seat;
            p.putUtfString("c", c);
            sendAll(table, cmd, p);
            if (thrown(table, r, seat)) {
                return true;
            }
        } else {
            r.gaveUp.add(seat);
            sendAll(table, cmd, p);
        }
        passTurn(table, r);
        return true;
    }

    /** Commands of the game besides throw and give up; none for Tien len. */
    boolean other(Table table, Round r, int seat, String cmd) {
        return false;
    }

    /**
     * After a throw: an empty hand takes the next place; the game ends when one hand is left.
     * True when the game is over.
     */
    boolean thrown(Table table, Round r, int seat) {
        if (!r.hands.get(seat).isEmpty()) {
            return false;
        }
        r.places.add(seat);
        ISFSObject h = new SFSObject();
        h.putIntArray("hp", Arrays.asList(seat));
        h.putIntArray("hr", Arrays.asList(r.places.size()));
        sendAll(table, prefix + "h", h);
        if (r.seats.size() - r.places.size() > 1) {
            return false;
        }
        finish(table, r);
        return true;
    }

    /** The next seat with cards that has not given up; back to the leader when all others have. */
    void passTurn(Table table, Round r) {
        int index = r.seats.indexOf(r.turn);
        for (int i = 1; i <= r.seats.size(); i++) {
            int seat = r.seats.get((index + i) % r.seats.size());
            if (seat == r.lastThrower) {
                break;
            }
            if (!r.hands.get(seat).isEmpty() && !r.gaveUp.contains(seat)) {
                r.turn = seat;
                next(table, r);
                return;
            }
        }
        sendAll(table, prefix + "r", new SFSObject());
        r.gaveUp.clear();
        int leader = r.lastThrower;
        r.lastThrower = -1;
        index = r.seats.indexOf(leader);
        for (int i = 0; i < r.seats.size(); i++) {
            int seat = r.seats.get((index + i) % r.seats.size());
            if (!r.hands.get(seat).isEmpty()) {
                r.turn = seat;
                break;
            }
        }
        next(table, r);
    }

    void next(Table table, Round r) {
        ISFSObject p = new SFSObject();
        p.putInt("p", r.turn);
        p.putInt("nn", ++r.nonce);
        sendAll(table, prefix + "n", p);
    }

    /** The places so far, then the others in seat order; the first takes the bet from each. */
    void finish(final Table table, Round r) {
        r.finished = true;
        table.playing = false;
        List<Integer> order = new ArrayList<Integer>(r.places);
        for (int seat : r.seats) {
            if (!order.contains(seat)) {
                order.add(seat);
            }
        }
        List<Integer> ranks = new ArrayList<Integer>();
        List<String> cards = new ArrayList<String>();
        for (int i = 0; i < order.size(); i++) {
            ranks.add(i + 1);
            List<Card> hand = r.hands.get(order.get(i));
            cards.add(hand.isEmpty() ? "" : (String) encryptor.encode(hand));
        }
        ISFSObject p = new SFSObject();
        p.putIntArray("hp", order);
        p.putIntArray("hr", ranks);
        p.putUtfStringArray("hc", cards);
        sendAll(table, prefix + "f", p);
        for (int i = 0; i < order.size(); i++) {
            Session o = table.seats[order.get(i)];
            if (o != null) {
                o.player.addGold(Player.GAME, i == 0 ? (long) table.bet * (order.size() - 1) : -table.bet);
                MoneyHandler.receipt(o.player);
            }
        }
        CLOCK.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    sendAll(table, prefix + "s", players(table));
                }
            }
        }, RESTART_SECONDS * 1000L);
    }

    static void sendAll(Table table, String cmd, ISFSObject p) {
        for (Session o : table.players()) {
            o.send(cmd, p);
        }
    }

    /** The seated players as the PlayerList under "m". */
    private static ISFSObject players(Table table) {
        List<Object[]> list = new ArrayList<Object[]>();
        for (Session o : table.players()) {
            Player p = o.player;
            list.add(new Object[] {"position", table.seatOf(o), "userId", p.id, "username", p.username, "gold", p.gold,
                    "fbId", p.fbId, "fullname", p.fullname});
        }
        ISFSObject params = new SFSObject();
        params.putByteArray("m", Msg.encode(new PlayerList(), "positions", list));
        return params;
    }
}
