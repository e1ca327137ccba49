package standin.game;

import app.protocol.message.PlayerList;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the game-server stand-in: the play of Phom (game type 1) at its tables, on the wire
 * contract of the client's PhomSFS2xExtensionGameEventProtobufDecoder. Not a rules engine: it
 * deals shuffled cards (10 to the first player, 9 to the others), relays each move as its event and
 * passes the turn: pick "1a" or eat "1c" the card just thrown, then throw "1b"; in the fourth round
 * the player lays down "1d" the cards it sends as one phom and may send "1e" cards (offered: its
 * first) onto the first phom of another player before throwing. A player whose laid-down cards
 * leave at most one card in hand wins by "u"; otherwise the game ends after each player's fourth
 * throw, ranked by the points left in hand (ace 1 to king 13), a player without a phom being
 * "mom". On a chicken ("ga") table each game adds the stake of each player to the pot ("1l"); a
 * "u" takes it ("1m"). "f5" answers the table state "10", or the restart "1s" once a game has
 * finished.
 */
public final class PhomTableGame implements TableGame {

    static final int GAME_TYPE = 1;
    static final int PICK = 0, THROW = 1, REVEAL = 2, SEND = 3;
    private static final int NHAT = 1, BET = 4, MOM = 5, U = 6;
    private final boolean chickenRule;
    private final CardEncryptor encryptor = CardEncryptors.getCharCardEncryptor();
    private final Map<Table, Round> rounds = new HashMap<Table, Round>();
    private final Map<Table, int[]> chickens = new HashMap<Table, int[]>();

    /** One game at a table; lists are indexed by seat. */
    private static final class Round {
        final List<Card> deck = new ArrayList<Card>();
        final List<List<Card>> hands = new ArrayList<List<Card>>();
        final List<List<Card>> thrown = new ArrayList<List<Card>>();
        final List<List<Card>> taken = new ArrayList<List<Card>>();
        final List<List<List<Card>>> phoms = new ArrayList<List<List<Card>>>();
        int turn;
        int phase;
        boolean finished;
    }

    /** A chicken table keeps a pot across games ("ga"); otherwise the rule is the plain one. */
    PhomTableGame(boolean chickenRule) {
        this.chickenRule = chickenRule;
    }

    /** Plays Phom at the server's tables, with or without the chicken pot. */
    public static void addTo(GameServer server, boolean chickenRule) {
        server.addGame(GAME_TYPE, new PhomTableGame(chickenRule));
    }

    @Override
    public void start(GameServer server, Table table) {
        Round r = new Round();
        r.deck.addAll(Arrays.asList(Card.cards));
        Collections.shuffle(r.deck);
        for (int i = 0; i < table.seats.length; i++) {
            r.hands.add(new ArrayList<Card>());
            r.thrown.add(new ArrayList<Card>());
            r.taken.add(new ArrayList<Card>());
            r.phoms.add(new ArrayList<List<Card>>());
        }
        r.turn = table.seatOf(server.players.get(table.owner).session);
        for (Session s : table.players()) {
            int seat = table.seatOf(s);
            for (int i = seat == r.turn ? 10 : 9; i > 0; i--) {
                r.hands.get(seat).add(r.deck.remove(0));
            }
        }
        rounds.put(table, r);
        for (Session s : table.players()) {
            ISFSObject p = new SFSObject();
            p.putUtfString("c", encode(r.hands.get(table.seatOf(s))));
            p.putInt("p", r.turn);
            s.send("1g", p);
        }
        if (chickenRule) {
            int[] pot = chicken(table);
            pot[0] += table.bet * table.userCount();
            pot[1]++;
            ISFSObject p = new SFSObject();
            p.putInt("a", pot[0]);
            p.putInt("r", pot[1]);
            sendAll(table, "1l", p);
        }
        turn(table, r, THROW);
    }

    @Override
    public boolean handle(GameServer server, Session s, Table table, String cmd, ISFSObject params) {
        Round r = rounds.get(table);
        int seat = table.seatOf(s);
        if ("f5".equals(cmd)) {
            if (r != null && r.finished) {
                s.send("1s", players(table));
            } else {
                s.send("10", state(table, r, seat));
            }
            return true;
        }
        if (r == null || r.finished || seat != r.turn) {
            return false;
        }
        List<Card> cards = cards(params.getUtfString("c"));
        List<Card> hand = r.hands.get(seat);
        if ("1a".equals(cmd) && r.phase == PICK && !r.deck.isEmpty()) {
            Card card = r.deck.remove(0);
            hand.add(card);
            for (Session o : table.players()) {
                ISFSObject p = new SFSObject();
                p.putInt("p", seat);
                p.putUtfString("c", o == s ? encode(Arrays.asList(card)) : "");
                o.send("1a", p);
            }
            turn(table, r, r.thrown.get(seat).size() == 3 ? REVEAL : THROW);
        } else if ("1c".equals(cmd) && r.phase == PICK && !r.thrown.get(previous(table, seat)).isEmpty()) {
            List<Card> from = r.thrown.get(previous(table, seat));
            Card card = from.remove(from.size() - 1);
            hand.add(card);
            r.taken.get(seat).add(card);
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            p.putUtfString("c", encode(Arrays.asList(card)));
            sendAll(table, "1c", p);
            turn(table, r, r.thrown.get(seat).size() == 3 ? REVEAL : THROW);
        } else if ("1d".equals(cmd) && r.phase == REVEAL) {
            // Any cards the player holds are laid down here as one phom, with no check of what
            // they form; in the game of Phom, a phom is three or more cards of one rank or a run
            // of three or more in one suit.
            if (cards != null && hand.containsAll(cards)) {
                hand.removeAll(cards);
                r.phoms.get(seat).add(cards);
            }
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            p.putUtfStringArray("f", cards != null ? Arrays.asList(encode(cards)) : new ArrayList<String>());
            sendAll(table, "1d", p);
            if (cards != null && hand.size() <= 1) {
                finish(server, table, r, seat);
            } else {
                turn(table, r, cards != null && phomOwner(table, r, seat) >= 0 ? SEND : THROW);
            }
        } else if ("1e".equals(cmd) && r.phase == SEND) {
            int dest = phomOwner(table, r, seat);
            if (cards != null && hand.containsAll(cards)) {
                hand.removeAll(cards);
                r.phoms.get(dest).get(0).addAll(cards);
                ISFSObject p = new SFSObject();
                p.putInt("p", seat);
                p.putUtfStringArray("sc", Arrays.asList(encode(cards)));
                p.putIntArray("sd", Arrays.asList(dest));
                p.putIntArray("si", Arrays.asList(0));
                sendAll(table, "1e", p);
            }
            turn(table, r, THROW);
        } else if ("1b".equals(cmd) && r.phase == THROW && cards != null && hand.contains(cards.get(0))) {
            hand.remove(cards.get(0));
            r.thrown.get(seat).add(cards.get(0));
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            p.putUtfString("c", encode(cards));
            sendAll(table, "1b", p);
            r.turn = next(table, seat);
            if (r.thrown.get(r.turn).size() == 4) {
                finish(server, table, r, -1);
            } else {
                turn(table, r, PICK);
            }
        } else {
            return false;
        }
        return true;
    }

    /** Tells the table whose turn it is and what to do ("1h" with whether eating is possible). */
    private void turn(Table table, Round r, int phase) {
        r.phase = phase;
        ISFSObject p = new SFSObject();
        p.putInt("p", r.turn);
        String cmd = "1i";
        if (phase == PICK) {
            cmd = "1h";
            p.putBool("ct", !r.thrown.get(previous(table, r.turn)).isEmpty());
        } else if (phase == REVEAL) {
            cmd = "1j";
        } else if (phase == SEND) {
            cmd = "1k";
            p.putUtfString("c", encode(r.hands.get(r.turn).subList(0, 1)));
        }
        sendAll(table, cmd, p);
    }

    /**
     * Ranks the seats: the "u" seat first and the rest last; else by points, "mom" without a phom.
     */
    private void finish(GameServer server, Table table, Round r, int uSeat) {
        r.finished = true;
        table.playing = false;
        List<Integer> seats = new ArrayList<Integer>();
        for (Session s : table.players()) {
            seats.add(table.seatOf(s));
        }
        final Round round = r;
        List<Integer> order = new ArrayList<Integer>(seats);
        Collections.sort(order, new java.util.Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return points(round.hands.get(a)) - points(round.hands.get(b));
            }
        });
        List<Integer> ranks = new ArrayList<Integer>();
        List<String> hands = new ArrayList<String>();
        for (Integer seat : seats) {
            int rank;
            if (uSeat >= 0) {
                rank = seat == uSeat ? U : BET;
            } else if (r.phoms.get(seat).isEmpty()) {
                rank = MOM;
            } else {
                rank = NHAT + order.indexOf(seat);
            }
            ranks.add(rank);
            hands.add(encode(r.hands.get(seat)));
            int[] results = table.seats[seat].player.results.get(GAME_TYPE);
            if (results == null) {
                results = new int[2];
                table.seats[seat].player.results.put(GAME_TYPE, results);
            }
            results[rank == NHAT || rank == U ? 0 : 1]++;
        }
        ISFSObject p = new SFSObject();
        p.putIntArray("hp", seats);
        p.putIntArray("hr", ranks);
        p.putUtfStringArray("hc", hands);
        sendAll(table, "1f", p);
        if (chickenRule && uSeat >= 0) {
            chickens.remove(table);
            sendAll(table, "1m", new SFSObject());
        }
        Arrays.fill(table.ready, false);
    }

    private ISFSObject state(Table table, Round r, int seat) {
        ISFSObject p = new SFSObject();
        p.putInt("s", r == null ? 0 : 2);
        p.putInt("g", chickenRule ? 1 : 0);
        p.putInt("o", ownerSeat(table));
        p.putInt("$", table.bet);
        p.putInt("gs", 20);
        p.putInt("rs", 8);
        p.putByteArray("m", players(table).getByteArray("m"));
        if (chickenRule) {
            p.putInt("ck", chicken(table)[0]);
        }
        if (r != null) {
            List<Integer> hp = new ArrayList<Integer>(), hn = new ArrayList<Integer>(), hfp = new ArrayList<Integer>();
            List<String> hc = new ArrayList<String>(), ht = new ArrayList<String>(), hk = new ArrayList<String>(), hf = new ArrayList<String>();
            for (Session o : table.players()) {
                int i = table.seatOf(o);
                hp.add(i);
                hn.add(r.hands.get(i).size());
                hc.add(i == seat ? encode(r.hands.get(i)) : "");
                ht.add(encode(r.thrown.get(i)));
                hk.add(encode(r.taken.get(i)));
                for (List<Card> phom : r.phoms.get(i)) {
                    hfp.add(i);
                    hf.add(encode(phom));
                }
            }
            p.putIntArray("hp", hp);
            p.putIntArray("hn", hn);
            p.putUtfStringArray("hc", hc);
            p.putUtfStringArray("ht", ht);
            p.putUtfStringArray("hk", hk);
            if (!hfp.isEmpty()) {
                p.putIntArray("hfp", hfp);
                p.putUtfStringArray("hf", hf);
            }
            p.putInt("np", r.turn);
            p.putInt("ns", 20);
            p.putInt("ts", r.phase);
            p.putBool("ct", !r.thrown.get(previous(table, r.turn)).isEmpty());
        }
        return p;
    }

    private int ownerSeat(Table table) {
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null && table.seats[i].player.username.equals(table.owner)) {
                return i;
            }
        }
        return 0;
    }

    /** The seated players as the PlayerList under "m". */
    private ISFSObject players(Table table) {
        List<Object[]> list = new ArrayList<Object[]>();
        for (Session o : table.players()) {
            Player p = o.player;
            int[] r = p.results.containsKey(GAME_TYPE) ? p.results.get(GAME_TYPE) : new int[2];
            list.add(new Object[] {"position", table.seatOf(o), "userId", p.id, "username", p.username, "gold", p.gold,
                    "fbId", p.fbId, "fullname", p.fullname, "winCount", r[0], "loseCount", r[1]});
        }
        ISFSObject params = new SFSObject();
        params.putByteArray("m", Msg.encode(new PlayerList(), "positions", list));
        return params;
    }

    private int[] chicken(Table table) {
        if (!chickens.containsKey(table)) {
            chickens.put(table, new int[2]);
        }
        return chickens.get(table);
    }

    /** The first other seat with a phom to send onto, or -1. */
    private int phomOwner(Table table, Round r, int seat) {
        for (Session o : table.players()) {
            int i = table.seatOf(o);
            if (i != seat && !r.phoms.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    private static int next(Table table, int seat) {
        do {
            seat = (seat + 1) % table.seats.length;
        } while (table.seats[seat] == null);
        return seat;
    }

    private static int previous(Table table, int seat) {
        do {
            seat = (seat + table.seats.length - 1) % table.seats.length;
        } while (table.seats[seat] == null);
        return seat;
    }

    static int points(List<Card> cards) {
        int points = 0;
        for (Card c : cards) {
            points += c.getRank() == Rank.ACE ? 1 : c.getRank().ordinal() + 2;
        }
        return points;
    }

    private static void sendAll(Table table, String cmd, ISFSObject p) {
        for (Session o : table.players()) {
            o.send(cmd, p);
        }
    }

    private String encode(Collection<Card> cards) {
        return cards.isEmpty() ? "" : (String) encryptor.encode(cards);
    }

    private List<Card> cards(String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        return new ArrayList<Card>((Collection<Card>) encryptor.decode(encoded));
    }
}
