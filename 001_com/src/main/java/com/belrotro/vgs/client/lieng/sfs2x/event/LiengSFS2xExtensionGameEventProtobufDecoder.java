/*
 * process picks a branch by the command name, reads each SFSObject field by key and builds one
 * event per reply; v2Process wraps that event in a list. Card strings pass through one char
 * CardEncryptor. Per-seat arrays are walked together with iterators, so the nth entry of each
 * array belongs to the nth seat. Optional fields that SmartFox returns as null stay null in the
 * events, so readers can tell an absent value from zero.
 */
package com.belrotro.vgs.client.lieng.sfs2x.event;

import com.belrotro.vgs.sfs2x.util.SFS2xUtil;
import app.protocol.message.PlayerInfo;
import app.protocol.message.PlayerList;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.lieng.event.LiengGameStateEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengDealCardsEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameFinishedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameRestartedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFoldEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFollowEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserRaiseEvent;
import com.belrotro.vgs.client.lieng.hand.LiengHandInfo;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.lieng.core.constant.LiengCountDown;
import com.belrotro.vgs.lieng.core.constant.LiengRoomData;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the Lieng extension replies into Lieng events. Cards travel as the char-encoded string of
 * CardEncryptors, players as a protostuff PlayerList, per-seat values as arrays in seat order:
 * "40" table state {s: room state, o: owner seat, $: stakes, m: players, np/ns: seat and seconds
 * of the running turn, hp/ha/hm/hc: seat, last action (1 raise, 2 follow, 4 fold, 0 none), its
 * amount and the cards of each hand}; "4d" deal {c: the cards of each seat index, n: first to bet};
 * "4a" raise, "4b" follow, "4c" fold {p, $: amount, n: next seat, absent when betting is over,
 * d: raising disabled}; "4f" game finished {hp, hc}; "4g" restart {m}. Other commands give null.
 * The Lieng timings are the config's own defaults, so the Lieng store is not written.
 */
public class LiengSFS2xExtensionGameEventProtobufDecoder implements SFS2xExtensionGameEventDecoder {

    /**
     * Shared by every branch, so the deal, finish and state replies all use the same card
     * encoding.
     */
    private final CardEncryptor cardEncryptor = CardEncryptors.getCharCardEncryptor();

    public LiengSFS2xExtensionGameEventProtobufDecoder(ObjectStore configStore) {
    }

    @Override
    public ServerEvent process(String message, ISFSObject params) {
        // Commands are matched by exact string; an unknown command falls through to null, which
        // callers must accept.
        if ("40".equals(message)) {
            return gameState(params);
        } else if ("4d".equals(message)) {
            List<Card[]> cards = new ArrayList<Card[]>();
            // One encoded string per seat index; each seat takes an entry, so the list index stays
            // equal to the seat index.
            for (String hand : params.getUtfStringArray("c")) {
                // toArray with a zero-length array makes the list allocate a Card[] of the right
                // size.
                cards.add((Card[]) cardEncryptor.decode(hand).toArray(new Card[0]));
            }
            return new LiengDealCardsEvent(cards, params.getInt("n"));
        } else if ("4a".equals(message)) {
            // The three betting replies share one field layout and differ only in the event they
            // build. n and d stay boxed, so an absent next seat or flag reaches the event as null.
            return new LiengUserRaiseEvent(params.getInt("p"), params.getLong("$"), params.getInt("n"), params.getBool("d"));
        } else if ("4b".equals(message)) {
            return new LiengUserFollowEvent(params.getInt("p"), params.getLong("$"), params.getInt("n"), params.getBool("d"));
        } else if ("4c".equals(message)) {
            return new LiengUserFoldEvent(params.getInt("p"), params.getLong("$"), params.getInt("n"), params.getBool("d"));
        } else if ("4f".equals(message)) {
            List<CardGameUser> users = new ArrayList<CardGameUser>();
            // Cards are read in step with hp, so hc needs at least as many entries as hp;
            // otherwise next throws NoSuchElementException.
            Iterator<String> cards = params.getUtfStringArray("hc").iterator();
            for (Integer position : params.getIntArray("hp")) {
                // Only position and cards are set; every other CardGameUser field keeps its
                // default.
                CardGameUser u = new CardGameUser();
                u.setPosition(position);
                u.setCardsList(cards(cards.next()));
                users.add(u);
            }
            return new LiengGameFinishedEvent(users);
        } else if ("4g".equals(message)) {
            // The player list arrives as bytes and SFS2xUtil.users turns it into users.
            return new LiengGameRestartedEvent(SFS2xUtil.users(params.getByteArray("m")));
        }
        return null;
    }

    /**
     * The event of process as a one-element list, or null when there is none.
     */
    @Override
    public List<ServerEvent> v2Process(String message, ISFSObject params) {
        ServerEvent e = process(message, params);
        // Arrays.asList gives a fixed-size list, so callers cannot add to it.
        return e == null ? null : Arrays.<ServerEvent>asList(e);
    }

    private LiengGameStateEvent gameState(ISFSObject params) {
        // The state number indexes the enum's declared order; a number outside it throws
        // ArrayIndexOutOfBoundsException.
        LiengRoomState state = LiengRoomState.values()[params.getInt("s")];
        Integer stakes = params.getInt("$");
        // Absent stakes count as 0; e.g. a reply with o=2 and no $ gives owner 2 and stakes 0.
        LiengRoomData roomData = new LiengRoomData(params.getInt("o"), stakes != null ? stakes : 0);
        LiengCountDown countDown = null;
        // np decides whether a turn is running; ns is read only in that case.
        if (params.getInt("np") != null) {
            countDown = new LiengCountDown(params.getInt("np"), params.getInt("ns"));
        }
        List<LiengHandInfo> hands = null;
        // The hand arrays are optional as a group: hp decides, and ha, hm and hc are then read as
        // its parallel lists, each needing at least as many entries as hp.
        if (params.getIntArray("hp") != null) {
            hands = new ArrayList<LiengHandInfo>();
            Iterator<Integer> actions = params.getIntArray("ha").iterator();
            Iterator<Integer> amounts = params.getIntArray("hm").iterator();
            Iterator<String> cards = params.getUtfStringArray("hc").iterator();
            for (Integer position : params.getIntArray("hp")) {
                // An action of 0 becomes null and others pass through, e.g. ha 4 stays 4; each
                // amount widens from int to long.
                int action = actions.next();
                hands.add(new LiengHandInfo(position, action != 0 ? action : null, (long) amounts.next(), cards(cards.next())));
            }
        }
        return new LiengGameStateEvent(state, roomData, SFS2xUtil.users(params.getByteArray("m")), countDown, hands);
    }

    /**
     * An absent or empty card string gives null.
     */
    private List<Card> cards(String encoded) {
        // Both null and empty strings give null, so a seat without cards gets no empty list.
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        // Copies the decoded collection into a new ArrayList that the caller owns.
        return new ArrayList<Card>((Collection<Card>) cardEncryptor.decode(encoded));
    }

}
