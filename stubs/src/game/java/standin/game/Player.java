package standin.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the game-server stand-in: an account and what the server keeps for it.
 */
final class Player {

    final int id;
    final String username;
    String password;
    String fullname;
    String mobile;
    Long fbId;
    long gold;
    String sessionId;
    Session session;
    boolean refusesInvites;
    boolean likedFb;
    boolean sharedFb;
    final Set<String> fbInvitedIds = new LinkedHashSet<String>();
    final Set<String> buddies = new LinkedHashSet<String>();
    /** Pending buddy requests to this player: request id to the requester's name. */
    final Map<Integer, String> buddyRequests = new HashMap<Integer, String>();
    final List<Object[]> inbox = new ArrayList<Object[]>();
    static final int REGISTER = 1, TOPUP = 2, TRANSFER = 3, CASH_OUT = 4, GAME = 5, SYSARIO = 6, FREE_COIN = 7;

    /** Gold movements: {type, date, amount, balance}. */
    final List<Object[]> transactions = new ArrayList<Object[]>();
    /** Per game type: {wins, losses}. */
    final Map<Integer, int[]> results = new HashMap<Integer, int[]>();

    Player(int id, String username, String password, long gold) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.fullname = username;
        this.gold = gold;
    }

    /** Changes the balance and records it; returns the new balance. */
    long addGold(int type, long amount) {
        gold += amount;
        transactions.add(new Object[] {type, System.currentTimeMillis(), amount, gold});
        return gold;
    }
}
