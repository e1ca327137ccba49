/*
 * Decodes the Phom extension's replies: each command string maps to one event built from the
 * parameter object, and cards are read through SFS2xUtil.cards. A table state also writes a new
 * PhomConfig into the config store, before the event is built, whenever both the turn and restart
 * seconds are present. Per-hand and per-send data come as parallel arrays that are walked
 * together, so each must hold at least as many entries as the array that drives the loop.
 * v2Process wraps the result of process for callers that expect a list.
 */
package com.belrotro.vgs.client.phom.sfs2x.event;

import com.belrotro.vgs.sfs2x.util.SFS2xUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.event.PhomChickenEvent;
import com.belrotro.vgs.client.phom.event.PhomChickenOutEvent;
import com.belrotro.vgs.client.phom.event.PhomDealCardsEvent;
import com.belrotro.vgs.client.phom.event.PhomGameFinishedEvent;
import com.belrotro.vgs.client.phom.event.PhomRestartGameEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickCardEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomTakeCardEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomTurnEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.event.table.PhomRoomData;
import com.belrotro.vgs.client.phom.event.table.PhomTableStateEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardTurnEvent;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the Phom extension replies into Phom events. Cards travel as the char-encoded string of
 * CardEncryptors, a list of phoms as a string array (one encoded string per phom), players as a
 * protostuff PlayerList, per-seat values as arrays in seat order:
 * "10" table state {s: room state, g: rules, o: owner seat, $: stakes, m/v: seated/viewing
 * players, hp/hn: seat and card count of each hand, hc/ht/hk: its own, thrown and eaten cards,
 * hf/hfp: the laid-down phoms and the seat of each, np/ns: seat and seconds of the running turn,
 * ts: what that player must do (PhomTurnState number), ct: the last card can be eaten, sc: cards
 * that can be sent, ck: chicken pot, gs/rs: turn and restart seconds};
 * "1g" deal {c, p: first player, f: phoms}; "1a" pick {p, c, f}; "1b" throw {p, c, f}; "1c" take
 * {p: taker, c, f, mc/mf/mt: moved thrown card, from and to seat}; "1d" reveal {p, f}; "1e" send
 * {p: sender, sc: cards of each send, sd: their seats, si: their phom ids}; turns "1h" pick or take
 * {p, ct}, "1i" throw {p}, "1j" reveal {p}, "1k" send {p, c}; "1f" game finished {hp, hr, hc};
 * "1s" restart {m}; "1l" chicken {a: amount, r: remaining}; "1m" chicken out. Other commands give
 * null. The seconds of a table state go to the Phom config store.
 */
public class PhomSFS2xExtensionGameEventProtobufDecoder implements SFS2xExtensionGameEventDecoder {

    /**
     * The table state writes the turn and restart seconds here.
     */
    private final ObjectStore configStore;

    public PhomSFS2xExtensionGameEventProtobufDecoder(ObjectStore configStore) {
        this.configStore = configStore;
    }

    @Override
    public ServerEvent process(String message, ISFSObject params) {
        if ("10".equals(message)) {
            return tableState(params);
        } else if ("1g".equals(message)) {
            // Here c holds the whole dealt hand, so it is read as a list rather than through card.
            return new PhomDealCardsEvent(SFS2xUtil.cards(params.getUtfString("c")), params.getInt("p"), phoms(params.getUtfStringArray("f")));
        } else if ("1a".equals(message)) {
            return new PhomPickCardEvent(params.getInt("p"), card(params.getUtfString("c")), phoms(params.getUtfStringArray("f")));
        } else if ("1b".equals(message)) {
            return new PhomThrowCardEvent(params.getInt("p"), card(params.getUtfString("c")), phoms(params.getUtfStringArray("f")));
        } else if ("1c".equals(message)) {
            Card moveCard = card(params.getUtfString("mc"));
            // mf and mt are read only when a moved card is present; otherwise both are 0.
            return new PhomTakeCardEvent(params.getInt("p"), card(params.getUtfString("c")), phoms(params.getUtfStringArray("f")),
                    moveCard, moveCard != null ? params.getInt("mf") : 0, moveCard != null ? params.getInt("mt") : 0);
        } else if ("1d".equals(message)) {
            return new PhomRevealPhomEvent(params.getInt("p"), phoms(params.getUtfStringArray("f")));
        } else if ("1e".equals(message)) {
            List<SendCardInfo> infos = new ArrayList<SendCardInfo>();
            // sc drives the loop, and its i-th entry pairs with the i-th entries of sd and si. Two
            // entries in sc, for example, give two SendCardInfo objects using the first two seats
            // and ids.
            Iterator<Integer> dests = params.getIntArray("sd").iterator();
            Iterator<Integer> ids = params.getIntArray("si").iterator();
            for (String sent : params.getUtfStringArray("sc")) {
                infos.add(new SendCardInfo(SFS2xUtil.cards(sent), dests.next(), ids.next()));
            }
            return new PhomSendCardEvent(params.getInt("p"), infos);
        } else if ("1h".equals(message)) {
            // An absent ct counts as false, because Boolean.TRUE.equals does not match null.
            return new PhomPickOrTakeCardTurnEvent(params.getInt("p"), Boolean.TRUE.equals(params.getBool("ct")));
        } else if ("1i".equals(message)) {
            return new PhomThrowCardTurnEvent(params.getInt("p"));
        } else if ("1j".equals(message)) {
            PhomRevealPhomTurnEvent e = new PhomRevealPhomTurnEvent();
            e.setPosition(params.getInt("p"));
            return e;
        } else if ("1k".equals(message)) {
            PhomSendCardTurnEvent e = new PhomSendCardTurnEvent();
            e.setPosition(params.getInt("p"));
            e.setCardsToSend(SFS2xUtil.cards(params.getUtfString("c")));
            return e;
        } else if ("1f".equals(message)) {
            return new PhomGameFinishedEvent(SFS2xUtil.ranked(params));
        } else if ("1s".equals(message)) {
            return new PhomRestartGameEvent(SFS2xUtil.users(params.getByteArray("m")));
        } else if ("1l".equals(message)) {
            return new PhomChickenEvent(params.getInt("a"), params.getInt("r"));
        } else if ("1m".equals(message)) {
            return new PhomChickenOutEvent();
        }
        // Any other command gives null, and v2Process then gives null too.
        return null;
    }

    /**
     * The event of process as a one-element list, or null when there is none.
     */
    @Override
    public List<ServerEvent> v2Process(String message, ISFSObject params) {
        ServerEvent e = process(message, params);
        // A command with no event gives null rather than an empty list.
        return e == null ? null : Arrays.<ServerEvent>asList(e);
    }

    private PhomTableStateEvent tableState(ISFSObject params) {
        // The config is replaced only when both values are present, so a table state without
        // seconds leaves the stored one as it is.
        if (params.getInt("gs") != null && params.getInt("rs") != null) {
            PhomConfig config = new PhomConfig();
            config.setPickOrTakeTurnSeconds(params.getInt("gs"));
            config.setRestartSeconds(params.getInt("rs"));
            configStore.put(config);
        }
        // s and, below, ts are ordinals that index the enum values.
        PhomRoomState state = PhomRoomState.values()[params.getInt("s")];
        // An absent stake is read as 0.
        Integer stakes = params.getInt("$");
        PhomRoomData roomData = new PhomRoomData(params.getInt("g"), params.getInt("o"), stakes != null ? stakes : 0);

        List<HandInfo> hands = new ArrayList<HandInfo>();
        if (params.getIntArray("hp") != null) {
            // hp drives the loop; hn, hc, ht and hk give each seat's values in the same order, one
            // entry per seat.
            Iterator<Integer> counts = params.getIntArray("hn").iterator();
            Iterator<String> own = params.getUtfStringArray("hc").iterator();
            Iterator<String> thrown = params.getUtfStringArray("ht").iterator();
            Iterator<String> taken = params.getUtfStringArray("hk").iterator();
            for (Integer position : params.getIntArray("hp")) {
                List<List<Card>> phoms = new ArrayList<List<Card>>();
                if (params.getIntArray("hfp") != null) {
                    // For each hand, all laid-down phoms are walked again and only those whose
                    // seat matches are kept. For hfp [0, 2, 0] and seat 0, for example, the first
                    // and third strings of hf are kept.
                    Iterator<String> phom = params.getUtfStringArray("hf").iterator();
                    for (Integer seat : params.getIntArray("hfp")) {
                        String cards = phom.next();
                        // Integer.equals compares by value, so seats outside the small-Integer
                        // cache still match.
                        if (seat.equals(position)) {
                            phoms.add(SFS2xUtil.cards(cards));
                        }
                    }
                }
                hands.add(new HandInfo(position, counts.next(), SFS2xUtil.cards(own.next()),
                        SFS2xUtil.cards(thrown.next()), SFS2xUtil.cards(taken.next()), phoms));
            }
        }
        CountDownInfo countDownInfo = null;
        PhomTableStateEvent.PhomTurnState turnState = null;
        // With no running turn, both the countdown and the turn state stay null.
        if (params.getInt("np") != null) {
            countDownInfo = new CountDownInfo();
            countDownInfo.setPosition(params.getInt("np"));
            countDownInfo.setRemainSeconds(params.getInt("ns"));
            turnState = PhomTableStateEvent.PhomTurnState.values()[params.getInt("ts")];
        }
        return new PhomTableStateEvent(state, roomData, SFS2xUtil.users(params.getByteArray("m")),
                SFS2xUtil.users(params.getByteArray("v")), hands, countDownInfo, turnState,
                Boolean.TRUE.equals(params.getBool("ct")), SFS2xUtil.cards(params.getUtfString("sc")),
                params.getInt("ck"));
    }

    /**
     * An absent list gives null.
     */
    private List<List<Card>> phoms(Collection<String> encoded) {
        // An absent list gives null, not an empty list.
        if (encoded == null) {
            return null;
        }
        List<List<Card>> phoms = new ArrayList<List<Card>>();
        for (String phom : encoded) {
            phoms.add(SFS2xUtil.cards(phom));
        }
        return phoms;
    }

    /**
     * An absent or empty card string gives null (a card drawn by another player is not shown).
     */
    private Card card(String encoded) {
        List<Card> cards = SFS2xUtil.cards(encoded);
        // Only the first decoded card is kept.
        return cards != null ? cards.get(0) : null;
    }

}
