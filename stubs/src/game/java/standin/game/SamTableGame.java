package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Part of the game-server stand-in: the play of Sam at a table, as Tien len (TlmnTableGame) with
 * 10 cards, the commands "2g" deal, "2a" throw, "2b" give up, "2n" next {p, nn}, "2r", "2f", "2s";
 * besides: an announcement "2c" or a decline "2d" of Sam goes to the table as is, and the first
 * turn comes when every player has done one of them; a hand left with one card is told to the
 * table ("2e" {p}), and the first empty hand ends the game.
 */
public final class SamTableGame extends TlmnTableGame {

    SamTableGame() {
        super("2", "2g", 10);
    }

    /** Plays Sam at the server's sam (4) tables. */
    public static void addTo(GameServer server) {
        server.addGame(4, new SamTableGame());
    }

    /** The first turn waits until every player has announced or declined Sam. */
    @Override
    void firstTurn(Table table, Round r) {
    }

    @Override
    boolean other(Table table, Round r, int seat, String cmd) {
        if (r == null || r.finished || !("2c".equals(cmd) || "2d".equals(cmd))) {
            return false;
        }
        ISFSObject p = new SFSObject();
        p.putInt("p", seat);
        sendAll(table, cmd, p);
        if (r.decided.add(seat) && r.decided.size() == r.seats.size()) {
            next(table, r);
        }
        return true;
    }

    @Override
    boolean thrown(Table table, Round r, int seat) {
        int left = r.hands.get(seat).size();
        if (left == 1) {
            ISFSObject p = new SFSObject();
            p.putInt("p", seat);
            sendAll(table, "2e", p);
        }
        if (left > 0) {
            return false;
        }
        r.places.add(seat);
        finish(table, r);
        return true;
    }
}
