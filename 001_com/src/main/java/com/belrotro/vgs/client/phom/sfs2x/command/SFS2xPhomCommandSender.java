package com.belrotro.vgs.client.phom.sfs2x.command;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.LoggerFactory;
import org.slf4j.Logger;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

/**
 * Turns Phom game actions into SmartFox extension requests. Every in-game request is addressed to
 * the room of the current table.
 */
public class SFS2xPhomCommandSender implements PhomCommandSender {

    private static final Logger logger = LoggerFactory.getLogger("PhomCommandSender");

    private final ObjectQuery smartFoxQuery;

    private final ObjectQuery currentTableQuery;

    private final CardEncryptor cardEncryptor;

    public SFS2xPhomCommandSender(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery,
                                  CardEncryptor cardEncryptor) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
        this.cardEncryptor = cardEncryptor;
    }

    @Override
    public void init() {

    }

    private Room getCurrentRoom() {
        // Builds a room from only the current table's id and an empty name, which is enough to
        // target the request. A current table must be set.
        SFSRoom room = new SFSRoom(((TableRef) currentTableQuery.get()).getId(), "");
        return room;
    }

    // sends an extension request bound to the current table's room
    private void sendEvent(String command, ISFSObject param) {
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(command, param, getCurrentRoom()));
    }

    @Override
    public void gameStart() {
        // Same as sendEvent, but uses the shared empty parameter object.
        ExtensionRequest request = new ExtensionRequest("st", SFS2xUtil.emptyParams, getCurrentRoom());
        ((SmartFox) smartFoxQuery.get()).send(request);
    }

    @Override
    public void throwCard(Card card, byte[] additionalData) {
        ISFSObject param = new SFSObject();
        // A single card goes through the collection encoder as a one-element list, the same path
        // as multi-card calls.
        param.putUtfString("c", (String) cardEncryptor.encode(Arrays.asList(card)));
        sendEvent("1b", param);
    }

    @Override
    public void pickCard(byte[] additionalData) {
        SFSObject object = new SFSObject();
        sendEvent("1a", object);
    }

    @Override
    public void takeCard(Card card, byte[] additionalData) {
        ISFSObject param = new SFSObject();
        param.putUtfString("c", (String) cardEncryptor.encode(Arrays.asList(card)));
        sendEvent("1c", param);
    }

    @Override
    public void revealPhom(Collection<Card> card, byte[] additionalData) {
        ISFSObject param = new SFSObject();
        // A null collection sends the request with no "c" key rather than an empty encoded list.
        if (card != null) {
            param.putUtfString("c", (String) cardEncryptor.encode(card));
        }
        sendEvent("1d", param);
    }

    @Override
    public void sendCard(Collection<Card> cards, byte[] additionalData) {
        ISFSObject param = new SFSObject();
        if (cards != null) {
            param.putUtfString("c", (String) cardEncryptor.encode(cards));
        }
        sendEvent("1e", param);
    }

    @Override
    public void publicMessage(String msg) {
        ISFSObject param = new SFSObject();
        param.putUtfString("m", msg);
        sendEvent("pm", param);
    }

    @Override
    public void createTable(byte nuser, float gameId, String password) {
        ISFSObject param = new SFSObject();
        param.putInt("$", (int) gameId);
        // A null password leaves the "p" key out.
        if (password != null) {
            param.putUtfString("p", password);
        }

        // Zero leaves "s" out.
        if (nuser != 0) {
            param.putByte("s", (byte) nuser);
        }

        param.putByte("r", (byte) 3);
        // No room is bound to creation requests, so a null room is passed instead of the current
        // one.
        ExtensionRequest request = new ExtensionRequest("c2", param, null);
        ((SmartFox) smartFoxQuery.get()).send(request);
    }

    @Override
    public void ready() {
        SFSObject object = new SFSObject();
        sendEvent("ry", object);
    }

    @Override
    public void unready() {
        SFSObject object = new SFSObject();
        sendEvent("uy", object);
    }

    @Override
    public void continues() {
        SFSObject object = new SFSObject();
        sendEvent("rd", object);
    }

    /**
     * Asks the server to send the table state again ("f5"), once the screen is ready for it.
     */
    @Override
    public void subscribeGame() {
        sendEvent("f5", new SFSObject());
    }

    /**
     * Same reload of the table state before the next game; the text, when given, goes under "m".
     */
    @Override
    public void gameTableRequest(String message, boolean reload) {
        ISFSObject param = new SFSObject();
        if (message != null) {
            param.putUtfString("m", message);
        }
        sendEvent("f5", param);
    }

    /**
     * Moves to another table, as "play now" does ("pl" {t: 3}).
     */
    @Override
    public void gameJump() {
        ISFSObject param = new SFSObject();
        param.putByte("t", (byte) 3);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("pl", param, null));
    }
}
