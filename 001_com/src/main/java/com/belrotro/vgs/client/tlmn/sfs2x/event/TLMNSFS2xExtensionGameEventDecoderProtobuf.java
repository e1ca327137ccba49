/*
 * Decodes the messages a Tien len table's server extension sends into client events. process picks
 * a branch by the exact command string, reads that command's keys and builds one event. The
 * table-state branch also stores a fresh TLMNConfig when turn and restart seconds arrive, so later
 * countdowns use the server's values. v2Process wraps the same result for callers that take lists.
 */
package com.belrotro.vgs.client.tlmn.sfs2x.event;

import com.belrotro.vgs.sfs2x.util.SFS2xUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.tlmn.event.TLMNTableStateEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNDealCardsEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGiveUpEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNHandFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRestartGameEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRoundFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNThrownCardsEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomData;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the Tien len extension replies into TLMN events. Cards travel as the char-encoded string
 * of CardEncryptors, players as a protostuff PlayerList, per-seat values as int arrays in seat
 * order:
 * "0" table state {s: room state, o: owner seat, $: stakes, m/v: seated/viewing players,
 * hp/hn/hg/hr: seat, card count, gave up (1) and rank (0 none) of each hand, c: own cards,
 * l: last thrown cards, np/ns: seat and seconds of the running turn, gs/rs: turn and restart
 * seconds}; "0d" deal {c}; "0a" thrown {p, c}; "0b" give up {p}; "0n" next turn {p}; "0r" round
 * finished; "0h" hands finished {hp, hr}; "0f" game finished {hp, hr, hc: cards left per seat};
 * "0s" restart {m}. Other commands give null. The turn and restart seconds of a table state go
 * to the TLMN config store.
 */
public class TLMNSFS2xExtensionGameEventDecoderProtobuf implements SFS2xExtensionGameEventDecoder {

    /**
     * Takes the TLMNConfig built from a table state's turn and restart seconds.
     */
    private final ObjectStore configStore;

    public TLMNSFS2xExtensionGameEventDecoderProtobuf(ObjectStore configStore) {
        this.configStore = configStore;
    }

    @Override
    public ServerEvent process(String message, ISFSObject params) {
        // Commands are compared whole, so "0" does not match "0d", and an unknown command falls
        // through to null.
        if ("0".equals(message)) {
            return tableState(params);
        } else if ("0d".equals(message)) {
            return new TLMNDealCardsEvent(SFS2xUtil.cards(params.getUtfString("c")));
        } else if ("0a".equals(message)) {
            return new TLMNThrownCardsEvent(params.getInt("p"), SFS2xUtil.cards(params.getUtfString("c")));
        } else if ("0b".equals(message)) {
            return new TLMNGiveUpEvent(params.getInt("p"));
        } else if ("0n".equals(message)) {
            return new TLMNNextEvent(params.getInt("p"));
        } else if ("0r".equals(message)) {
            return new TLMNRoundFinishedEvent();
        } else if ("0h".equals(message)) {
            // Hands finished and game finished are both read by the same ranked helper from the
            // seat and rank arrays.
            return new TLMNHandFinishedEvent(SFS2xUtil.ranked(params));
        } else if ("0f".equals(message)) {
            return new TLMNGameFinishedEvent(SFS2xUtil.ranked(params));
        } else if ("0s".equals(message)) {
            return new TLMNRestartGameEvent(SFS2xUtil.users(params.getByteArray("m")));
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

    private TLMNTableStateEvent tableState(ISFSObject params) {
        // The config is stored only when both seconds are present; a state that lacks either
        // leaves the store as it was.
        if (params.getInt("gs") != null && params.getInt("rs") != null) {
            TLMNConfig config = new TLMNConfig();
            config.setGiveUpSeconds(params.getInt("gs"));
            config.setRestartSeconds(params.getInt("rs"));
            configStore.put(config);
        }
        // The state is looked up by ordinal, so s must lie between 0 and the number of
        // TLMNRoomState values minus one, or this throws ArrayIndexOutOfBoundsException.
        TLMNRoomState state = TLMNRoomState.values()[params.getInt("s")];
        // A missing stake reads as 0.
        Integer stakes = params.getInt("$");
        TLMNRoomData roomData = new TLMNRoomData(params.getInt("o"), stakes != null ? stakes : 0);

        List<TLMNHandInfo> hands = new ArrayList<TLMNHandInfo>();
        // hp drives the loop and hn, hg and hr are read in step with it, so each needs at least as
        // many entries as hp; without hp the hands list stays empty.
        if (params.getIntArray("hp") != null) {
            Iterator<Integer> counts = params.getIntArray("hn").iterator();
            Iterator<Integer> giveUps = params.getIntArray("hg").iterator();
            Iterator<Integer> ranks = params.getIntArray("hr").iterator();
            for (Integer position : params.getIntArray("hp")) {
                // rank is taken first because it is tested twice, while counts and give-ups are
                // taken once each as arguments, left to right. For hp [0, 2], hn [13, 10], hg [0,
                // 1] and hr [0, 1], seat 0 gets 13 cards with null give-up and null rank, and seat
                // 2 gets 10 cards with TRUE and rank 1.
                int rank = ranks.next();
                hands.add(new TLMNHandInfo(position, counts.next(), giveUps.next() == 1 ? Boolean.TRUE : null,
                        rank != 0 ? rank : null));
            }
        }
        CountDownInfo countDownInfo = null;
        // Without np no turn is running, and the event carries a null countdown.
        if (params.getInt("np") != null) {
            countDownInfo = new CountDownInfo();
            countDownInfo.setPosition(params.getInt("np"));
            countDownInfo.setRemainSeconds(params.getInt("ns"));
        }
        return new TLMNTableStateEvent(state, roomData, SFS2xUtil.users(params.getByteArray("m")),
                SFS2xUtil.users(params.getByteArray("v")), hands, SFS2xUtil.cards(params.getUtfString("c")),
                SFS2xUtil.cards(params.getUtfString("l")), countDownInfo);
    }

}
