/*
 * Turns Lieng game actions into SmartFoxServer extension requests. Each method fetches the
 * `SmartFox` client from `smartFoxQuery` at call time and sends an `ExtensionRequest` made of a
 * short command key and an `SFSObject` payload. All requests except `createRoom` go to the room
 * named by the current table's id, which `currentTableQuery` supplies. The only state kept is the
 * two queries, so the client and table always come from whatever those queries return when a
 * method runs.
 */
package com.belrotro.vgs.client.lieng.sfs2x;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xLiengCommand implements LiengCommandSender {

	private final ObjectQuery smartFoxQuery;
	private final ObjectQuery currentTableQuery;

	public SFS2xLiengCommand(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery, CardEncryptor cardEncryptor) {

		this.smartFoxQuery = smartFoxQuery;

		this.currentTableQuery = currentTableQuery;
	}

	@Override
	public void init() {
	}

	/**
	 * Builds a lightweight room object carrying only the current table's id and an empty name; the
	 * query must return a `TableRef`.
	 */
	private Room getCurrentRoom() {
		return new SFSRoom(((TableRef) currentTableQuery.get()).getId(), "");
	}

	@Override
	public void publicMessage(String message) {
		ISFSObject sfsObject = new SFSObject();

		// The chat text travels under key "m".
		sfsObject.putUtfString("m", message);

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("pm", sfsObject, getCurrentRoom()));
	}

	@Override
	public void start() {
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("st", SFS2xUtil.emptyParams, getCurrentRoom()));
	}

	@Override
	public void createRoom(int minBet, String roomPassword, int maxSpectator, String roomName) {
		// `minBet` is always sent; the password only when non-null; the spectator limit only when
		// non-zero, cast to byte so 200 becomes -56; "r" is always 3.
		ISFSObject request = new SFSObject();

		request.putInt("$", minBet);
		if (roomPassword != null) {
			request.putUtfString("p", roomPassword);
		}
		if (maxSpectator != 0) {
			request.putByte("s", (byte) maxSpectator);
		}
		request.putByte("r", (byte) 3);

		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		// The null room sends this request without targeting any room, since no table exists yet.
		smartFox.send(new ExtensionRequest("c5", request, null));
	}

	@Override
	public void ready() {
		// Ready, unready, continue, follow and give-up send empty payloads and differ only in
		// command key.
		SFSObject sfsObject = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("ry", sfsObject, getCurrentRoom()));
	}

	@Override
	public void unready() {
		SFSObject sfsObject = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("uy", sfsObject, getCurrentRoom()));
	}

	@Override
	public void continues() {
		SFSObject sfsObject = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("rd", sfsObject, getCurrentRoom()));
	}

	@Override
	public void raise(int bet) {
		ISFSObject sfsObject = new SFSObject();

		// The bet amount travels under key "b".
		sfsObject.putInt("b", bet);

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("4a", sfsObject, getCurrentRoom()));
	}

	@Override
	public void follow() {
		SFSObject sfsObject = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("4b", sfsObject, getCurrentRoom()));
	}

	@Override
	public void giveup() {
		SFSObject sfsObject = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("4c", sfsObject, getCurrentRoom()));
	}
}
