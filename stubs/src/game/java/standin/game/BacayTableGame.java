package standin.game;

import app.protocol.message.PlayerList;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.lieng.core.CardRankTranslator;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the game-server stand-in: the play of Ba cay at a table. Start draws a card for each
 * seated player and makes the highest the dealer ("3h"), then opens the betting ("3j"); each bet
 * "3b" {$} goes to the table, and when every player but the dealer has bet, each gets three
 * shuffled cards ("3e", own cards only). "3c" {c} turns one card up, "3a" the hand ("3d"); side
 * bets "3k" {i: invitee, $} and their answers "3l" {i: inviter, a} go to the table. When every
 * hand is turned up the game finishes ("3f") and each player wins or loses the bet against the
 * dealer by points ("$" to each player). "f5" answers the table state "30".
 */
public final class BacayTableGame implements TableGame {

    static final int BET_SECONDS = 15;
    /** The shuffles' source; a test may seed it to play a known deal. */
    public static final Random RANDOM = new Random();

    private final CardEncryptor<String> encryptor = CardEncryptors.getCharCardEncryptor();
    private final Map<Table, Round> rounds = new HashMap<Table, Round>();

    private static final class Round {
        int dealer;
        final Map<Integer, Long> bets = new HashMap<Integer, Long>();
        final Map<Integer, List<Card>> hands = new HashMap<Integer, List<Card>>();
        final List<Integer> revealed = new ArrayList<Integer>();
        final Map<Integer, Integer> invites = new HashMap<Integer, Integer>();
        final Map<Integer, Integer> inviteAmounts = new HashMap<Integer, Integer>();
    }

    private static List<Card> deck() {
        List<Card> deck = new ArrayList<Card>(Arrays.asList(Card.cards));
        Collections.shuffle(deck, RANDOM);
        return deck;
    }

    private static void toTable(Table table, String cmd, ISFSObject p) {
        for (Session o : table.players()) {
            o.send(cmd, p);
        }
    }

    /** Plays Ba cay at the server's tables. */
    public static void addTo(GameServer server) {
        server.addGame(3, new BacayTableGame());
    }

    @Override
    public void start(GameServer server, Table table) {
        Round r = new Round();
        List<Card> deck = deck();
        List<Integer> seats = new ArrayList<Integer>();
        List<String> drawn = new ArrayList<String>();
        r.dealer = -1;
        int best = -1;
        for (int seat = 0; seat < table.seats.length; seat++) {
            if (table.seats[seat] != null) {
                Card card = deck.remove(0);
                seats.add(seat);
                drawn.add(encryptor.encode(Arrays.asList(card)));
                int points = CardRankTranslator.rank(Arrays.asList(card)) % 10;
                if (points > best) {
                    best = points;
                    r.dealer = seat;
                }
            }
        }
        rounds.put(table, r);
        ISFSObject p = new SFSObject();
        p.putInt("ch", r.dealer);
        p.putIntArray("hp", seats);
        p.putUtfStringArray("hc", drawn);
        toTable(table, "3h", p);
        ISFSObject bet = new SFSObject();
        bet.putInt("t", BET_SECONDS);
        toTable(table, "3j", bet);
    }

    @Override
    public boolean handle(GameServer server, Session s, Table table, String cmd, ISFSObject params) {
        Round r = rounds.get(table);
        int seat = table.seatOf(s);
        if ("f5".equals(cmd)) {
            s.send("30", state(table, r, seat));
            return true;
        }
        if (r == null) {
            return false;
        }
        if ("3b".equals(cmd) && seat != r.dealer && r.hands.isEmpty()) {
            r.bets.put(seat, (long) params.getInt("$"));
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            p.putInt("$", params.getInt("$"));
            toTable(table, "3b", p);
            if (r.bets.size() == table.userCount() - 1) {
                deal(table, r);
            }
        } else if ("3k".equals(cmd)) {
            int invitee = (Byte) params.get("i").getObject();
            r.invites.put(seat, invitee);
            r.inviteAmounts.put(seat, params.getInt("$"));
            ISFSObject p = new SFSObject();
            p.putInt("i", seat);
            p.putInt("e", invitee);
            p.putInt("$", params.getInt("$"));
            toTable(table, "3k", p);
        } else if ("3l".equals(cmd)) {
            int inviter = (Byte) params.get("i").getObject();
            Integer amount = r.inviteAmounts.get(inviter);
            if (amount == null || r.invites.get(inviter) != seat) {
                return true;
            }
            ISFSObject p = new SFSObject();
            p.putInt("i", inviter);
            p.putInt("e", seat);
            p.putInt("$", amount);
            p.putBool("a", Boolean.TRUE.equals(params.getBool("a")));
            toTable(table, "3l", p);
        } else if ("3c".equals(cmd) && r.hands.containsKey(seat)) {
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            p.putUtfString("c", params.getUtfString("c"));
            toTable(table, "3c", p);
        } else if ("3a".equals(cmd) && r.hands.containsKey(seat) && !r.revealed.contains(seat)) {
            r.revealed.add(seat);
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            p.putUtfString("c", encryptor.encode(r.hands.get(seat)));
            toTable(table, "3d", p);
            if (r.revealed.size() == r.hands.size()) {
                finish(table, r);
            }
        } else {
            return false;
        }
        return true;
    }

    /** The table state "30": waiting or playing, the players, the dealer and the seat's own cards. */
    private ISFSObject state(Table table, Round r, int seat) {
        ISFSObject p = state(table, r == null ? 0 : 2);
        if (r != null) {
            p.putInt("ch", r.dealer);
            if (r.hands.containsKey(seat)) {
                p.putUtfString("c", encryptor.encode(r.hands.get(seat)));
            }
        }
        return p;
    }

    /** The common part of a table state (Ba cay "30", Lieng "40"): room state, owner, stake, players. */
    static ISFSObject state(Table table, int roomState) {
        List<Object[]> list = new ArrayList<Object[]>();
        int owner = 0;
        for (Session o : table.players()) {
            Player p = o.player;
            int[] wl = p.results.containsKey(table.gameType) ? p.results.get(table.gameType) : new int[2];
            list.add(new Object[] {"position", table.seatOf(o), "userId", p.id, "username", p.username, "gold", p.gold,
                    "fbId", p.fbId, "fullname", p.fullname, "winCount", wl[0], "loseCount", wl[1]});
            if (p.username.equals(table.owner)) {
                owner = table.seatOf(o);
            }
        }
        ISFSObject p = new SFSObject();
        p.putInt("s", roomState);
        p.putInt("g", 0);
        p.putInt("o", owner);
        p.putInt("$", table.bet);
        p.putByteArray("m", Msg.encode(new PlayerList(), "positions", list));
        return p;
    }

    private void deal(Table table, Round r) {
        List<Card> deck = deck();
        for (int seat = 0; seat < table.seats.length; seat++) {
            Session o = table.seats[seat];
            if (o != null) {
                List<Card> hand = new ArrayList<Card>(deck.subList(0, 3));
                deck.subList(0, 3).clear();
                r.hands.put(seat, hand);
                ISFSObject p = new SFSObject();
                p.putUtfString("c", encryptor.encode(hand));
                o.send("3e", p);
            }
        }
    }

    private static int points(List<Card> hand) {
        return CardRankTranslator.rank(hand) % 10;
    }

    private void finish(Table table, Round r) {
        List<Integer> seats = new ArrayList<Integer>();
        List<String> cards = new ArrayList<String>();
        long dealerWin = 0;
        Map<Integer, Long> wins = new HashMap<Integer, Long>();
        for (Map.Entry<Integer, List<Card>> e : r.hands.entrySet()) {
            seats.add(e.getKey());
            cards.add(encryptor.encode(e.getValue()));
            if (e.getKey() != r.dealer) {
                long bet = r.bets.containsKey(e.getKey()) ? r.bets.get(e.getKey()) : table.bet;
                long win = points(e.getValue()) > points(r.hands.get(r.dealer)) ? bet : -bet;
                wins.put(e.getKey(), win);
                dealerWin -= win;
            }
        }
        wins.put(r.dealer, dealerWin);
        ISFSObject p = new SFSObject();
        p.putIntArray("hp", seats);
        p.putUtfStringArray("hc", cards);
        toTable(table, "3f", p);
        for (Map.Entry<Integer, Long> e : wins.entrySet()) {
            Session o = table.seats[e.getKey()];
            if (o != null) {
                o.player.addGold(Player.GAME, e.getValue());
                MoneyHandler.receipt(o.player);
            }
        }
        rounds.remove(table);
        table.playing = false;
    }
}
