/*
 * Sends this player's table actions to the game server. Each send looks up the SmartFox client and
 * the current table through their queries at that moment, so requests follow whichever table is
 * current. Only the throw and give-up codes take the prefix, while ready, unready, continue and
 * chat use fixed codes also found in Const.ClientToServer.
 */
package com.belrotro.vgs.client.tlmn.sfs2x.command;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;

import java.util.Collection;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

/**
 * Turns Tien len moves into SmartFox extension requests addressed to the room of the current
 * table: "0a" throws cards ({c: encoded cards}), "0b" gives up the turn. A game with the same moves
 * under other codes (Sam) passes its own prefix.
 */
public class SFS2xTLMNCommandSender implements TLMNCommandSender {

    private final ObjectQuery smartFoxQuery;

    private final ObjectQuery currentTableQuery;

    private final CardEncryptor cardEncryptor;

    /**
     * Prepended to "a" and "b"; the public constructor passes "0", giving "0a" and "0b".
     */
    private final String prefix;

    public SFS2xTLMNCommandSender(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery,
                                  CardEncryptor cardEncryptor) {
        this(smartFoxQuery, currentTableQuery, cardEncryptor, "0");
    }

    protected SFS2xTLMNCommandSender(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery,
                                     CardEncryptor cardEncryptor, String prefix) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
        this.cardEncryptor = cardEncryptor;
        this.prefix = prefix;
    }

    @Override
    public void init() {

    }

    protected void sendEvent(String command, ISFSObject param) {
        // The room is built from the table id alone with an empty name, enough to address the
        // extension request to that room.
        SFSRoom room = new SFSRoom(((TableRef) currentTableQuery.get()).getId(), "");
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(command, param, room));
    }

    @Override
    public void throwCards(Collection<Card> cards) {
        ISFSObject param = new SFSObject();
        // The encryptor must produce a String, as the char encoder does, for example "3sTh"; any
        // other encoded type fails this cast.
        param.putUtfString("c", (String) cardEncryptor.encode(cards));
        sendEvent(prefix + "a", param);
    }

    @Override
    public void giveUp() {
        sendEvent(prefix + "b", new SFSObject());
    }

    @Override
    public void ready() {
        // Same codes as USER_READY, USER_CANCEL_READY and USER_CONTINUE in Const.ClientToServer,
        // sent without the prefix.
        sendEvent("ry", new SFSObject());
    }

    @Override
    public void unready() {
        sendEvent("uy", new SFSObject());
    }

    @Override
    public void continues() {
        sendEvent("rd", new SFSObject());
    }

    @Override
    public void publicMessage(String msg) {
        ISFSObject param = new SFSObject();
        param.putUtfString("m", msg);
        sendEvent("pm", param);
    }
}
