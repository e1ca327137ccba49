/*
 * Maps an extension command name and its parameter object to one client event by comparing against
 * each command code in turn. Most commands give their event straight from the parameters. The
 * table state goes through gameState, which also stores the phase seconds in the config store.
 * Values per seat arrive as two parallel arrays, seats and values, which the bet loop, cardMap and
 * seated walk in step. Every card string passes through cards and the one char card encryptor.
 */
package com.belrotro.vgs.client.bacay.sfs2x.event;

import com.belrotro.vgs.sfs2x.util.SFS2xUtil;
import app.protocol.message.PlayerInfo;
import app.protocol.message.PlayerList;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.bacay.core.constant.BacayCountDown;
import com.belrotro.vgs.bacay.core.constant.BacayRoomData;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.bacay.event.BacayGameStateEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongNewEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayDealCardsEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameFinishedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameRestartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealHandEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealOneCardEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayStartBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserInviteBoundEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserReplyBoundEvent;
import com.belrotro.vgs.client.config.BacayConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the Ba cay extension replies into Ba cay events. Cards travel as the char-encoded string
 * of CardEncryptors, players as a protostuff PlayerList, per-seat values as arrays in seat order:
 * "30" table state {s: room state, g: rules, o: owner seat, $: stakes, m: players, ch: dealer's
 * seat, cs/cb/cd/cf: seconds left to choose the dealer, to bet, from deal to finish, from finish
 * to restart (only the running one), sd: phase title, bp/ba: bets by seat, c: own cards, rp/rc:
 * revealed hands by seat, kp/kc: cards drawn for the dealer by seat, ss/bs/ds/fs/mg: the phase
 * seconds and the minimum gold (in stakes) to join}; "3h" dealer drawn {ch, hp, hc}; "3i" new
 * dealer {ch}; "3j" betting open {t: seconds}; "3b" bet {p, $: amount, absent for the stake};
 * "3e" deal {c}; "3c" one card turned up {p, c: cards shown}; "3d" hand turned up {p, c};
 * "3k" side bet offered {i: inviter, e: invitee, $}; "3l" side bet answered {i, e, $, a: accepted};
 * "3f" game finished {hp, hc}; "3g" restart {m, ch}. Other commands give null. The seconds of a
 * table state go to the Ba cay config store.
 */
public class BacaySFS2xExtensionGameEventProtobufDecoder implements SFS2xExtensionGameEventDecoder {

    private final ObjectStore configStore;

    /**
     * One encryptor per decoder, shared by every decode call.
     */
    private final CardEncryptor cardEncryptor = CardEncryptors.getCharCardEncryptor();

    public BacaySFS2xExtensionGameEventProtobufDecoder(ObjectStore configStore) {
        this.configStore = configStore;
    }

    @Override
    public ServerEvent process(String message, ISFSObject params) {
        // Comparing from the literal side makes a null message fall through to null instead of
        // throwing.
        if ("30".equals(message)) {
            return gameState(params);
        } else if ("3h".equals(message)) {
            return new BacayChuongSelectEvent(params.getInt("ch"), seated(params));
        } else if ("3i".equals(message)) {
            return new BacayChuongNewEvent(params.getInt("ch"));
        } else if ("3j".equals(message)) {
            return new BacayStartBetEvent(params.getInt("t"));
        } else if ("3b".equals(message)) {
            return new BacayUserBetEvent(params.getInt("p"), params.getInt("$"));
        } else if ("3e".equals(message)) {
            return new BacayDealCardsEvent(cards(params.getUtfString("c")));
        } else if ("3c".equals(message)) {
            return new BacayRevealOneCardEvent(user(params.getInt("p"), params.getUtfString("c")));
        } else if ("3d".equals(message)) {
            return new BacayRevealHandEvent(user(params.getInt("p"), params.getUtfString("c")));
        } else if ("3k".equals(message)) {
            return new BacayUserInviteBoundEvent(params.getInt("i"), params.getInt("e"), params.getInt("$"));
        } else if ("3l".equals(message)) {
            // An absent or null accepted flag counts as a refusal.
            return new BacayUserReplyBoundEvent(params.getInt("i"), params.getInt("e"), params.getInt("$"),
                    Boolean.TRUE.equals(params.getBool("a")));
        } else if ("3f".equals(message)) {
            return new BacayGameFinishedEvent(seated(params));
        } else if ("3g".equals(message)) {
            // Players are decoded from the serialized byte array, as for the table state.
            return new BacayGameRestartedEvent(SFS2xUtil.users(params.getByteArray("m")), params.getInt("ch"));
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

    private BacayGameStateEvent gameState(ISFSObject params) {
        // The presence of ss decides whether a new BacayConfig is stored; the five values are
        // always read together.
        if (params.getInt("ss") != null) {
            BacayConfig config = new BacayConfig();
            config.setSelectChuongSeconds(params.getInt("ss"));
            config.setBetToDealSeconds(params.getInt("bs"));
            config.setDealToFinishSeconds(params.getInt("ds"));
            config.setFinishToRestartSeconds(params.getInt("fs"));
            config.setMinGoldTimeToJoin(params.getInt("mg"));
            configStore.put(config);
        }
        // s is an index into the declared order of BacayRoomState; an absent s throws on unboxing,
        // and one out of range throws ArrayIndexOutOfBoundsException.
        BacayRoomState state = BacayRoomState.values()[params.getInt("s")];
        Integer stakes = params.getInt("$");
        // Absent stakes become 0, while g and o are passed on as read.
        BacayRoomData roomData = new BacayRoomData(params.getInt("g"), params.getInt("o"), stakes != null ? stakes : 0);
        BacayCountDown countDown = null;
        // The countdown exists if any one of its four values is present; the missing ones are
        // passed on as null.
        if (params.getInt("cs") != null || params.getInt("cb") != null || params.getInt("cd") != null
                || params.getInt("cf") != null) {
            countDown = new BacayCountDown(params.getInt("cs"), params.getInt("cb"), params.getInt("cd"),
                    params.getInt("cf"));
        }
        Map<Integer, Integer> bets = null;
        // The i-th seat of bp gets the i-th amount of ba: bp [0, 2] with ba [100, 500] gives
        // {0=100, 2=500}. A repeated seat keeps its last amount, and a shorter ba throws
        // NoSuchElementException.
        if (params.getIntArray("bp") != null) {
            bets = new HashMap<Integer, Integer>();
            Iterator<Integer> amounts = params.getIntArray("ba").iterator();
            for (Integer position : params.getIntArray("bp")) {
                bets.put(position, amounts.next());
            }
        }
        // An absent or empty c gives null own cards.
        return new BacayGameStateEvent(state, roomData, SFS2xUtil.users(params.getByteArray("m")), params.getInt("ch"),
                countDown, params.getUtfString("sd"), bets, cards(params.getUtfString("c")),
                cardMap(params.getIntArray("rp"), params.getUtfStringArray("rc")),
                cardMap(params.getIntArray("kp"), params.getUtfStringArray("kc")));
    }

    /**
     * Absent seats give null.
     */
    private Map<Integer, List<Card>> cardMap(Collection<Integer> positions, Collection<String> cards) {
        if (positions == null) {
            return null;
        }
        // Seats and card strings pair by index: positions [1, 3] with two strings map seat 1 to
        // the first decoded hand and seat 3 to the second.
        Map<Integer, List<Card>> map = new HashMap<Integer, List<Card>>();
        Iterator<String> encoded = cards.iterator();
        for (Integer position : positions) {
            map.put(position, cards(encoded.next()));
        }
        return map;
    }

    /**
     * Players known by seat only, each with its cards ("hp", "hc").
     */
    private List<CardGameUser> seated(ISFSObject params) {
        List<CardGameUser> users = new ArrayList<CardGameUser>();
        // hp and hc are read in step as well; each seat becomes a user holding only its position
        // and cards.
        Iterator<String> cards = params.getUtfStringArray("hc").iterator();
        for (Integer position : params.getIntArray("hp")) {
            users.add(user(position, cards.next()));
        }
        return users;
    }

    private CardGameUser user(int position, String cards) {
        CardGameUser u = new CardGameUser();
        u.setPosition(position);
        u.setCardsList(cards(cards));
        return u;
    }

    /**
     * An absent or empty card string gives null.
     */
    private List<Card> cards(String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        // Copies the decoded collection into a new ArrayList of Card.
        return new ArrayList<Card>((Collection<Card>) cardEncryptor.decode(encoded));
    }

}
