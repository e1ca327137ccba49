package com.belrotro.vgs.client.sam.sfs2x.command;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.sam.command.SamCommandSender;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;

import java.util.Collection;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

/**
 * Turns Sam moves into SmartFox extension requests addressed to the room of the current table:
 * "2a" throws cards ({c: encoded cards}), "2b" gives up the turn, "2c" announces Sam, "2d"
 * declines (or withdraws) the announcement.
 */
public class SamSFS2xCommandSender implements SamCommandSender {

    private final ObjectQuery smartFoxQuery;

    private final ObjectQuery currentTableQuery;

    private final CardEncryptor cardEncryptor;

    public SamSFS2xCommandSender(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery,
                                 CardEncryptor cardEncryptor) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
        this.cardEncryptor = cardEncryptor;
    }

    @Override
    public void init() {

    }

    private void sendEvent(String command, ISFSObject param) {
        SFSRoom room = new SFSRoom(((TableRef) currentTableQuery.get()).getId(), "");
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(command, param, room));
    }

    @Override
    public void throwCards(Collection<Card> cards) {
        ISFSObject param = new SFSObject();
        param.putUtfString("c", (String) cardEncryptor.encode(cards));
        sendEvent("2a", param);
    }

    @Override
    public void giveUp() {
        sendEvent("2b", new SFSObject());
    }

    @Override
    public void announceSam() {
        sendEvent("2c", new SFSObject());
    }

    @Override
    public void cancelAnnounceSam() {
        sendEvent("2d", new SFSObject());
    }

    @Override
    public void ready() {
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
