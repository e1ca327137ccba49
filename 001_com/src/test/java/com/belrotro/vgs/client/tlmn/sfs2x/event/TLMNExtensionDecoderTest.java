/*
 * Feeds one table-state reply through the tien len protobuf decoder. It checks the event's fields
 * and the config the decoder writes to the store given at construction.
 */
package com.belrotro.vgs.client.tlmn.sfs2x.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.tlmn.event.TLMNTableStateEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Tien len extension replies decoded as the assembler's decoder chain decodes them.
 */
public class TLMNExtensionDecoderTest {

    /**
     * The decoder writes its TLMNConfig here, and the last assertion reads it back.
     */
    private final ObjectStore configStore = new ObjectStore();

    private final TLMNSFS2xExtensionGameEventDecoderProtobuf decoder =
            new TLMNSFS2xExtensionGameEventDecoderProtobuf(configStore);

    /**
     * Encodes cards with the char encryptor, as the server side would, for the "l" parameter.
     */
    private static String encode(List<Card> cards) {
        return (String) CardEncryptors.getCharCardEncryptor().encode(cards);
    }

    @Test
    public void aTableStateInPlayRestoresTheHandsTheTurnAndTheTimings() {
        ISFSObject params = new SFSObject();
        // State code 2 is expected to decode as PLAYING.
        params.putInt("s", 2);
        params.putInt("o", 1);
        params.putInt("$", 500);
        params.putIntArray("hp", Arrays.asList(0, 1));
        params.putIntArray("hn", Arrays.asList(13, 7));
        // The per-seat arrays are read by index. A 0 in "hg" or "hr" is expected as null, while 1
        // and 2 become true and 2.
        params.putIntArray("hg", Arrays.asList(0, 1));
        params.putIntArray("hr", Arrays.asList(0, 2));
        params.putUtfString("l", encode(Arrays.asList(Card.cards[9])));
        params.putInt("np", 0);
        params.putInt("ns", 12);
        params.putInt("gs", 20);
        params.putInt("rs", 8);

        // "0" is the command handed to process. The result is cast, so any other event type fails
        // here.
        TLMNTableStateEvent e = (TLMNTableStateEvent) decoder.process("0", params);

        assertEquals(TLMNRoomState.PLAYING, e.getRoomState());
        assertEquals(Integer.valueOf(1), e.getRoomData().getOwnerPosition());
        assertEquals(500, e.getRoomData().getRoomStakes());
        TLMNHandInfo first = e.getHands().get(0);
        TLMNHandInfo second = e.getHands().get(1);
        assertEquals(13, first.getNumberOfCards());
        assertNull(first.getGiveup());
        assertNull(first.getRank());
        assertTrue(second.getGiveup());
        assertEquals(Integer.valueOf(2), second.getRank());
        // No hand cards are sent, so the event carries null rather than an empty list.
        assertNull(e.getHandCards());
        assertEquals(1, e.getLastestCardsOut().size());
        assertEquals(Integer.valueOf(12), e.getCountDownInfo().getRemainSeconds());
        assertTrue(e.getCardGameUsers().isEmpty());
        // "rs" is expected in the stored config rather than on the event itself.
        assertEquals(8, ((TLMNConfig) configStore.get()).getRestartSeconds());
    }
}
