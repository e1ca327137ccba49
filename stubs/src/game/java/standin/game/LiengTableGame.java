package standin.game;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.lieng.core.CardRankTranslator;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import app.game.ErrorResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the game-server stand-in: the play of Lieng at a table. Start deals three shuffled cards
 * to each seated player ("4d": to each player a card string per seat, the others' seats empty);
 * each raise "4a" {b}, follow "4b" and fold "4c" of the player whose turn it is goes to the table
 * with the next seat (a move out of turn is answered "er"); when all players still in have followed the last raise, or one is left, the
 * hands are shown ("4f") and the pot goes to the best points of the players still in ("$" to each
 * player). "f5" answers the table state "40".
 */
public final class LiengTableGame implements TableGame {

    private final CardEncryptor<String> encryptor = CardEncryptors.getCharCardEncryptor();
    private final Map<Table, Round> rounds = new HashMap<Table, Round>();

    private static final class Round {
        final Map<Integer, List<Card>> hands = new HashMap<Integer, List<Card>>();
        final List<Integer> in = new ArrayList<Integer>();
        final Map<Integer, Long> paid = new HashMap<Integer, Long>();
        int turn;
        long toFollow;
        int followed;
    }

    /** Plays Lieng at the server's tables. */
    public static void addTo(GameServer server) {
        server.addGame(8, new LiengTableGame());
    }

    @Override
    public void start(GameServer server, Table table) {
        List<Card> deck = new ArrayList<Card>(Arrays.asList(Card.cards));
        Collections.shuffle(deck);
        Round r = new Round();
        for (int seat = 0; seat < table.seats.length; seat++) {
            if (table.seats[seat] != null) {
                r.hands.put(seat, new ArrayList<Card>(deck.subList(0, 3)));
                deck.subList(0, 3).clear();
                r.in.add(seat);
                r.paid.put(seat, (long) table.bet);
            }
        }
        r.turn = r.in.get(0);
        r.toFollow = table.bet;
        rounds.put(table, r);
        for (Session o : table.players()) {
            List<String> cards = new ArrayList<String>();
            for (int seat = 0; seat < table.seats.length; seat++) {
                cards.add(table.seats[seat] == o ? encryptor.encode(r.hands.get(seat)) : "");
            }
            ISFSObject p = new SFSObject();
            p.putUtfStringArray("c", cards);
            p.putInt("n", r.turn);
            o.send("4d", p);
        }
    }

    @Override
    public boolean handle(GameServer server, Session s, Table table, String cmd, ISFSObject params) {
        Round r = rounds.get(table);
        int seat = table.seatOf(s);
        if ("f5".equals(cmd)) {
            s.send("40", BacayTableGame.state(table, r == null ? 0 : 2));
            return true;
        }
        if (r == null || !("4a".equals(cmd) || "4b".equals(cmd) || "4c".equals(cmd))) {
            return false;
        }
        if (seat != r.turn) {
            s.send("er", new ErrorResponse(), "errorMessage", "Chưa đến lượt của bạn.");
            return true;
        }
        long amount = 0;
        if ("4a".equals(cmd)) {
            amount = params.getInt("b");
            r.toFollow = amount;
            r.followed = 1;
        } else if ("4b".equals(cmd)) {
            amount = r.toFollow;
            r.followed++;
        }
        r.paid.put(seat, r.paid.get(seat) + amount);
        int index = r.in.indexOf(seat);
        if ("4c".equals(cmd)) {
            r.in.remove(index);
            index--;
        }
        boolean over = r.in.size() < 2 || r.followed >= r.in.size();
        r.turn = r.in.get((index + 1) % r.in.size());
        for (Session o : table.players()) {
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            p.putLong("$", amount);
            if (!over) {
                p.putInt("n", r.turn);
            }
            p.putBool("d", false);
            o.send(cmd, p);
        }
        if (over) {
            finish(table, r);
        }
        return true;
    }

    private void finish(Table table, Round r) {
        List<Integer> seats = new ArrayList<Integer>();
        List<String> cards = new ArrayList<String>();
        int winner = r.in.get(0);
        for (int seat : r.in) {
            seats.add(seat);
            cards.add(encryptor.encode(r.hands.get(seat)));
            if (CardRankTranslator.rank(r.hands.get(seat)) % 10 > CardRankTranslator.rank(r.hands.get(winner)) % 10) {
                winner = seat;
            }
        }
        long pot = 0;
        for (long paid : r.paid.values()) {
            pot += paid;
        }
        for (Session o : table.players()) {
            ISFSObject p = new SFSObject();
            p.putIntArray("hp", seats);
            p.putUtfStringArray("hc", cards);
            o.send("4f", p);
        }
        for (Map.Entry<Integer, Long> e : r.paid.entrySet()) {
            Session o = table.seats[e.getKey()];
            if (o != null) {
                o.player.addGold(Player.GAME, (e.getKey() == winner ? pot : 0) - e.getValue());
                MoneyHandler.receipt(o.player);
            }
        }
        rounds.remove(table);
        table.playing = false;
    }
}
