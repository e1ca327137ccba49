package com.belrotro.vgs.client.bacay.sfs2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.bacay.libgdx.Command;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.IRequest;
import standin.game.Packet;

/**
 * The bet popups' requests (seat and amount, or seat and answer) as the Ba cay sender turns them
 * into extension requests to the current table.
 */
public class SFS2xBacayCommandTest {

    private final List<Packet> sent = new ArrayList<Packet>();

    private SFS2xBacayCommand sender() {
        ObjectStore smartFox = new ObjectStore();
        smartFox.put(new SmartFox() {
            @Override
            public void send(IRequest request) {
                sent.add(request.toPacket());
            }
        });
        ObjectStore table = new ObjectStore();
        table.put(new SimpleTableRef(7, 7));
        return new SFS2xBacayCommand(smartFox, table, CardEncryptors.getCharCardEncryptor());
    }

    @Test
    public void aBetSendsTheAmountAndARefusedSideBetSendsTheSeatAlone() {
        SFS2xBacayCommand sender = sender();
        sender.sendCommande(Command.COMMAND_BET, new Object[]{3, 5000});
        sender.sendCommande(Command.COMMAND_BOUND, new Object[]{2, 800});
        sender.sendCommande(Command.COMMAND_REPLAY_BOUND, new Object[]{4, false});

        assertEquals("3b", sent.get(0).name);
        assertEquals(7, sent.get(0).id);
        assertEquals(Integer.valueOf(5000), sent.get(0).params.getInt("$"));
        assertEquals("3k", sent.get(1).name);
        assertEquals(Integer.valueOf(800), sent.get(1).params.getInt("$"));
        assertEquals("3l", sent.get(2).name);
        assertNull(sent.get(2).params.getBool("a"));
    }
}
