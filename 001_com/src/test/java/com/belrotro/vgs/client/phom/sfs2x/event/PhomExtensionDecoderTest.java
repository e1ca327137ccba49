package com.belrotro.vgs.client.phom.sfs2x.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.event.picktake.PhomTakeCardEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardEvent;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Phom extension replies with several parts, decoded as the assembler's decoder chain decodes
 * them.
 */
public class PhomExtensionDecoderTest {

    private final PhomSFS2xExtensionGameEventProtobufDecoder decoder =
            new PhomSFS2xExtensionGameEventProtobufDecoder(new ObjectStore());

    private static String encode(Card... cards) {
        return (String) CardEncryptors.getCharCardEncryptor().encode(Arrays.asList(cards));
    }

    @Test
    public void eachSentGroupGoesToItsOwnSeatAndPhom() {
        ISFSObject params = new SFSObject();
        params.putInt("p", 1);
        params.putUtfStringArray("sc", Arrays.asList(encode(Card.cards[0], Card.cards[1]), encode(Card.cards[2])));
        params.putIntArray("sd", Arrays.asList(0, 3));
        params.putIntArray("si", Arrays.asList(1, 0));

        PhomSendCardEvent e = (PhomSendCardEvent) decoder.process("1e", params);

        assertEquals(1, e.getSenderPosition());
        List<SendCardInfo> infos = e.getSendCardInfos();
        assertEquals(2, infos.get(0).getCards().size());
        assertEquals(0, infos.get(0).getDestPosition());
        assertEquals(1, infos.get(0).getPhomId());
        assertEquals(Card.cards[2].getCardString(), infos.get(1).getCards().get(0).getCardString());
        assertEquals(3, infos.get(1).getDestPosition());
        assertEquals(0, infos.get(1).getPhomId());
    }

    @Test
    public void aTakeMovesAThrownCardOnlyWhenTheReplyNamesOne() {
        ISFSObject params = new SFSObject();
        params.putInt("p", 2);
        params.putUtfString("c", encode(Card.cards[5]));
        PhomTakeCardEvent plain = (PhomTakeCardEvent) decoder.process("1c", params);
        params.putUtfString("mc", encode(Card.cards[8]));
        params.putInt("mf", 3);
        params.putInt("mt", 1);
        PhomTakeCardEvent moving = (PhomTakeCardEvent) decoder.process("1c", params);

        assertEquals(2, plain.getTakerPosition());
        assertEquals(Card.cards[5].getCardString(), plain.getTakenCard().getCardString());
        assertNull(plain.getMoveCard());
        assertEquals(Card.cards[8].getCardString(), moving.getMoveCard().getCardString());
        assertEquals(3, moving.getMoveFrom());
        assertEquals(1, moving.getMoveTo());
    }
}
