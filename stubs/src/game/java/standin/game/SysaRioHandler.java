package standin.game;

import com.dyuproject.protostuff.Message;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import app.sysario.model.HistoryList;
import app.sysario.model.SettlementResult;
import app.sysario.model.SysaRioStats;
import app.sysario.model.TableStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Part of the game-server stand-in: the Tai Xiu (SysaRio) mini game. Rounds of roundSeconds
 * (the setting standin.game.sysarioSeconds); "j" joins (the round's state "j"), "l" leaves,
 * "t" / "x" bet on tai / xiu with the round id and amount packed in one long under "" (the
 * bettor gets "b", everyone "u"), "o" the user's rounds. Answers carry their message under the
 * empty key.
 * At the end three dice are thrown: a sum of 11 or more is tai; winners get twice their bet. Each
 * player in the game gets "f" with the dice and his winnings, then, after RESULT_SECONDS (the
 * client's reveal takes about 1.4 s, then it shows the result), the new round "n". A log entry's
 * result is left out for a round of tai and set for a round of xiu, as the client reads it. The
 * setting standin.game.sysarioSeed seeds the dice.
 */
final class SysaRioHandler implements CommandHandler {

    /** Read for each server, so that a test can shorten the rounds. */
    final int roundSeconds = Integer.getInteger("standin.game.sysarioSeconds", 40);
    static final int MAX_LOGS = 20;
    static final int RESULT_SECONDS = 3;

    private final Random random = new Random(Long.getLong("standin.game.sysarioSeed", System.nanoTime()));
    private ScheduledExecutorService clock;
    private int round = 1;
    private long roundEnd;
    private int histories;
    /** This round's bets by user: {tai, xiu}. */
    private final Map<Player, long[]> bets = new HashMap<Player, long[]>();
    /** Finished rounds by user, newest last. */
    private final Map<Player, List<Object[]>> logs = new HashMap<Player, List<Object[]>>();

    @Override
    public boolean handle(final GameServer server, Session s, String cmd, ISFSObject params) {
        Player me = s.player;
        if ("j".equals(cmd)) {
            if (clock == null) {
                roundEnd = System.currentTimeMillis() + roundSeconds * 1000L;
                clock = Executors.newSingleThreadScheduledExecutor(daemon());
                schedule(server, false, roundSeconds);
            }
            s.sysario = true;
            sendStatus(s, "j");
        } else if ("l".equals(cmd)) {
            s.sysario = false;
        } else if ("t".equals(cmd) || "x".equals(cmd)) {
            Object v = params.get("").getObject();
            long packed = (Long) v;
            long amount = (int) packed;
            if ((int) (packed >> 32) != round || amount <= 0 || amount > me.gold) {
                s.error(1, "Vàng cược không hợp lệ.");
                return true;
            }
            long[] bet = bets.get(me);
            if (bet == null) {
                bet = new long[2];
                bets.put(me, bet);
            }
            bet["t".equals(cmd) ? 0 : 1] += amount;
            me.addGold(Player.SYSARIO, -amount);
            long[] totals = totals();
            send(s, "b", new SysaRioStats(), "plusTai", (int) bet[0], "plusXiu", (int) bet[1], "balance", me.gold,
                    "balanceSequence", me.transactions.size(), "totalTai", (int) totals[0], "totalXiu", (int) totals[1],
                    "taiUserCount", (int) totals[2], "xiuUserCount", (int) totals[3]);
            for (Player p : server.players.values()) {
                if (p.session != null && p.session.sysario) {
                    sendStatus(p.session, "u");
                }
            }
        } else if ("o".equals(cmd)) {
            List<Object[]> mine = logs.containsKey(me) ? logs.get(me) : new ArrayList<Object[]>();
            send(s, "o", new HistoryList(), "logs", mine);
        } else {
            return false;
        }
        return true;
    }

    /** After the seconds, finishes the round or (next) starts the next one. */
    private void schedule(final GameServer server, final boolean next, int seconds) {
        clock.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (server) {
                    if (next) {
                        newRound(server);
                    } else {
                        finishRound(server);
                    }
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** This game's payload goes under the empty key. */
    private static void send(Session s, String cmd, Message message, Object... fields) {
        ISFSObject p = new SFSObject();
        p.putByteArray("", Msg.encode(message, fields));
        s.send(cmd, p);
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "Game server stand-in Tai Xiu");
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** {total tai, total xiu, tai users, xiu users}. */
    private long[] totals() {
        long[] t = new long[4];
        for (long[] b : bets.values()) {
            t[0] += b[0];
            t[1] += b[1];
            t[2] += b[0] > 0 ? 1 : 0;
            t[3] += b[1] > 0 ? 1 : 0;
        }
        return t;
    }

    private void sendStatus(Session s, String cmd) {
        long[] totals = totals();
        long[] mine = bets.containsKey(s.player) ? bets.get(s.player) : new long[2];
        int remain = (int) Math.max(0, (roundEnd - System.currentTimeMillis()) / 1000);
        send(s, cmd, new TableStatus(), "id", round, "totalTai", (int) totals[0], "totalXiu", (int) totals[1],
                "taiUserCount", (int) totals[2], "xiuUserCount", (int) totals[3], "remainSeconds", remain,
                "tai", (int) mine[0], "xiu", (int) mine[1], "histories", histories);
    }

    void finishRound(GameServer server) {
        int[] d = {1 + random.nextInt(6), 1 + random.nextInt(6), 1 + random.nextInt(6)};
        boolean tai = d[0] + d[1] + d[2] >= 11;
        int dices = d[0] | d[1] << 3 | d[2] << 6;
        histories = histories >>> 1 | (tai ? 0 : 1) << 17;
        for (Map.Entry<Player, long[]> e : bets.entrySet()) {
            Player p = e.getKey();
            long[] b = e.getValue();
            long won = tai ? 2 * b[0] : 2 * b[1];
            if (won > 0) {
                p.addGold(Player.SYSARIO, won);
            }
            List<Object[]> mine = logs.get(p);
            if (mine == null) {
                mine = new ArrayList<Object[]>();
                logs.put(p, mine);
            }
            mine.add(new Object[] {"id", round, "date", System.currentTimeMillis(), "result", tai ? null : true, "tai", (int) b[0],
                    "xiu", (int) b[1], "win", (int) won, "lose", (int) (b[0] + b[1])});
            if (mine.size() > MAX_LOGS) {
                mine.remove(0);
            }
        }
        for (Player p : server.players.values()) {
            if (p.session != null && p.session.sysario) {
                long[] b = bets.containsKey(p) ? bets.get(p) : new long[2];
                send(p.session, "f", new SettlementResult(), "dices", dices, "balance", p.gold,
                        "balanceSequence", p.transactions.size(), "winTai", tai ? (int) (2 * b[0]) : 0,
                        "winXiu", tai ? 0 : (int) (2 * b[1]));
            }
        }
        bets.clear();
        round++;
        schedule(server, true, RESULT_SECONDS);
    }

    void newRound(GameServer server) {
        roundEnd = System.currentTimeMillis() + roundSeconds * 1000L;
        for (Player p : server.players.values()) {
            if (p.session != null && p.session.sysario) {
                sendStatus(p.session, "n");
            }
        }
        schedule(server, false, roundSeconds);
    }
}
