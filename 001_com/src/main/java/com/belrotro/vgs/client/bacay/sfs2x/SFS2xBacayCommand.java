/*
 * Sends the player's actions at a table to a SmartFoxServer as extension requests. Each request is
 * a short command key plus an SFSObject of single-letter fields. The SmartFox client and the
 * current table are fetched through the two ObjectQuery instances on each call, so a request goes
 * to whichever table is current when it is sent. Requests tied to a table wrap its id in a new
 * SFSRoom, and createRoom sends with no room.
 */
package com.belrotro.vgs.client.bacay.sfs2x;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.libgdx.Command;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xBacayCommand implements BacayCommandSender {

    /**
     * Logs under the interface's name rather than this class's name.
     */
    private static final Logger logger = LoggerFactory.getLogger("BacayCommandSender");

    private final ObjectQuery smartFoxQuery;

    private final ObjectQuery currentTableQuery;

    private final CardEncryptor cardEncryptor;


    public SFS2xBacayCommand(ObjectQuery smartFoxQuery,
                             ObjectQuery currentTableQuery,
                             CardEncryptor cardEncryptor) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
        this.cardEncryptor = cardEncryptor;
    }

    @Override
    public void init() {
    }

    private Room getCurrentRoom() {
        // Builds a fresh room object that holds only the current table's id and an empty name. It
        // is used to address the request, and is not looked up from the client's room list.
        SFSRoom sfsRoom = new SFSRoom(((TableRef)currentTableQuery.get()).getId(), "");
        return sfsRoom;
    }

    @Override
    public void publicMessage(String msg) {
        ISFSObject data_ = new SFSObject();
        data_.putUtfString("m", msg);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("pm", data_, getCurrentRoom()));
    }

    @Override
    public void start() {
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("st", SFS2xUtil.emptyParams, getCurrentRoom()));
    }
    
    @Override
    public void bet(int money) {
        ISFSObject data_ = new SFSObject();
        data_.putInt("$", money);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("3b", data_, getCurrentRoom()));
    }
    
    @Override
    public void reveal() {
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("3a", SFS2xUtil.emptyParams, getCurrentRoom()));
    }

    @Override
    public void revealOne(Card card) {
        ISFSObject params = new SFSObject();
        // The card is wrapped in a one-element list and encoded with the injected encryptor. The
        // result is cast to String and sent under "c".
        params.putUtfString("c", (String) cardEncryptor.encode(Arrays.asList(card)));
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("3c", params, getCurrentRoom()));
    }

    @Override
    public void createRoom(int money, String password, int slot, String name) {
        ISFSObject data_ = new SFSObject();
        data_.putInt("$", money);
        // Optional fields are left out rather than sent empty. A null password sends no "p", and a
        // slot of 0 sends no "s".
        if (password != null) {
            data_.putUtfString("p", password);
        }
        if (slot != 0) {
            // The slot is cut down to a byte, so values above 127 wrap: 200 is sent as -56.
            data_.putByte("s", (byte)slot);
        }
        data_.putByte("r", (byte)3);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("c1", data_, null));
    }
    
    @Override
    public void ready() {
        SFSObject data_ = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("ry", data_, getCurrentRoom()));
    }

    @Override
    public void unready() {
        SFSObject data_ = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("uy", data_, getCurrentRoom()));
    }

    @Override
    public void continues() {
        SFSObject data_ = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("rd", data_, getCurrentRoom()));
    }

    @Override
    public void inviteBound(int seat, int money) {
        ISFSObject data_ = new SFSObject();
        data_.putByte("i", (byte)seat);
        data_.putInt("$", money);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("3k", data_, getCurrentRoom()));
    }

    @Override
    public void replyBound(int seat, boolean accept) {
        ISFSObject data_ = new SFSObject();
        data_.putByte("i", (byte)seat);
        // A refusal sends only the seat. "a" is present, and true, only when the invitation is
        // accepted.
        if (accept) {
            data_.putBool("a", accept);
        }
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("3l", data_, getCurrentRoom()));
    }

    /**
     * Tells the server the table screen is ready in this state ("f5" {s: state number}); it
     * answers with the table state.
     */
    @Override
    public void clientState(BacayRoomState state) {
        ISFSObject data_ = new SFSObject();
        // Sends the enum's ordinal, so reordering BacayRoomState changes the number the server
        // receives.
        data_.putByte("s", (byte) state.ordinal());
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("f5", data_, getCurrentRoom()));
    }

    /**
     * The popups' requests: params are {seat, amount} for a bet or a side bet invitation and
     * {seat, accepted} for an answer.
     */
    @Override
    public void sendCommande(Command command, Object[] params) {
        switch (command) {
            case COMMAND_BET:
                // A bet uses only params[1], the amount. The seat in params[0] is not sent.
                bet((Integer) params[1]);
                break;
            case COMMAND_BOUND:
                inviteBound((Integer) params[0], (Integer) params[1]);
                break;
            case COMMAND_REPLAY_BOUND:
                replyBound((Integer) params[0], (Boolean) params[1]);
                // Any other Command value matches no case, and nothing is sent.
                break;
        }
    }
}
