/*
 * Turns each client action into a SmartFox ExtensionRequest. A method fills an SFSObject with
 * short keyed parameters, names the server command and sends the request on the SmartFox instance
 * that smartFoxQuery returns at that moment. Most requests carry a null room and so go to the zone
 * extension; leaving, readying, sitting down, kicking and starting target the current table, which
 * getCurrentRoom rebuilds from currentTableQuery. sendCommand and sendWebCommand map generic
 * command codes onto these methods, and encodeData packs two ints into the long that the two
 * betting requests carry.
 */
package com.belrotro.vgs.sfs2x.command.common;

import com.google.common.base.Strings;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.command.CMDParam;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.common.CommonConstants;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.common.constant.CommonGameConstants;
import com.belrotro.vgs.common.server.constant.GameType;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

import java.util.Map;

public class SFS2xCommonCommand implements CommonCommandSender {
	/**
	 * Looked up on every send rather than held, so each request goes out on whatever SmartFox the
	 * query returns at that moment.
	 */
	private final ObjectQuery smartFoxQuery;
	/**
	 * Must yield a TableRef for the room-scoped commands; a null result makes getCurrentRoom throw
	 * NullPointerException.
	 */
	private final ObjectQuery currentTableQuery;

	public SFS2xCommonCommand(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery) {
		this.smartFoxQuery = smartFoxQuery;
		this.currentTableQuery = currentTableQuery;
	}

	/**
	 * Empty because nothing is prepared ahead of time; the connection is fetched per request.
	 */
	@Override
	public void init() {
	}

	/**
	 * Builds a fresh SFSRoom that carries only the current table's id and an empty name; no other
	 * table data is copied.
	 */
	private Room getCurrentRoom() {
		TableRef room = (TableRef) currentTableQuery.get();
		return new SFSRoom(room.getId(), "");
	}

	@Override
	public void selectGame(GameType gameType) {

		ISFSObject params = new SFSObject();
		// The game type is narrowed to a byte, so values above 127 wrap; for example, 200 would be
		// sent as -56.
		params.putByte("g", (byte) gameType.getIntValue());
		ExtensionRequest request = new ExtensionRequest("sg", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void unSelectGame() {

		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("ug", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void createRoom(int betAmount, String password, int maxUsers, int gameType) {
		ISFSObject params = new SFSObject();
		params.putInt("$", betAmount);
		// A null password is left out, but unlike in joinRoom an empty one is still sent.
		if (password != null) {
			params.putUtfString("p", password);
		}
		// A maxUsers of 0 leaves out the seat count entirely; other values are narrowed to a byte.
		if (maxUsers != 0) {
			params.putByte("s", (byte) maxUsers);
		}
		String action;
		// gameType picks the command: 1 sends "c3", 2 sends "c4", and any other value, including
		// 0, sends "cr".
		if (gameType == 1) {
			action = "c3";
		} else if (gameType == 2) {
			action = "c4";
		} else {
			action = "cr";
		}
		params.putByte("r", (byte) 3);
		ExtensionRequest request = new ExtensionRequest(action, params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void joinRoom(int roomId, String password) {
		ISFSObject params = new SFSObject();
		params.putInt("r", roomId);
		// Strings.isNullOrEmpty drops both null and "" passwords, so the null password passed by
		// sendCommand sends none.
		if (!Strings.isNullOrEmpty(password)) {
			params.putUtfString("p", password);
		}
		params.putByte("t", (byte) 3);
		ExtensionRequest request = new ExtensionRequest("jr", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	/**
	 * CMD_PLAY joins the table TABLE_ID; CMD_REJECT_INVITATION and CMD_UNSUBSCRIBE_INVITE (one code)
	 * refuse the invitations.
	 */
	@Override
	public void sendCommand(String command, Map params) {
		// Other command codes are ignored. For CMD_PLAY, params must map TABLE_ID's name to an
		// Integer; a missing entry fails on unboxing with NullPointerException, and a value of
		// another type fails with ClassCastException.
		if (CommonGameConstants.CMD_PLAY.equals(command)) {
			joinRoom((Integer) params.get(CMDParam.TABLE_ID.name()), null);
		} else if (CommonGameConstants.CMD_REJECT_INVITATION.equals(command)) {
			denieAll();
		}
	}

	@Override
	public void leaveRoom() {
		ISFSObject params = new SFSObject();
		// Addressed to the current table, so currentTableQuery must still return it at the moment
		// of leaving.
		ExtensionRequest request = new ExtensionRequest("lr", params, getCurrentRoom());
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void playnow() {
		ISFSObject params = new SFSObject();
		// Carries the same byte 3 under "t" as joinRoom.
		params.putByte("t", (byte) 3);
		ExtensionRequest request = new ExtensionRequest("pl", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void getLobbyUser() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("gu", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void inviteLobbyUser(String userInvite) {
		ISFSObject params = new SFSObject();
		params.putUtfString("u", userInvite);
		ExtensionRequest request = new ExtensionRequest("iv", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void userReady() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("ry", params, getCurrentRoom());
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void userSitDown() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("sd", params, getCurrentRoom());
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void joinWithFriend(String userName, String pass) {
		ISFSObject params = new SFSObject();
		params.putUtfString("n", userName);
		if (pass != null) {
			params.putUtfString("p", pass);
		}
		ExtensionRequest request = new ExtensionRequest("jf", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void requestGoldLeaderboard() {
		ISFSObject params = new SFSObject();
		// "-1" and "-2" are command names passed as strings; the two leaderboard requests differ
		// only in them.
		ExtensionRequest request = new ExtensionRequest("-1", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void requestGameLeaderboard() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("-2", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void requestBuddyList() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("bl", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void comment(String cmt) {
		ISFSObject params = new SFSObject();
		params.putUtfString("m", cmt);
		ExtensionRequest request = new ExtensionRequest("cp", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	/**
	 * Sent to support as a comment.
	 */
	@Override
	public void reportError(String error) {
		// Produces exactly the request of comment, sending the text under "m" with command "cp".
		comment(error);
	}

	@Override
	public void addBuddyRequest(String userName) {
		ISFSObject params = new SFSObject();
		params.putUtfString("n", userName);
		ExtensionRequest request = new ExtensionRequest("ba", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void confirmBuddyRequest(int idRequest, String yesOrNo) {
		ISFSObject params = new SFSObject();
		params.putInt("i", idRequest);
		params.putUtfString("a", yesOrNo);
		ExtensionRequest request = new ExtensionRequest("bc", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void removeBuddyRequest(String userRemove) {
		ISFSObject params = new SFSObject();
		params.putUtfString("n", userRemove);
		ExtensionRequest request = new ExtensionRequest("br", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	/**
	 * ADD_BUDDY and DEL_BUDDY ask for and end the friendship with the user named BUDDY_ID.
	 */
	@Override
	public void sendWebCommand(String command, Map content) {
		// The buddy name is read and cast to String before dispatch, so a missing BUDDY_ID passes
		// null on. Command codes other than the two are ignored.
		String buddy = (String) content.get(CommonConstants.RequestContent.BUDDY_ID);
		if (CommonConstants.WebCommandCode.ADD_BUDDY.equals(command)) {
			addBuddyRequest(buddy);
		} else if (CommonConstants.WebCommandCode.DEL_BUDDY.equals(command)) {
			removeBuddyRequest(buddy);
		}
	}

	@Override
	public void sendMessage(String receiver, String body) {
		ISFSObject params = new SFSObject();
		params.putUtfString("n", receiver);
		params.putUtfString("c", body);
		ExtensionRequest request = new ExtensionRequest("md", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void readMessage(int idMessage) {
		ISFSObject params = new SFSObject();
		// readMessage and deleteMessage both send the int id under "m" and differ only in the
		// command name.
		params.putInt("m", idMessage);
		ExtensionRequest request = new ExtensionRequest("mn", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void deleteMessage(int idMessage) {
		ISFSObject params = new SFSObject();
		params.putInt("m", idMessage);
		ExtensionRequest request = new ExtensionRequest("me", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void changePass(String oldPass, String newPass) {
		ISFSObject params = new SFSObject();
		// Both passwords are sent as given, with no local check of either.
		params.putUtfString("o", oldPass);
		params.putUtfString("n", newPass);
		ExtensionRequest request = new ExtensionRequest("pp", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void reloadTable() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("f5", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void kickUser(String userName) {
		ISFSObject params = new SFSObject();
		params.putUtfString("n", userName);
		// Targets the current table, with the user to remove named under "n".
		ExtensionRequest request = new ExtensionRequest("kk", params, getCurrentRoom());
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void changeMobile(String number) {
		ISFSObject params = new SFSObject();
		params.putUtfString("m", number);
		ExtensionRequest request = new ExtensionRequest("pcm", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void denieAll() {

		// Also reached from sendCommand for CMD_REJECT_INVITATION. It takes no parameters, so it
		// cannot single out one invitation.
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("rgi", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void googleCharge(String signature, String receipt) {
		ISFSObject params = new SFSObject();
		params.putUtfString("s", signature);
		params.putUtfString("r", receipt);
		ExtensionRequest request = new ExtensionRequest("iapG", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void topupHistory() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("th", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void startGame() {
		// Addressed to the current table, like leaveRoom.
		ExtensionRequest request = new ExtensionRequest("st", new SFSObject(), getCurrentRoom());
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void getFreeCoinUserInfo() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("p5", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	/**
	 * Asks for the user's own balance, under the code of its reply ("$", a MoneyEvent).
	 */
	@Override
	public void getAvatar() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("$", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void likeFacebook(byte[] message) {
		ISFSObject params = new SFSObject();
		params.putByteArray("m", message);
		// The bytes are sent unchanged under "m"; likeFacebook, shareFacebook and inviteFacebook
		// differ only in the command name.
		ExtensionRequest request = new ExtensionRequest("fcl", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void shareFacebook(byte[] message) {
		ISFSObject params = new SFSObject();
		params.putByteArray("m", message);
		ExtensionRequest request = new ExtensionRequest("fcs", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void inviteFacebook(byte[] message) {
		ISFSObject params = new SFSObject();
		params.putByteArray("m", message);
		ExtensionRequest request = new ExtensionRequest("fci", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void transferXu(String userTransfer, int betAmount, String message) {
		ISFSObject params = new SFSObject();
		// The amount goes under "$", the same key createRoom uses for its bet, with the recipient
		// under "t".
		params.putInt("$", betAmount);
		params.putUtfString("t", userTransfer);
		params.putUtfString("m", message);
		ExtensionRequest request = new ExtensionRequest("tg", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void joinArenaLobby() {
		ISFSObject params = new SFSObject();

		// Of the four arena requests "a1" to "a4", only "a2" carries a parameter, the game byte.
		ExtensionRequest request = new ExtensionRequest("a1", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	/**
	 * Joins a table of the game in the arena: joinArenaGame with the game's type.
	 */
	@Override
	public void joinArenaLobby(GameId gameId) {
		joinArenaGame(gameId.getGameType().getIntValue());
	}

	@Override
	public void joinArenaGame(int gameType) {
		ISFSObject params = new SFSObject();
		// Narrowed to a byte as in selectGame, so joinArenaLobby(GameId) and direct callers share
		// one encoding.
		params.putByte("g", (byte) gameType);

		ExtensionRequest request = new ExtensionRequest("a2", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void leaveArenaLobby() {
		ISFSObject params = new SFSObject();

		ExtensionRequest request = new ExtensionRequest("a3", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void leaveArenaGame() {
		ISFSObject params = new SFSObject();

		ExtensionRequest request = new ExtensionRequest("a4", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void topupCard(String cNumber, String cSerial, int cType) {
		ISFSObject params = new SFSObject();
		params.putUtfString("c", cNumber);
		params.putUtfString("s", cSerial);
		// The card type is narrowed to a byte, while the card number and serial are sent as text.
		params.putByte("t", (byte) cType);
		ExtensionRequest request = new ExtensionRequest("+c", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void cancelCashOut(String code) {
		ISFSObject params = new SFSObject();
		params.putUtfString("c", code);
		ExtensionRequest request = new ExtensionRequest("lrc", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void cashOut(int type, int betAmount) {
		ISFSObject params = new SFSObject();
		// The amount is sent as a full int under "v", while the type is narrowed to a byte.
		params.putInt("v", betAmount);
		params.putByte("t", (byte) type);
		ExtensionRequest request = new ExtensionRequest("co", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void joinSysaRio() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("j", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void leaveSysaRio() {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("l", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	public long encodeData(int amt_high, int amt_low) {
		// Packs amt_high into the upper 32 bits and amt_low into the lower 32. Masking amt_low
		// with 0xFFFFFFFFL stops a negative value from sign-extending over the high half: high 1
		// and low -1 give 0x1FFFFFFFF, that is 8589934591, whereas without the mask the result
		// would be -1.
		return (((long) amt_high) << 32 & 0xFFFFFFFF00000000L) | (amt_low & 0xFFFFFFFFL);
	}

	@Override
	public void betTai(int amt_high, int amt_low) {
		ISFSObject params = new SFSObject();
		// Both halves travel as one long, which is the request's only parameter.
		params.putLong("", encodeData(amt_high, amt_low));
		ExtensionRequest request = new ExtensionRequest("t", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void betXiu(int amt_high, int amt_low) {
		ISFSObject params = new SFSObject();
		// Same packing as betTai, under command "x".
		params.putLong("", encodeData(amt_high, amt_low));
		ExtensionRequest request = new ExtensionRequest("x", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

	@Override
	public void logs(Integer v) {
		ISFSObject params = new SFSObject();
		ExtensionRequest request = new ExtensionRequest("o", params, null);
		SmartFox smartFox = (SmartFox) smartFoxQuery.get();
		smartFox.send(request);
	}

}
