package standin.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the game-server stand-in: a table (a game room) of one game with its seats.
 */
final class Table {

    final int id;
    final int number;
    final int gameType;
    final int bet;
    final String password;
    final Session[] seats;
    final boolean[] ready;
    String owner;
    boolean playing;
    /** 3 for a table a player created (the create request's "r"), 1 for the stand-in's own. */
    int roomType = 1;

    Table(int id, int number, int gameType, int bet, String password, int size) {
        this.id = id;
        this.number = number;
        this.gameType = gameType;
        this.bet = bet;
        this.password = password;
        this.seats = new Session[size];
        this.ready = new boolean[size];
    }

    int userCount() {
        int n = 0;
        for (Session s : seats) {
            if (s != null) {
                n++;
            }
        }
        return n;
    }

    int seatOf(Session s) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == s) {
                return i;
            }
        }
        return -1;
    }

    List<Session> players() {
        List<Session> out = new ArrayList<Session>();
        for (Session s : seats) {
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    boolean locked() {
        return password != null && password.length() > 0;
    }
}
