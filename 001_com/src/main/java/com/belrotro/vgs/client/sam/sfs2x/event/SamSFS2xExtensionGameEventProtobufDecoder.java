/*
 * Maps each SmartFox extension reply of a Sam table to one client event, choosing it by the
 * command string and reading the fields straight from the ISFSObject. process picks and builds the
 * event, and v2Process wraps it for callers that take lists. Only the table state does more: it
 * may refresh the shared SamConfig in the ObjectStore before it builds its event. The config store
 * therefore holds the new timer values before the state event reaches anyone.
 */
package com.belrotro.vgs.client.sam.sfs2x.event;

import com.belrotro.vgs.sfs2x.util.SFS2xUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.sam.event.SamGameFinishedEvent;
import com.belrotro.vgs.client.sam.event.SamGameRestartEvent;
import com.belrotro.vgs.client.sam.event.SamTableStateEvent;
import com.belrotro.vgs.client.sam.event.logic.AnounceOneCardSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamCancelAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamDealCardsEvent;
import com.belrotro.vgs.client.sam.event.logic.SamGiveUpEvent;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.event.logic.SamRoundFinishedEvent;
import com.belrotro.vgs.client.sam.event.logic.SamThrowCardsEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.common.CountDown;
import com.belrotro.vgs.game.sam.share.SamRoomData;
import com.belrotro.vgs.game.sam.share.SamRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the Sam extension replies into Sam events. Cards travel as the char-encoded string of
 * CardEncryptors, players as a protostuff PlayerList, per-seat values as int arrays in seat order:
 * "20" table state {s: room state, o: owner seat, $: stakes, m/v: seated/viewing players,
 * hp/hn/hg/ho/hr: seat, card count, gave up (1), one card left (1) and rank (0 none) of each
 * hand, c: own cards, l: last thrown cards, np/ns/nn: seat, seconds and nonce of the running turn,
 * gt/gr/gn: total and remaining seconds and title of the running phase, sp: Sam announcer's seat,
 * gp: seats that gave up, gs/rs/as: turn, restart and announcement seconds}; "2g" deal {c};
 * "2a" thrown {p, c}; "2b" give up {p}; "2c" Sam announced {p}; "2d" Sam declined {p}; "2e" one
 * card left {p}; "2n" next turn {p, nn}; "2r" round finished; "2f" game finished {hp, hr, hc:
 * cards left per seat}; "2s" restart {m}. Other commands give null. The seconds of a table state
 * go to the Sam config store.
 */
public class SamSFS2xExtensionGameEventProtobufDecoder implements SFS2xExtensionGameEventDecoder {

    /**
     * Receives a fresh SamConfig whenever a table state carries all three timer values; the other
     * replies never touch it.
     */
    private final ObjectStore configStore;

    public SamSFS2xExtensionGameEventProtobufDecoder(ObjectStore configStore) {
        this.configStore = configStore;
    }

    @Override
    public ServerEvent process(String message, ISFSObject params) {
        // Each command is compared as a literal's equals, so a null message falls through every
        // branch and gives null instead of throwing.
        if ("20".equals(message)) {
            return tableState(params);
        } else if ("2g".equals(message)) {
            return new SamDealCardsEvent(SFS2xUtil.cards(params.getUtfString("c")));
        } else if ("2a".equals(message)) {
            return new SamThrowCardsEvent(params.getInt("p"), SFS2xUtil.cards(params.getUtfString("c")));
        } else if ("2b".equals(message)) {
            return new SamGiveUpEvent(params.getInt("p"));
        } else if ("2c".equals(message)) {
            return new SamAnounceSamEvent(params.getInt("p"));
        } else if ("2d".equals(message)) {
            return new SamCancelAnounceSamEvent(params.getInt("p"));
        } else if ("2e".equals(message)) {
            return new AnounceOneCardSamEvent(params.getInt("p"));
        } else if ("2n".equals(message)) {
            return new SamNextEvent(params.getInt("p"), params.getInt("nn"));
        } else if ("2r".equals(message)) {
            return new SamRoundFinishedEvent();
        } else if ("2f".equals(message)) {
            return new SamGameFinishedEvent(SFS2xUtil.ranked(params));
        } else if ("2s".equals(message)) {
            return new SamGameRestartEvent(SFS2xUtil.users(params.getByteArray("m")));
        }
        return null;
    }

    /**
     * The event of process as a one-element list, or null when there is none.
     */
    @Override
    public List<ServerEvent> v2Process(String message, ISFSObject params) {
        ServerEvent e = process(message, params);
        return e == null ? null : Arrays.<ServerEvent>asList(e);
    }

    private SamTableStateEvent tableState(ISFSObject params) {
        // All three timer values must be present. A state missing any of them leaves the stored
        // config untouched, so a partial config is never written.
        if (params.getInt("gs") != null && params.getInt("rs") != null && params.getInt("as") != null) {
            SamConfig config = new SamConfig();
            config.setGiveUpSeconds(params.getInt("gs"));
            config.setRestartSeconds(params.getInt("rs"));
            config.setAnnounceSamSeconds(params.getInt("as"));
            configStore.put(config);
        }
        // The state travels as an ordinal, so SamRoomState must list its constants in the server's
        // order; a number outside the enum throws ArrayIndexOutOfBoundsException.
        SamRoomState state = SamRoomState.values()[params.getInt("s")];
        Integer stakes = params.getInt("$");
        // Missing stakes become 0.
        SamRoomData roomData = new SamRoomData(params.getInt("o"), stakes != null ? stakes : 0);

        List<SamHandInfo> hands = new ArrayList<SamHandInfo>();
        // Only hp is checked; hn, hg, ho and hr are walked in step with it, one entry per seat, so
        // each must hold at least as many entries as hp. For example, take hp [0, 2], hn [10, 1],
        // hg [0, 1], ho [0, 1] and hr [0, 0]. This gives seat 0 with 10 cards, and seat 2 with 1
        // card that gave up, has one card left and has no rank.
        if (params.getIntArray("hp") != null) {
            Iterator<Integer> counts = params.getIntArray("hn").iterator();
            Iterator<Integer> giveUps = params.getIntArray("hg").iterator();
            Iterator<Integer> oneCards = params.getIntArray("ho").iterator();
            Iterator<Integer> ranks = params.getIntArray("hr").iterator();
            for (Integer position : params.getIntArray("hp")) {
                int rank = ranks.next();
                // Give-up becomes TRUE or null, never FALSE, and rank 0 becomes null; the one-card
                // flag stays a plain boolean.
                hands.add(new SamHandInfo(position, counts.next(), giveUps.next() == 1 ? Boolean.TRUE : null,
                        oneCards.next() == 1, rank != 0 ? rank : null));
            }
        }
        CountDownInfo handCountDownInfo = null;
        // The turn countdown exists only when np is sent; ns and nn are read together with it.
        if (params.getInt("np") != null) {
            handCountDownInfo = new CountDownInfo();
            handCountDownInfo.setPosition(params.getInt("np"));
            handCountDownInfo.setRemainSeconds(params.getInt("ns"));
            handCountDownInfo.setNonce(params.getInt("nn"));
        }
        CountDown gameCountDown = null;
        // Likewise the phase countdown is built only when gt is present, with gr read alongside.
        if (params.getInt("gt") != null) {
            gameCountDown = new CountDown();
            gameCountDown.setCountDownSeconds(params.getInt("gt"));
            gameCountDown.setRemainTimeSeconds(params.getInt("gr"));
        }
        // When present, gp is copied into a new ArrayList so the event holds its own list; when
        // absent, the event gets null.
        Collection<Integer> giveUpPositions = params.getIntArray("gp");
        // sp is passed as an Integer and is null when the key is absent.
        return new SamTableStateEvent(state, roomData, SFS2xUtil.users(params.getByteArray("m")),
                SFS2xUtil.users(params.getByteArray("v")), hands, SFS2xUtil.cards(params.getUtfString("c")),
                SFS2xUtil.cards(params.getUtfString("l")), handCountDownInfo, gameCountDown, params.getUtfString("gn"),
                params.getInt("sp"), giveUpPositions != null ? new ArrayList<Integer>(giveUpPositions) : null);
    }

}
