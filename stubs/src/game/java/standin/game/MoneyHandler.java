package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import app.api.TopupHistoryResponse;
import app.card.message.CardRecord;
import app.game.ErrorResponse;
import app.proto.ReceiptBatch;
import com.dyuproject.protostuff.ProtobufIOUtil;
import proto.common.msg.freecoin.FreeCoinInfo;
import protocol.social.facebook.request.FacebookActionRequest;
import proto.common.msg.info.TopupResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the game-server stand-in: gold. "tg" gives gold to another user ("tg" with the
 * receiver "n", or the error "e"; "$" receipts to both), "co" asks for a phone card for gold at
 * the cash-out prices (pending, "co"), "th" the gold history, "pp" / "pcm" change password /
 * mobile, "p3" the top-up offers (also sent at login). "+c" tops up with a scratch card only if GameServer.addCard made it (once); a store purchase ("iapG") is never accepted ("er").
 * "$" answers the user's balance. Free gold ("p5" the offer): a Facebook like "fcl" and share "fcs"
 * pay once, an invite "fci" pays for each friend not invited before; each answers with the new
 * "p5" and "$".
 */
final class MoneyHandler implements CommandHandler {

    static final int STATUS_PENDING = 1;
    static final long MIN_TRANSFER_BALANCE = 200000;
    static final int FB_LIKE_AMOUNT = 5000, FB_SHARE_AMOUNT = 5000, FB_INVITE_AMOUNT = 1000, FB_INVITE_PER_ROUND = 10;
    static final int[] TOPUP_CARD_VALUES = {10000, 20000, 50000, 100000, 200000, 500000};

    @Override
    public boolean handle(GameServer server, Session s, String cmd, ISFSObject params) {
        Player me = s.player;
        if ("tg".equals(cmd)) {
            Player to = server.players.get(params.getUtfString("t"));
            int amount = params.getInt("$");
            ISFSObject p = new SFSObject();
            String error = to == null || to == me ? "Người nhận không hợp lệ." : amount <= 0 || me.gold < MIN_TRANSFER_BALANCE
                    || me.gold < amount ? "Bạn không đủ số Vàng tối thiểu để chuyển." : null;
            if (error != null) {
                p.putByteArray("e", Msg.encode(new ErrorResponse(), "errorMessage", error, "errorCode", 1));
                s.send("tg", p);
                return true;
            }
            me.addGold(Player.TRANSFER, -amount);
            to.addGold(Player.TRANSFER, amount);
            p.putUtfString("n", to.username);
            s.send("tg", p);
            receipt(me);
            receipt(to);
        } else if ("co".equals(cmd)) {
            int value = params.getInt("v");
            int cost = 0;
            for (int[] price : LoginHandler.CARD_PRICES) {
                if (price[0] == value) {
                    cost = price[1];
                }
            }
            if (cost == 0 || me.gold <= cost) {
                s.error(2, "Bạn không đủ Vàng để tham gia.");
                return true;
            }
            me.addGold(Player.CASH_OUT, -cost);
            String code = "CO" + server.nextId();
            Object[] record = {"code", code, "name", me.username, "timestamp", System.currentTimeMillis(),
                    "status", STATUS_PENDING, "cardType", (int) (Byte) params.get("t").getObject(), "cardValue", value};
            s.send("co", new CardRecord(), record);
            receipt(me);
        } else if ("th".equals(cmd)) {
            List<Object[]> records = new ArrayList<Object[]>();
            for (Object[] t : me.transactions) {
                records.add(new Object[] {"type", t[0], "date", t[1], "amount", t[2], "balance", t[3]});
            }
            s.send("th", new TopupHistoryResponse(), "topupHistories", records);
        } else if ("pp".equals(cmd)) {
            if (!me.password.equals(params.getUtfString("o"))) {
                s.error(1, "Mật khẩu cũ không đúng.");
                return true;
            }
            me.password = params.getUtfString("n");
            s.send("pp", new SFSObject());
        } else if ("pcm".equals(cmd)) {
            me.mobile = params.getUtfString("m");
            s.send("pcm", new SFSObject());
        } else if ("p3".equals(cmd)) {
            sendTopupConfig(s);
        } else if ("+c".equals(cmd)) {
            Long gold = server.cards.remove(params.getUtfString("c") + "/" + params.getUtfString("s"));
            ISFSObject p = new SFSObject();
            p.putBool("s", gold != null);
            if (gold == null) {
                p.putUtfString("r", "Thẻ không hợp lệ hoặc đã được sử dụng.");
                s.send("+c", p);
                return true;
            }
            me.addGold(Player.TOPUP, gold);
            p.putUtfString("n", me.username);
            p.putLong("a", gold);
            p.putLong("b", me.gold);
            p.putLong("q", me.transactions.size());
            s.send("+c", p);
            receipt(me);
        } else if ("iapG".equals(cmd)) {
            s.error(1, "Giao dịch chưa được thanh toán.");
        } else if ("p5".equals(cmd)) {
            sendFreeCoin(s);
        } else if ("$".equals(cmd)) {
            receipt(me);
        } else if ("fcl".equals(cmd) || "fcs".equals(cmd) || "fci".equals(cmd)) {
            long reward = 0;
            if ("fcl".equals(cmd) && !me.likedFb) {
                me.likedFb = true;
                reward = FB_LIKE_AMOUNT;
            } else if ("fcs".equals(cmd) && !me.sharedFb) {
                me.sharedFb = true;
                reward = FB_SHARE_AMOUNT;
            } else if ("fci".equals(cmd)) {
                List<Long> ids = inviteeIds(params.getByteArray("m"));
                if (ids != null) {
                    for (Long id : ids) {
                        if (me.fbInvitedIds.add(String.valueOf(id))) {
                            reward += FB_INVITE_AMOUNT;
                        }
                    }
                }
            }
            if (reward > 0) {
                me.addGold(Player.FREE_COIN, reward);
                receipt(me);
            }
            sendFreeCoin(s);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The top-up offers ("p3"): scratch cards by value with the gold they give, SMS to the short
     * codes of 10000 and 15000 with the user's command, store items.
     */
    static void sendTopupConfig(Session s) {
        List<Object[]> cards = new ArrayList<Object[]>();
        for (int value : TOPUP_CARD_VALUES) {
            cards.add(new Object[] {"cardValue", value, "goldCost", value});
        }
        List<Object[]> sms = java.util.Arrays.asList(new Object[] {"shortCode", "8638", "gold", 8000},
                new Object[] {"shortCode", "8738", "gold", 12000});
        List<Object[]> iap = java.util.Collections.singletonList(
                new Object[] {"item", "gold_20k", "itemCost", 22000, "coinAmount", 20000});
        s.send("p3", new TopupResponse(), "cards", new Object[] {"cards", cards}, "sms",
                new Object[] {"commandCode", "NAP " + s.player.username, "values", sms}, "iap", new Object[] {"values", iap});
    }

    /** The invited friends of a FacebookActionRequest (the message has no getter for them). */
    @SuppressWarnings("unchecked")
    private static List<Long> inviteeIds(byte[] m) {
        FacebookActionRequest request = new FacebookActionRequest();
        ProtobufIOUtil.mergeFrom(m, request, request.cachedSchema());
        try {
            java.lang.reflect.Field f = FacebookActionRequest.class.getDeclaredField("inviteeIds");
            f.setAccessible(true);
            return (List<Long>) f.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Facebook free-gold offer and what the user has done of it ("p5"). */
    static void sendFreeCoin(Session s) {
        Player p = s.player;
        s.send("p5", new FreeCoinInfo(), "config", new Object[] {"fbLikeAmount", FB_LIKE_AMOUNT, "fbShareAmount", FB_SHARE_AMOUNT,
                "fbInvitePerFriendAmount", FB_INVITE_AMOUNT, "fbInviteCountPerRound", FB_INVITE_PER_ROUND},
                "status", new Object[] {"likedFb", p.likedFb, "sharedFb", p.sharedFb, "fbInvitedIds", new ArrayList<String>(p.fbInvitedIds)});
    }

    /** Tells the user the balance ("$"): a new one, or when asked. */
    static void receipt(Player p) {
        if (p.session != null) {
            Object amount = p.transactions.isEmpty() ? 0L : p.transactions.get(p.transactions.size() - 1)[2];
            p.session.send("$", new ReceiptBatch(), "receipts", java.util.Arrays.asList((Object) new Object[] {
                    "userId", p.id, "gold", p.gold, "goldAmount", amount, "sequence", p.transactions.size()}));
        }
    }
}
