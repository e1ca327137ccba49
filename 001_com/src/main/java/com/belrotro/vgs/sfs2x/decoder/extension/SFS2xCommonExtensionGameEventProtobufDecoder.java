/*
 * Turns SmartFoxServer extension responses into client ServerEvent objects. process picks a branch
 * by the short command string, reads a protostuff-encoded byte array from the SFS object, merges
 * it into a generated message object and maps that onto event beans through the private from*
 * helpers. Some commands also write shared state besides, or instead of, raising an event: the
 * topup configuration in cfgTopup is fetched, one section is replaced and it is stored back, and a
 * joined room is put into tableStore. v2Process wraps the single event from process in a
 * one-element list. Commands with no branch, and several branches whose payload is absent, yield
 * null.
 */
package com.belrotro.vgs.sfs2x.decoder.extension;

import game.client.proto.msg.arena.ArenaLeader;
import game.client.proto.msg.arena.ArenaLobby;
import app.protocol.message.PlayerHolder;
import app.protocol.message.PlayerInfo;
import app.protocol.message.PositionGroup;
import app.protocol.message.PositionGroupAlt;
import app.protocol.message.PositionValue;
import app.protocol.message.RoomMessage;
import game.client.proto.msg.play.room.RoomOwner;
import app.sysario.model.HistoryEntry;
import app.sysario.model.HistoryList;
import app.sysario.model.SettlementResult;
import app.sysario.model.TableStatus;
import app.sysario.model.SysaRioStats;
import proto.common.msg.buddy.BuddyAdd;
import proto.common.msg.buddy.BuddyConfirm;
import proto.common.msg.buddy.BuddyInfo;
import proto.common.msg.buddy.BuddyList;
import proto.common.msg.buddy.BuddyRemove;
import app.card.message.CardList;
import app.card.message.CardPrice;
import app.card.message.CardRecord;
import proto.common.msg.freecoin.FreeCoinConfig;
import proto.common.msg.freecoin.FreeCoinInfo;
import proto.common.msg.freecoin.FreeCoinStatus;
import proto.common.msg.inbox.UserMessageItem;
import proto.common.msg.inbox.UserMessageList;
import proto.common.msg.info.AnnouncementItem;
import proto.common.msg.info.AnnouncementList;
import proto.common.msg.info.BuddyInvitationList;
import proto.common.msg.info.ChatEntry;
import proto.common.msg.info.ChatList;
import app.messages.GameResult;
import proto.common.msg.info.IapList;
import proto.common.msg.info.IapValue;
import proto.common.msg.info.MarqueeItem;
import proto.common.msg.info.SmsList;
import proto.common.msg.info.SmsValue;
import app.messages.StatsList;
import proto.common.msg.info.TopupResponse;
import proto.common.msg.leaderboard.GameBoardEntry;
import proto.common.msg.leaderboard.GameBoardGroup;
import proto.common.msg.leaderboard.GameBoardList;
import proto.common.msg.leaderboard.GoldBoardEntry;
import proto.common.msg.leaderboard.GoldBoardList;
import app.proto.Invitation;
import app.proto.PositionedMessage;
import app.proto.Receipt2;
import app.proto.ReceiptBatch;
import app.game.ErrorResponse;
import app.game.UserInfo;
import app.game.UserListResponse;
import app.game.MessageListResponse;
import app.game.RoomInfo;
import app.game.RoomInfoList;
import app.game.RoomInviteInfo;
import app.game.RoomListResponse;
import app.game.RoomResponse;
import app.game.RoomSettings;
import app.game.UserProfile;
import app.api.TopupHistoryResponse;
import app.api.TransactionRecord;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.common.Announcement;
import com.belrotro.vgs.client.core.event.server.common.AnnouncementsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRequestConfirmEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddySentEvent;
import com.belrotro.vgs.client.core.event.server.common.CashOutEvent;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistory;
import com.belrotro.vgs.client.core.event.server.common.CashOutHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.CommonServerEvent;
import com.belrotro.vgs.client.core.event.server.common.FreeCoinGetInfoEvent;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.common.GameCancelStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartedEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserCancelReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserEnterEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserExitEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserStatsEvent;
import com.belrotro.vgs.client.core.event.server.common.GoldLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyJoinEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyUsersEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewPublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.NewRoomOwnerEvent;
import com.belrotro.vgs.client.core.event.server.common.NewUserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomAddRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomInviteEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioBetEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioBetInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioFinishGameEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioFinishGameInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioGameInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioGameStateEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioLogInfo;
import com.belrotro.vgs.client.core.event.server.common.SysaRioLogsEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioNewGameEvent;
import com.belrotro.vgs.client.core.event.server.common.SysaRioUpdateStateEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistory;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.TransferXuEvent;
import com.belrotro.vgs.client.core.event.server.common.UpdateArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.core.event.server.common.UserMessageDelete;
import com.belrotro.vgs.client.core.event.server.common.UserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSeen;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSent;
import com.belrotro.vgs.client.core.message.chat.ChatMessage;
import com.belrotro.vgs.client.core.message.chat.ChatMessages;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;
import com.belrotro.vgs.client.core.topup.TopupCard;
import com.belrotro.vgs.client.core.topup.TopupCardValue;
import com.belrotro.vgs.client.core.topup.TopupCashOut;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupFreeCoin;
import com.belrotro.vgs.client.core.topup.TopupIAP;
import com.belrotro.vgs.client.core.topup.TopupIAPValue;
import com.belrotro.vgs.client.core.topup.TopupSMS;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.client.web.api.GameBoardUser;
import com.belrotro.vgs.client.web.api.GoldBoardUser;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.api.UserHistoryRef;
import com.belrotro.vgs.common.api.UserRef;
import com.belrotro.vgs.common.server.constant.Const;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.common.server.transfer.LobbyUser;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements SFS2xExtensionGameEventDecoder. An instance holds the two stores it was built with,
 * and process writes no fields, so each call depends only on its arguments and on what the stores
 * contain.
 */
public class SFS2xCommonExtensionGameEventProtobufDecoder implements SFS2xExtensionGameEventDecoder {

	/**
	 * Receives the TableRef built for a joined room in the "rj" branch; no other branch touches
	 * it.
	 */
	private final ObjectStorage tableStore;
	/**
	 * Holds one TopupConfig shared by the "lr1", "p3", "p5" and "p6" branches. Each calls get,
	 * substitutes a new TopupConfig when get returns null, replaces only its own section and puts
	 * the object back, so sections written by other commands survive.
	 */
	private ObjectStore cfgTopup;

    /**
     * Format template with one %d slot for a numeric Facebook id, used by every branch that turns
     * an fbId into an avatar. For example fbId 42 yields the picture link with 42 in place of %d.
     */
    String linkFbID = "https://graph.facebook.com/%d/picture?type=square&width=256&height=256";

	/**
	 * Stores both collaborators as given without checks; the branches that touch the topup config
	 * or the table store call them directly, so those commands need them set.
	 */
	public SFS2xCommonExtensionGameEventProtobufDecoder(ObjectStore cfgTopup, ObjectStorage tableStore) {
		this.cfgTopup = cfgTopup;
		this.tableStore = tableStore;
	}

	/**
	 * Matches the command with exact, case-sensitive equals, so "3" and "3n" are distinct
	 * branches. Returns the built event, or null for unknown commands, for "lr", and for "p1",
	 * "p4", "p6" and "mw" when their payload bytes are missing. Branches that build lists pass
	 * them through a from* helper, and some sort them before handing them to the event.
	 */
	@Override
	public ServerEvent process(String message, ISFSObject params) {
		// Logs every command name to standard output before dispatch.
		System.out.println("process:" +message);
		ServerEvent e = null;
		// Shared by the branches for the payload bytes; each branch assigns it before reading it.
		byte[] b;
		// The dice-game branches "j", "b", "u", "f", "n" and "o" read their payload from a key of
		// their own. When the bytes are absent they leave the event's info unset but still return
		// the event.
		if ("j".equals(message)) {
			e = new SysaRioGameStateEvent();
			byte[] rs = params.getByteArray("");
			TableStatus rs2 = new TableStatus();
			if (rs != null) {
				// mergeFrom fills the freshly made message in place using its cached protostuff
				// schema; the fromTX overload is then picked by the static type TableStatus. "j",
				// "u" and "n" decode the same type and differ only in the event class they
				// produce.
				ProtobufIOUtil.mergeFrom(rs, rs2, rs2.cachedSchema());
				((SysaRioGameStateEvent) e).setGameInfo(fromTX(rs2));
			}
		} else if ("b".equals(message)) {
			e = new SysaRioBetEvent();
			byte[] rs = params.getByteArray("");
			SysaRioStats rs2 = new SysaRioStats();
			if (rs != null) {
				ProtobufIOUtil.mergeFrom(rs, rs2, rs2.cachedSchema());
				((SysaRioBetEvent) e).setBetInfo(fromTX(rs2));
			}
		} else if ("u".equals(message)) {
			e = new SysaRioUpdateStateEvent();
			byte[] rs = params.getByteArray("");
			TableStatus rs2 = new TableStatus();
			if (rs != null) {
				ProtobufIOUtil.mergeFrom(rs, rs2, rs2.cachedSchema());
				((SysaRioUpdateStateEvent) e).setGameInfo(fromTX(rs2));
			}
		} else if ("f".equals(message)) {
			e = new SysaRioFinishGameEvent();
			byte[] rs = params.getByteArray("");
			SettlementResult rs2 = new SettlementResult();
			if (rs != null) {
				ProtobufIOUtil.mergeFrom(rs, rs2, rs2.cachedSchema());
				((SysaRioFinishGameEvent) e).setGameInfo(fromTX(rs2));
			}
		} else if ("n".equals(message)) {
			e = new SysaRioNewGameEvent();
			byte[] rs = params.getByteArray("");
			TableStatus rs2 = new TableStatus();
			if (rs != null) {
				ProtobufIOUtil.mergeFrom(rs, rs2, rs2.cachedSchema());
				((SysaRioNewGameEvent) e).setGameInfo(fromTX(rs2));
			}
		} else if ("o".equals(message)) {
			e = new SysaRioLogsEvent();
			byte[] rs = params.getByteArray("");
			// This HistoryList is the dice-game model type; the "lrh" branch names the
			// card-message HistoryList by its full name because both share a simple name.
			HistoryList rs2 = new HistoryList();
			if (rs != null) {
				ProtobufIOUtil.mergeFrom(rs, rs2, rs2.cachedSchema());
				((SysaRioLogsEvent) e).setSysaRioLogInfos(fromTXLogs(rs2.getLogs()));
			}
		} else if ("co".equals(message)) {
			// "co" and "lrc" do the same work: decode one CardRecord into a single CashOutHistory
			// through fromPB and emit a CashOutEvent; with no bytes the event carries no cash-out.
			CashOutEvent e1 = new CashOutEvent();
			e = e1;
			b = params.getByteArray("m");
			CardRecord b2 = new CardRecord();
			if (b != null) {
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				e1.setCashOut(fromPB(b2));
			}
		} else if ("lrc".equals(message)) {
			CashOutEvent e1 = new CashOutEvent();
			e = e1;
			b = params.getByteArray("m");
			CardRecord b2 = new CardRecord();
			if (b != null) {
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				e1.setCashOut(fromPB(b2));
			}
		} else if ("lr1".equals(message)) {
			// Updates only the cash-out section of the shared topup config and returns a bare
			// CommonServerEvent. With no bytes the config is untouched but the event is still
			// returned. An absent card list in the payload stores an empty value list instead of
			// keeping the earlier one.
			b = params.getByteArray("m");
			CardList b2 = new CardList();
			if (b != null) {
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				List<CardPrice> rs = b2.getCards();
				TopupConfig cfg = (TopupConfig) cfgTopup.get();
				if (cfg == null)
					cfg = new TopupConfig();

				List<TopupCardValue> lst = new ArrayList<TopupCardValue>();
				if (rs != null) {
					// Each CardPrice becomes one TopupCardValue, e.g. goldCost 120000 and
					// cardValue 100000 give goldAmount 120000 and cardAmount 100000.
					lst = getCashoutFromCardValueList(rs);
				}
				TopupCashOut cashout = new TopupCashOut();
				cashout.setValues(lst);
				cfg.setCashOut(cashout);
				cfgTopup.put(cfg);
			}
			e = new CommonServerEvent();
		} else if ("lrh".equals(message)) {
			b = params.getByteArray("m");
			CashOutHistoryEvent e1 = new CashOutHistoryEvent();
			e = e1;
			app.card.message.HistoryList b2 = new app.card.message.HistoryList();
			if (b != null) {
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				// fromPBCashOut returns an immutable empty list when there are no records; sorting
				// that list changes nothing. Otherwise the list is ordered by CashOutHistory's
				// natural ordering.
				List<CashOutHistory> lst = fromPBCashOut(b2.getHistories());
				Collections.sort(lst);
				e1.setCashOuts(lst);
			}
		} else if ("3n".equals(message)) {
			// "3n", "3m" and "3a" carry no payload; only the event type is passed on.
			e = new GameStartEvent();
		} else if ("3m".equals(message)) {
			e = new GameCancelStartEvent();
		} else if ("3a".equals(message)) {
			e = new GameStartedEvent();
		} else if ("auth".equals(message)) {
			b = params.getByteArray("m");
			UserProfile up = new UserProfile();
			ProtobufIOUtil.mergeFrom(b, up, up.cachedSchema());
			// A positive fbId wins and yields the picture link. Otherwise the stored avatar is
			// read, and any exception from that read is swallowed, so the avatar stays the empty
			// string.
			String ava = "";
			if (up.getFbId() != null && up.getFbId() > 0)
				ava = String.format(linkFbID, up.getFbId());
			else
				try {
					ava = up.getAvatar();
				} catch (Exception ex) {
				}
			// The user id is narrowed with intValue, so the Token's UserRef holds an int.
			UserRef bean = new UserRef(up.getUserId().intValue(), up.getUsername(), up.getFullname(), up.getMobile());
			Token t = new Token(bean, ava, up.getGold(), up.getSessionId(), null, null);
			// Only accounts with a positive fbId lose avatar change. Password change is disabled
			// for any non-null fbId, including zero, and for usernames containing "khach":
			// username "khach123" with no fbId gets canChangePass false but may still change its
			// avatar.
			if (up.getFbId() != null && up.getFbId() > 0)
				t.setCanChangeAvatar(false);
			if (up.getFbId() != null || up.getUsername().contains("khach"))
				t.setCanChangePass(false);
			// Both disabled flags are copied only when present, so an absent field leaves the
			// Token's own default.
			if (up.getGiftCodeDisabled() != null)
				t.setGiftCodeDisabled(up.getGiftCodeDisabled());
			if (up.getTransferXuDisabled() != null)
				t.setTransferXuDisabled(up.getTransferXuDisabled());
			e = new GameAuthEvent(t);
		} else if ("a1".equals(message)) {
			// Mine, current leaders, previous leaders, marquees, rule URL and remaining seconds
			// are each copied only when present; a missing list is left unset, not set to empty.
			// With no bytes the event is returned without any of them.
			b = params.getByteArray("m");
			JoinArenaLobbyEvent e1 = new JoinArenaLobbyEvent();
			e = e1;
			if (b != null) {
				ArenaLobby b2 = new ArenaLobby();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				if (b2.getMine() != null)
					e1.setMine(fromArenaLeaderItem(b2.getMine()));
				if (b2.getCurrentLeaders() != null) {
					List<GoldBoardUser> items = new ArrayList<GoldBoardUser>();
					for (ArenaLeader ai : b2.getCurrentLeaders()) {
						GoldBoardUser l = fromArenaLeaderItem(ai);
						items.add(l);
					}
					e1.setCurrentLeaders(items);
				}
				if (b2.getPreviousLeaders() != null) {
					List<GoldBoardUser> items = new ArrayList<GoldBoardUser>();
					for (ArenaLeader ai : b2.getPreviousLeaders()) {
						GoldBoardUser l = fromArenaLeaderItem(ai);
						items.add(l);
					}
					e1.setPreviousLeaders(items);
				}
				if (b2.getMarquees() != null)
					e1.setMarquees(b2.getMarquees());
				if (b2.getRuleUrl() != null)
					e1.setRuleUrl(b2.getRuleUrl());
				if (b2.getTimeLeftInSec() != null)
					e1.setTimeLeftInSec(b2.getTimeLeftInSec());
			}
		} else if ("a3".equals(message)) {
			e = new LeaveArenaLobbyEvent();
		} else if ("a4".equals(message)) {
			// Builds the same JoinArenaLobbyEvent as "a1" and wraps it, so update listeners get
			// the whole lobby picture. With no bytes the wrapper carries no inner event.
			b = params.getByteArray("m");
			UpdateArenaLobbyEvent e1 = new UpdateArenaLobbyEvent();
			e = e1;
			if (b != null) {
				JoinArenaLobbyEvent ev = new JoinArenaLobbyEvent();
				ArenaLobby b2 = new ArenaLobby();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				if (b2.getMine() != null)
					ev.setMine(fromArenaLeaderItem(b2.getMine()));
				if (b2.getCurrentLeaders() != null) {
					List<GoldBoardUser> items = new ArrayList<GoldBoardUser>();
					for (ArenaLeader ai : b2.getCurrentLeaders()) {
						GoldBoardUser l = fromArenaLeaderItem(ai);
						items.add(l);
					}
					ev.setCurrentLeaders(items);
				}
				if (b2.getPreviousLeaders() != null) {
					List<GoldBoardUser> items = new ArrayList<GoldBoardUser>();
					for (ArenaLeader ai : b2.getPreviousLeaders()) {
						GoldBoardUser l = fromArenaLeaderItem(ai);
						items.add(l);
					}
					ev.setPreviousLeaders(items);
				}
				if (b2.getMarquees() != null)
					ev.setMarquees(b2.getMarquees());
				if (b2.getRuleUrl() != null)
					ev.setRuleUrl(b2.getRuleUrl());
				if (b2.getTimeLeftInSec() != null)
					ev.setTimeLeftInSec(b2.getTimeLeftInSec());
				e1.setJoinArenaLobbyEvent(ev);
			}
		} else if ("er".equals(message)) {
			// Only a decoded payload yields a GameErrorEvent with message and code; a missing
			// payload gives a plain CommonServerEvent instead, which listeners for GameErrorEvent
			// do not receive as an error.
			b = params.getByteArray("m");
			ErrorResponse b2 = new ErrorResponse();
			if (b != null) {
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				GameErrorEvent ee = new GameErrorEvent();
				e = ee;
				ee.setMessage(b2.getErrorMessage());
				ee.setErrorCode(b2.getErrorCode());
			} else
				e = new CommonServerEvent();
		} else if ("rs".equals(message)) {
			// Looks under "m" first and falls back to "c". Only the gold rooms of the response
			// become table refs; with neither key the event has no room list.
			b = params.getByteArray("m");
			if (b == null)
				b = params.getByteArray("c");
			if (b != null) {
				RoomListResponse b2 = new RoomListResponse();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				List<RoomSettings> rs = b2.getGoldRooms();
				e = new RoomsReceiveEvent(fromPBRoom(rs));
			} else
				e = new RoomsReceiveEvent();
		} else if ("rr".equals(message)) {
			// One list of RoomResponse entries drives both outputs: an entry with a room settings
			// block becomes an added TableRef, and an entry with a roomId becomes a removal. An
			// entry carrying both appears in both lists.
			b = params.getByteArray("m");
			MessageListResponse b2 = new MessageListResponse();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			List<RoomResponse> rs = b2.getMessages();
			List<TableRef> o1 = getRoomAddfromPBRoom(rs);
			List<Integer> o2 = getRoomRemovefromPBRoom(rs);
			e = new RoomAddRemoveEvent(o1, o2);
		} else if ("rj".equals(message)) {
			b = params.getByteArray("m");
			// The joined room is put into tableStore before the event is returned, so code
			// reacting to RoomJoinedEvent can already find it there.
			RoomMessage bean = new RoomMessage();
			ProtobufIOUtil.mergeFrom(b, bean, bean.cachedSchema());
			TableRef ref = fromSFSRoom(bean);
			tableStore.put(ref);
			e = new RoomJoinedEvent(ref);
		} else if ("lj".equals(message)) {
			e = new LobbyJoinEvent();
		} else if ("lr".equals(message)) {
			// no event for this command
		} else if ("ll".equals(message)) {
			e = new LeaveLobbyEvent();
		} else if ("ru".equals(message)) {
			// Room updates carry no seat count, so fromPBRoomUpdate builds each ref with size 0.
			b = params.getByteArray("m");
			RoomInfoList b2 = new RoomInfoList();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			List<RoomInfo> lst = b2.getInfo();
			List<TableRef> refs = fromPBRoomUpdate(lst);
			e = new RoomsUpdateEvent(refs);
		} else if ("tg".equals(message)) {
			// A username under "n" means the transfer succeeded; otherwise the error message is
			// decoded from "e". The username is tested first, so a response carrying both is
			// treated as success.
			String str = params.getUtfString("n");
			TransferXuEvent ee = new TransferXuEvent();
			e = ee;
			if (str != null) {
				ee.setUsername(str);
			} else {
				b = params.getByteArray("e");
				ErrorResponse b2 = new ErrorResponse();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				ee.setError(b2.getErrorMessage());
			}
		} else if ("1".equals(message)) {
			// "1" and "3" both decode a PlayerHolder into a GameUserEnterEvent, and "4" and "pe"
			// both decode a seat position into a GameUserExitEvent.
			b = params.getByteArray("m");
			PlayerHolder b2 = new PlayerHolder();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			e = userEnter(b2);
		} else if ("5".equals(message)) {
			b = params.getByteArray("m");
			RoomOwner b2 = new RoomOwner();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			e = userOwner(b2);
		} else if ("3".equals(message)) {
			b = params.getByteArray("m");
			PlayerHolder b2 = new PlayerHolder();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			e = userEnter(b2);
		} else if ("4".equals(message)) {
			b = params.getByteArray("m");
			PositionValue b2 = new PositionValue();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			e = userExit(b2);
		} else if ("pe".equals(message)) {
			b = params.getByteArray("m");
			PositionValue b2 = new PositionValue();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			e = userExit(b2);
		} else if ("$".equals(message)) {
			// Each Receipt2 in the batch becomes one Receipt in the same order, and the MoneyEvent
			// carries them all.
			b = params.getByteArray("m");
			ReceiptBatch b2 = new ReceiptBatch();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			List<Receipt> lst = fromReceiptList(b2.getReceipts());
			MoneyEvent me = new MoneyEvent();
			e = me;
			me.setReceipts(lst);
		}else if ("pm".equals(message)) {
            b = params.getByteArray("m");
            PositionedMessage b2 = new PositionedMessage();
            ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
            // The position is assigned to an int, so it is unboxed here.
            int position = b2.getPosition();
            String msg = b2.getMessage();
            e = new NewPublicMessageEvent(position, msg);
        }else if ("md".equals(message)) {
            // "md", "mn" and "me" take their value straight from the SFS object, a UTF string
            // under "n" or an int under "i", with no protobuf payload.
            String uuid = params.getUtfString("n");
            e = new UserMessageSent(uuid);
        }else if ("mn".equals(message)) {
            int id = params.getInt("i");
            e = new UserMessageSeen(id);
        }else if ("me".equals(message)) {
            int id = params.getInt("i");
            e = new UserMessageDelete(id);
        }  else if ("mm".equals(message)) {
            // A missing message list is replaced by an empty one, so the event then holds zero
            // messages. A positive sender fbId replaces the sender's stored avatar with the
            // picture link; otherwise the stored avatar is kept.
            b = params.getByteArray("m");
            if (b != null) {
                UserMessageList b2 = new UserMessageList();
                ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
                List<UserMessageItem> resultItems = b2.getMessages();
                if (resultItems == null)
                    resultItems = Collections.emptyList();
                List<UserMessage> lst = new ArrayList<UserMessage>();
                for (UserMessageItem item : resultItems) {
                    UserMessage m = new UserMessage();
                    m.setId(item.getId());
                    m.setContent(item.getContent());
                    m.setCreateDate(item.getCreateDate());
                    m.setSeen(item.getSeen());
                    String t = item.getSenderAvatar();
                    if (item.getSenderFbId() != null && item.getSenderFbId() > 0)
                        t = String.format(linkFbID, item.getSenderFbId());
                    m.setSenderAvatar(t);
                    m.setSenderFbId(item.getSenderFbId());
                    m.setSenderFullname(item.getSenderFullname());
                    m.setSenderName(item.getSenderName());
                    m.setSystem(item.getSystem());
                    m.setTitle(item.getTitle());
                    lst.add(m);
                }
                e = new UserMessageEvent(lst);
            } else {
                e = new UserMessageEvent();
            }
        } else if ("mw".equals(message)) {
            // Maps items the same way as "mm" but returns a NewUserMessageEvent at once. Without
            // bytes the branch leaves e null and process returns null.
            b = params.getByteArray("m");
            if (b != null) {
                UserMessageList b2 = new UserMessageList();
                ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
                List<UserMessageItem> resultItems = b2.getMessages();
                List<UserMessage> lst = new ArrayList<UserMessage>();
                for (UserMessageItem item : resultItems) {
                    UserMessage m = new UserMessage();
                    m.setId(item.getId());
                    m.setContent(item.getContent());
                    m.setCreateDate(item.getCreateDate());
                    m.setSeen(item.getSeen());
                    String t = item.getSenderAvatar();
                    if (item.getSenderFbId() != null && item.getSenderFbId() > 0)
                        t = String.format(linkFbID, item.getSenderFbId());
                    m.setSenderAvatar(t);
                    m.setSenderFbId(item.getSenderFbId());
                    m.setSenderFullname(item.getSenderFullname());
                    m.setSenderName(item.getSenderName());
                    m.setSystem(item.getSystem());
                    m.setTitle(item.getTitle());
                    lst.add(m);
                }
                return new NewUserMessageEvent(lst);
            }
        }else if ("lu".equals(message)) {
			// Every UserInfo yields a LobbyUser of username and gold, with the full name added
			// only when present; an absent or empty list gives an event with no users.
			b = params.getByteArray("m");
			UserListResponse b2 = new UserListResponse();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			List<UserInfo> u = b2.getUsers();
			List<LobbyUser> lst = new ArrayList<LobbyUser>();
			if (u != null && u.size() > 0) {
				for (UserInfo iu : u) {
					String un = iu.getUsername();
					Long g = iu.getGold();
					LobbyUser t = new LobbyUser(un, g);
					if (iu.getFullname() != null)
						t.setFullname(iu.getFullname());
					lst.add(t);
				}
			}
			e = new LobbyUsersEvent(lst);
		} else if ("gi".equals(message)) {
			// A missing room size becomes 0 for the SimpleTableRef, and every other room and
			// inviter field is copied only when present. The avatar rule matches "auth": a
			// positive inviter fbId gives the picture link, otherwise the stored avatar is read
			// with exceptions swallowed, leaving the empty string.
			b = params.getByteArray("m");
			RoomInviteInfo b2 = new RoomInviteInfo();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			RoomSettings s = b2.getRoom();
			Integer roomId = s.getRoomId();
			Integer size = s.getSize();
			if (size == null)
				size = 0;
			Boolean locked = s.getLocked();
			Boolean playing = s.getPlaying();
			String gameType = s.getGameRuleType();
			Integer userCount = s.getUserCount();
			String inviterName = b2.getInviter();
			Long inviterGold = b2.getInviterGold();
			Integer stakes = s.getStakes();
			String t = "";
			if (b2.getInviterFbId() != null && b2.getInviterFbId() > 0)
				t = String.format(linkFbID, b2.getInviterFbId());
			else
				try {
					t = b2.getInviterAvatar();
				} catch (Exception ex) {
				}
			String inviterAvatar = t;

			SimpleTableRef bean = new SimpleTableRef(roomId, size);
			if (userCount != null)
				bean.setUserCount(userCount);
			if (stakes != null)
				bean.setBetAmount(stakes);
			if (locked != null)
				bean.setLocked(locked);
			if (playing != null)
				bean.setPlay(playing);
			if (gameType != null)
				bean.setType(gameType);
			if (inviterName != null)
				bean.setInviterName(inviterName);
			if (inviterGold != null)
				bean.setInviterGold(inviterGold);
			if (inviterAvatar != null)
				bean.setInviterAvatar(inviterAvatar);
			e = new RoomInviteEvent(bean);
		} else if ("bi".equals(message)) {
			// Builds one WebBuddy from the invitation, copying id, username, full name and avatar
			// only when each is present.
			b = params.getByteArray("m");
			Invitation b2 = new Invitation();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());

			String inviter = b2.getInviter();
			String gameInviterAvatar = b2.getInviterAvatar();
			Integer userId = b2.getId();

			WebBuddy buddy = new WebBuddy();
			if (userId != null)
				buddy.setUserId(userId);
			if (inviter != null)
				buddy.setUsername(inviter);
			if (b2.getInviterFullname() != null)
				buddy.setFullName(b2.getInviterFullname());
			if (gameInviterAvatar != null)
				buddy.setAvatar(gameInviterAvatar);
			e = new BuddyInvitationEvent(buddy);
		} else if ("bl".equals(message)) {
			// Each buddy starts with fbId 0 and takes the real id only when it is positive, which
			// also switches the avatar to the picture link. A missing online flag counts as
			// offline, and the game name comes from GAME_NAME_MAP only when a game id is present.
			// The event is built as successful even with no payload and an empty list.
			List<WebBuddy> list = new ArrayList<WebBuddy>();
			b = params.getByteArray("m");
			if (b != null) {
				BuddyList b2 = new BuddyList();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				List<BuddyInfo> buddies = b2.getBuddies();
				if (buddies != null && buddies.size() > 0) {
					for (BuddyInfo item : buddies) {

						Long fbId = 0L;
						String avatar = "";
						Long fbId2 = item.getFbId();
						if (fbId2 != null && fbId2 > 0) {
							fbId = fbId2;
							avatar = String.format(linkFbID, fbId2);

						} else {
							avatar = item.getAvatar();
						}

						Integer gameId = item.getGameId();
						Boolean online = item.getOnline();
						String username = item.getUsername();
						String mobile = "";
						String fullName = "";
						if (item.getFullname() != null)
							fullName = item.getFullname();
						String gameName = "";
						if (gameId != null) {
							gameName = (String) Const.Keys.GAME_NAME_MAP.get(gameId);
						}
						if (online == null)
							online = false;

						// The two numeric arguments and the empty string here are fixed values;
						// mobile is always the empty string set above, and username, avatar,
						// online, fbId, gameName and fullName vary per buddy.
						WebBuddy wb = new WebBuddy(0, username, avatar, online, 0, "", mobile, fbId, gameName, fullName);
						if (item.getLocked() != null)
							wb.setIsLock(item.getLocked());
						list.add(wb);

					}
				}
			}
			e = new BuddyListEvent(true, "success", list);
		} else if ("ba".equals(message)) {
			// Wraps the single added username in a fixed-size one-element list and reports
			// success.
			b = params.getByteArray("m");
			BuddyAdd po = new BuddyAdd();
			ProtobufIOUtil.mergeFrom(b, po, po.cachedSchema());
			String inviteName = po.getUsername();
			BuddySentEvent ev = new BuddySentEvent(true, "success", Arrays.asList(inviteName));
			e = ev;
		} else if ("bc".equals(message)) {
			// The confirm string from the payload is passed beside the success flag, together with
			// the invite id.
			b = params.getByteArray("m");
			BuddyConfirm b2 = new BuddyConfirm();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			Integer inviteId = b2.getInviteId();
			String confirm = b2.getConfirm();
			BuddyRequestConfirmEvent ve = new BuddyRequestConfirmEvent(true, confirm, inviteId);
			e = ve;
		} else if ("br".equals(message)) {
			b = params.getByteArray("m");
			BuddyRemove b2 = new BuddyRemove();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			String removedBuddy = b2.getUsername();
			BuddyRemoveEvent ev = new BuddyRemoveEvent(true, removedBuddy);
			e = ev;
		} else if ("p2".equals(message)) {
			// Only received invitations come from the payload; the sent-invitations list is always
			// empty. Without bytes both lists are immutable empty lists.
			b = params.getByteArray("m");
			if (b != null) {
				BuddyInvitationList s = new BuddyInvitationList();
				ProtobufIOUtil.mergeFrom(b, s, s.cachedSchema());
				List<Invitation> buddyInvitations = s.getInvitations();
				ArrayList<String> sentInvitations = new ArrayList<String>();
				List<WebBuddy> buddies = fromReceivedBuddyInvitation(buddyInvitations);
				BuddyInvitationsEvent ve = new BuddyInvitationsEvent(buddies, sentInvitations);
				e = ve;
			} else {
				e = new BuddyInvitationsEvent(Collections.<WebBuddy>emptyList(), Collections.<String>emptyList());
			}
		} else if ("p1".equals(message)) {
			// Returns the stats event directly; without bytes the branch leaves e null and process
			// returns null.
			b = params.getByteArray("m");
			if (b != null) {
				StatsList b2 = new StatsList();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());

				List<GameResult> lst = b2.getStats();
				List<UserHistoryRef> lrs = fromUserGameStatsList(lst);
				return new GameUserStatsEvent(lrs);
			}
		} else if ("p3".equals(message)) {
			// Sets the card, SMS and IAP sections of the shared config together: each section
			// present in the payload is set with its converted values, and each absent one is set
			// to null, clearing what was stored before. The SMS command code comes from the SMS
			// list itself. The returned CommonServerEvent carries no data, so listeners read the
			// new values from cfgTopup.
			b = params.getByteArray("m");
			if (b != null) {
				TopupResponse b2 = new TopupResponse();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());

				CardList s1 = b2.getCards();
				SmsList s2 = b2.getSms();
				IapList s3 = b2.getIap();
				List<TopupCardValue> lst = new ArrayList<TopupCardValue>();
				List<TopupSMSValue> lst1 = new ArrayList<TopupSMSValue>();
				List<TopupIAPValue> lst2 = new ArrayList<TopupIAPValue>();
				TopupConfig cfg = (TopupConfig) cfgTopup.get();
				if (cfg == null)
					cfg = new TopupConfig();

				if (s1 != null)
					lst = fromCardValueList(s1.getCards());
				if (s2 != null)
					lst1 = fromSmsValueList(s2.getValues());
				if (s3 != null)
					lst2 = fromIAPValueList(s3.getValues());

				TopupCard cd = new TopupCard();
				TopupSMS sms = new TopupSMS();
				TopupIAP iap = new TopupIAP();

				cd.setValues(lst);
				sms.setValues(lst1);
				iap.setValues(lst2);

				if (s2 != null) {
					sms.setCommandCode(s2.getCommandCode());
					cfg.setSms(sms);
				} else
					cfg.setSms(null);

				if (s1 != null)
					cfg.setCard(cd);
				else
					cfg.setCard(null);

				if (s3 != null)
					cfg.setIap(iap);
				else
					cfg.setIap(null);

				cfgTopup.put(cfg);
			}
			e = new CommonServerEvent();
		} else if ("-1".equals(message)) {
			// Entries are sorted by GoldBoardUser's natural ordering before the event is built;
			// without bytes the event is empty.
			b = params.getByteArray("m");
			if (b != null) {
				GoldBoardList b2 = new GoldBoardList();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				List<GoldBoardEntry> gs = b2.getEntries();
				List<GoldBoardUser> gold = fromLeaderBoardGold(gs);
				Collections.sort(gold);
				e = new GoldLeaderBoardEvent(gold);
			} else {
				e = new GoldLeaderBoardEvent();
			}
		} else if ("-2".equals(message)) {
			// Returns early with the converted groups; a missing payload or a missing group list
			// both fall through to an empty GameLeaderBoardEvent.
			b = params.getByteArray("m");
			if (b != null) {
				GameBoardList b2 = new GameBoardList();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());

				List<GameBoardGroup> gs = b2.getGroups();
				if (gs != null) {
					List<GameBoardUser> gull = fromLeaderBoardGame(gs);
					return new GameLeaderBoardEvent(gull);
				}
			}
			e = new GameLeaderBoardEvent();
		} else if ("p4".equals(message)) {
			// Announcements and marquee texts go into separate lists, either of which stays empty
			// when its source is absent. With a payload the event is returned here; without one e
			// stays null and process returns null.
			b = params.getByteArray("m");
			if (b != null) {
				AnnouncementList b2 = new AnnouncementList();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				List<AnnouncementItem> l1 = b2.getAnnouncements();
				List<MarqueeItem> l2 = b2.getMarquees();

				List<Announcement> articles = new ArrayList<Announcement>();
				List<String> text = new ArrayList<String>();
				if (l1 != null || l2 != null) {
					if (l1 != null)
						for (AnnouncementItem item : l1) {
							Announcement an = new Announcement();
							an.setTitle(item.getTitle());
							an.setContent(item.getContent());
							articles.add(an);
						}
					if (l2 != null)
						for (MarqueeItem item : l2) {
							text.add(item.getText());
						}
				}
				AnnouncementsEvent an = new AnnouncementsEvent();
				e = an;
				an.setMarquee(text);
				an.setAnnouncements(articles);
				return e;
			}
		} else if ("p5".equals(message)) {
			// Stores a new TopupFreeCoin in the shared config, replacing any earlier one. Like
			// amount, caption, description, link and invite count per round are set only when
			// present; share and invite-per-friend amounts are copied as they come. Without bytes
			// a CommonServerEvent labelled "topup free coin" is returned instead.
			b = params.getByteArray("m");
			if (b != null) {
				FreeCoinInfo b2 = new FreeCoinInfo();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				FreeCoinConfig b3 = b2.getConfig();
				FreeCoinStatus status = b2.getStatus();
				TopupConfig cfg = (TopupConfig) cfgTopup.get();
				TopupFreeCoin freeCoin = new TopupFreeCoin();
				Integer likeAmount = b3.getFbLikeAmount();
				if (likeAmount != null)
					freeCoin.setFbLikeAmount(likeAmount);
				freeCoin.setFbShareAmount(b3.getFbShareAmount());
				freeCoin.setFbInvitePerFriendAmount(b3.getFbInvitePerFriendAmount());
				if (b3.getFbShareCaption() != null)
					freeCoin.setFbShareCaption(b3.getFbShareCaption());
				if (b3.getFbShareDescription() != null)
					freeCoin.setFbShareDesciption(b3.getFbShareDescription());
				if (b3.getFbShareLink() != null)
					freeCoin.setFbShareLink(b3.getFbShareLink());
				if (b3.getFbInviteCountPerRound() != null)
					freeCoin.setFbInviteCountPerRound(b3.getFbInviteCountPerRound());

				if (cfg == null)
					cfg = new TopupConfig();
				cfg.setFreeCoin(freeCoin);

				cfgTopup.put(cfg);

				FreeCoinGetInfoEvent ee = new FreeCoinGetInfoEvent();
				e = ee;
				// The user's like, share and invited-ids status is attached only when the payload
				// carries a status block.
				if (status != null) {
					FreeCoinUserDetails userDetails = new FreeCoinUserDetails();
					userDetails.setLikedFb(status.getLikedFb());
					userDetails.setSharedFb(status.getSharedFb());
					userDetails.setFbInvitedIds(status.getFbInvitedIds());
					ee.setFreeCoinUserDetails(userDetails);
				}
			} else {
				e = new CommonServerEvent("topup free coin");
			}
		} else if ("p6".equals(message)) {
			// The chat section of the config is replaced only when the entry list is non-empty, so
			// an empty list keeps the earlier chat messages. The returned event is a
			// CommonServerEvent labelled "chat messages"; without bytes process returns null.
			b = params.getByteArray("m");
			if (b != null) {
				ChatList b2 = new ChatList();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				List<ChatEntry> entries = b2.getEntries();
				if (entries != null && entries.size() > 0) {
					List<ChatMessage> lst = fromChatMessageList(entries);
					ChatMessages chat = new ChatMessages();
					chat.setChatMessagesList(lst);
					TopupConfig cfg = (TopupConfig) cfgTopup.get();
					if (cfg == null)
						cfg = new TopupConfig();
					cfg.setChatMessages(chat);
					cfgTopup.put(cfg);
				}
				return new CommonServerEvent("chat messages");
			}
		} else if ("ry".equals(message)) {
			// Ready and cancel-ready decode different message types but both yield only the seat
			// position, which stays unset when absent.
			b = params.getByteArray("m");
			PositionGroup b2 = new PositionGroup();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			CardGameUser u = new CardGameUser();
			if (b2.getPosition() != null)
				u.setPosition(b2.getPosition());
			e = new GameUserReadyEvent(u);
		} else if ("uy".equals(message)) {
			b = params.getByteArray("m");
			PositionGroupAlt b2 = new PositionGroupAlt();
			ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
			CardGameUser u = new CardGameUser();
			if (b2.getPosition() != null)
				u.setPosition(b2.getPosition());
			e = new GameUserCancelReadyEvent(u);
		} else if ("th".equals(message)) {
			// The topups are sorted by TopupHistory's natural ordering; with no bytes the event
			// carries no topup list.
			TopupHistoryEvent e1 = new TopupHistoryEvent();
			e = e1;
			b = params.getByteArray("m");
			if (b != null) {
				TopupHistoryResponse b2 = new TopupHistoryResponse();
				ProtobufIOUtil.mergeFrom(b, b2, b2.cachedSchema());
				List<TransactionRecord> s = b2.getHistories();
				List<TopupHistory> lst = fromPBTopup(s);
				Collections.sort(lst);
				e1.setTopups(lst);
			}
		} else
			e = null;
		return e;
	}

	/**
	 * Copies each history entry field by field into a SysaRioLogInfo in the same order; null or
	 * empty input gives an empty mutable list.
	 */
	private List<SysaRioLogInfo> fromTXLogs(List<HistoryEntry> list) {
		List<SysaRioLogInfo> lst = new ArrayList<SysaRioLogInfo>();
		if (list != null && list.size() > 0) {
			for (HistoryEntry item : list) {
				SysaRioLogInfo bean = new SysaRioLogInfo();
				bean.setDate(item.getDate());
				bean.setId(item.getId());
				bean.setLose(item.getLose());
				bean.setResult(item.getResult());
				bean.setReturnTai(item.getReturnTai());
				bean.setReturnXiu(item.getReturnXiu());
				bean.setTai(item.getTai());
				bean.setXiu(item.getXiu());
				bean.setWin(item.getWin());
				lst.add(bean);
			}
		}

		return lst;
	}

	/**
	 * The three fromTX overloads are chosen by the static type of the decoded message:
	 * SysaRioStats, TableStatus or SettlementResult.
	 */
	private SysaRioBetInfo fromTX(SysaRioStats rs) {
		SysaRioBetInfo txbi = new SysaRioBetInfo();
		txbi.setBalance(rs.getBalance());
		txbi.setBalanceSequence(rs.getBalanceSequence());
		txbi.setPlusTai(rs.getPlusTai());
		txbi.setPlusXiu(rs.getPlusXiu());
		txbi.setTaiUserCount(rs.getTaiUserCount());
		txbi.setXiuUserCount(rs.getXiuUserCount());
		txbi.setTotalTai(rs.getTotalTai());
		txbi.setTotalXiu(rs.getTotalXiu());
		return txbi;
	}

	private SysaRioGameInfo fromTX(TableStatus b) {
		SysaRioGameInfo d = new SysaRioGameInfo();
		d.setDices(b.getDices());
		d.setHistories(b.getHistories());
		d.setId(b.getId());
		d.setRemainSeconds(b.getRemainSeconds());
		d.setTai(b.getTai());
		d.setTaiUserCount(b.getTaiUserCount());
		d.setTotalTai(b.getTotalTai());
		d.setTotalXiu(b.getTotalXiu());
		d.setXiu(b.getXiu());
		d.setXiuUserCount(b.getXiuUserCount());
		return d;
	}

	private SysaRioFinishGameInfo fromTX(SettlementResult rs) {
		SysaRioFinishGameInfo d = new SysaRioFinishGameInfo();
		d.setDices(rs.getDices());
		d.setBalance(rs.getBalance());
		d.setBalanceSequence(rs.getBalanceSequence());
		d.setReturnTai(rs.getReturnTai());
		d.setReturnXiu(rs.getReturnXiu());
		d.setWinTai(rs.getWinTai());
		d.setWinXiu(rs.getWinXiu());
		return d;
	}

	/**
	 * Maps a single CardRecord for the "co" and "lrc" events; fromPBCashOut repeats the same field
	 * mapping for each record of a list.
	 */
	private CashOutHistory fromPB(CardRecord b2) {
		CashOutHistory item = new CashOutHistory();
		item.setCode(b2.getCode());
		item.setName(b2.getName());
		item.setCardCode(b2.getCardCode());
		item.setCardSerial(b2.getCardSerial());
		item.setCardType(b2.getCardType());
		item.setCardValue(b2.getCardValue());
		item.setTimestamp(b2.getTimestamp());
		item.setStatus(b2.getStatus());
		return item;
	}

	/**
	 * Null or empty input yields the immutable Collections.emptyList, which cannot take additions;
	 * the "lrh" branch only sorts and stores the result.
	 */
	private List<CashOutHistory> fromPBCashOut(List<CardRecord> lst) {
		List<CashOutHistory> hs;
		if (lst == null || lst.size() == 0)
			hs = Collections.emptyList();
		else {
			hs = new ArrayList<>();
			for (CardRecord x : lst) {
				CashOutHistory h = new CashOutHistory();
				h.setCode(x.getCode());
				h.setName(x.getName());
				h.setCardCode(x.getCardCode());
				h.setCardSerial(x.getCardSerial());
				h.setCardType(x.getCardType());
				h.setCardValue(x.getCardValue());
				h.setTimestamp(x.getTimestamp());
				h.setStatus(x.getStatus());
				hs.add(h);
			}

		}

		return hs;
	}

	/**
	 * Serves the cash-out price list and maps exactly like fromCardValueList, which serves the
	 * topup card section.
	 */
	private List<TopupCardValue> getCashoutFromCardValueList(List<CardPrice> rs2) {
		List<TopupCardValue> lst = new ArrayList<TopupCardValue>();
		if (rs2 != null && rs2.size() > 0) {
			for (CardPrice item : rs2) {
				TopupCardValue t = new TopupCardValue();
				t.setGoldAmount(item.getGoldCost());
				t.setCardAmount(item.getCardValue());
				lst.add(t);
			}
		}
		return lst;
	}

	/**
	 * A positive fbId gives the picture link; a null, zero or negative one keeps the leader's
	 * stored avatar.
	 */
	private GoldBoardUser fromArenaLeaderItem(ArenaLeader l) {
		GoldBoardUser item = new GoldBoardUser();
		item.setFullName(l.getFullname());
		item.setUsername(l.getUsername());
		item.setGold(l.getGold());
		item.setAvatar(l.getFbId() != null && l.getFbId() > 0 ? String.format(linkFbID, l.getFbId()) : l.getAvatar());
		return item;
	}

	/**
	 * Iterates its argument without a null check; the "p6" branch calls it only for a non-null,
	 * non-empty list.
	 */
	private List<ChatMessage> fromChatMessageList(List<ChatEntry> chatMessagesDetailList) {
		List<ChatMessage> lst = new ArrayList<ChatMessage>();
		for (ChatEntry item : chatMessagesDetailList) {
			ChatMessage bean = new ChatMessage();
			bean.setGame(item.getGame());
			bean.setMessagesList(item.getMessages());
			lst.add(bean);
		}
		return lst;
	}

	/**
	 * The description is always blank. Null or empty input returns an immutable empty list, which
	 * the "th" branch then sorts without change.
	 */
	private List<TopupHistory> fromPBTopup(List<TransactionRecord> st) {
		List<TopupHistory> hs;
		if (st == null || st.size() == 0)
			hs = Collections.emptyList();
		else {
			hs = new ArrayList<>();
			for (TransactionRecord x : st) {
				TopupHistory h = new TopupHistory();
				h.setType(x.getType());
				h.setDate(x.getDate());
				h.setAmount(x.getAmount());
				h.setBalance(x.getBalance());
				h.setDesc("");
				hs.add(h);
			}
		}
		return hs;
	}

	/**
	 * Builds one GameBoardUser per group in the order the server sent them, with that group's
	 * entries sorted and the game name looked up in GAME_SCORE_MAP. A group with no entries still
	 * yields a board with an empty list. The username fills the constructor slot held in the local
	 * named mobile, and the fourth argument is always null.
	 */
	private List<GameBoardUser> fromLeaderBoardGame(List<GameBoardGroup> gs) {
		List<GameBoardUser> gull = new ArrayList<GameBoardUser>();
		if (gs != null && gs.size() > 0)
			for (GameBoardGroup gr : gs) {
				List<GoldBoardUser> items = new ArrayList<GoldBoardUser>();
				Integer g = gr.getGame();
				List<GameBoardEntry> b = gr.getEntries();
				if (b != null && b.size() > 0) {
					for (GameBoardEntry x : b) {
						String t = x.getFbId() != null && x.getFbId() > 0 ? String.format(linkFbID, x.getFbId()) : x.getAvatar();
						Integer gold = x.getGold();
						Integer win = x.getWin();
						Integer account = x.getUserId();
						String mobile = x.getUsername();
						Integer lose = x.getLose();
						GoldBoardUser item = new GoldBoardUser(account, mobile, t, null, win, lose, gold);
						if (x.getFullname() != null)
							item.setFullName(x.getFullname());
						items.add(item);
					}
				}
				String gameName = (String) Const.Keys.GAME_SCORE_MAP.get(g);
				Collections.sort(items);
				GameBoardUser gbu = new GameBoardUser(gameName, items);
				gull.add(gbu);
			}
		return gull;
	}

	/**
	 * Works like the game board mapping but for a single list with Long gold; sorting is left to
	 * the "-1" branch.
	 */
	private List<GoldBoardUser> fromLeaderBoardGold(List<GoldBoardEntry> gs) {
		List<GoldBoardUser> gold = new ArrayList<>();
		if (gs != null && gs.size() > 0)
			for (GoldBoardEntry x : gs) {
				String t = x.getFbId() != null && x.getFbId() > 0 ? String.format(linkFbID, x.getFbId()) : x.getAvatar();
				Integer id = x.getUserId();
				String mobile = x.getUsername();
				Long g = x.getGold();
				GoldBoardUser user2 = new GoldBoardUser(id, mobile, t, g);
				if (x.getFullname() != null)
					user2.setFullName(x.getFullname());
				gold.add(user2);
			}
		return gold;
	}

	/**
	 * Copies gold and short code for each SMS value, keeping order; null or empty input gives an
	 * empty list.
	 */
	private List<TopupSMSValue> fromSmsValueList(List<SmsValue> list) {
		List<TopupSMSValue> lst = new ArrayList<TopupSMSValue>();
		if (list != null && list.size() > 0) {
			for (SmsValue vl : list) {
				TopupSMSValue item = new TopupSMSValue();
				Integer gold = vl.getGold();
				String shortCode = vl.getShortCode();
				item.setGold(gold);
				item.setShortCode(shortCode);
				lst.add(item);
			}
		}
		return lst;
	}

	/**
	 * Copies item, cost and coin amount for each IAP value, with the cost held in an int local.
	 */
	private List<TopupIAPValue> fromIAPValueList(List<IapValue> list) {
		List<TopupIAPValue> lst = new ArrayList<TopupIAPValue>();
		if (list != null && list.size() > 0) {
			for (IapValue vl : list) {
				TopupIAPValue item = new TopupIAPValue();
				String sign = vl.getItem();
				int goldPrice = vl.getItemCost();
				Integer amount = vl.getCoinAmount();
				item.setItem(sign);
				item.setItemCost(goldPrice);
				item.setCoinAmount(amount);
				lst.add(item);
			}
		}
		return lst;
	}

	/**
	 * Gold cost becomes the gold amount and card value the card amount, one TopupCardValue per
	 * price.
	 */
	private List<TopupCardValue> fromCardValueList(List<CardPrice> list) {
		List<TopupCardValue> lst = new ArrayList<TopupCardValue>();
		if (list != null && list.size() > 0) {
			for (CardPrice vl : list) {
				TopupCardValue item = new TopupCardValue();
				item.setGoldAmount(vl.getGoldCost());
				item.setCardAmount(vl.getCardValue());
				lst.add(item);
			}
		}
		return lst;
	}

	/**
	 * The constructor receives game, level, win, lose in that order, so win precedes lose although
	 * the locals are read the other way round.
	 */
	private List<UserHistoryRef> fromUserGameStatsList(List<GameResult> gres) {
		List<UserHistoryRef> list = new ArrayList<>();
		if (gres != null && gres.size() > 0) {
			for (GameResult x : gres) {
				Integer game = x.getGame();
				Integer level = x.getLevel();
				Integer lose = x.getLose();
				Integer win = x.getWin();
				list.add(new UserHistoryRef(game, level, win, lose));
			}
		}
		return list;
	}

	/**
	 * Same field copy as the "bi" branch, but id and username are set without presence checks, for
	 * every invitation in the list.
	 */
	private List<WebBuddy> fromReceivedBuddyInvitation(List<Invitation> lst2) {
		List<WebBuddy> lst = new ArrayList<>();
		if (lst2 != null && lst2.size() > 0) {
			for (Invitation item : lst2) {
				Integer userId = item.getId();
				String mobile = item.getInviter();
				String ava = item.getInviterAvatar();
				WebBuddy bean = new WebBuddy();
				bean.setUserId(userId);
				bean.setUsername(mobile);
				if (item.getInviterFullname() != null)
					bean.setFullName(item.getInviterFullname());
				if (ava != null)
					bean.setAvatar(ava);
				lst.add(bean);
			}
		}
		return lst;
	}

	/**
	 * Receipt arguments are user id, gold, gold amount and sequence in that order; the sequence
	 * goes through an int local.
	 */
	private List<Receipt> fromReceiptList(List<Receipt2> list) {
		List<Receipt> receipts = new ArrayList<Receipt>();
		for (Receipt2 s : list) {
			Integer t = s.getUserId();
			Long gold = s.getGold();
			Long turn = s.getGoldAmount();
			int rid = s.getSequence();
			Receipt r = new Receipt(t, gold, turn, rid);
			receipts.add(r);
		}
		return receipts;
	}

	/**
	 * A null holder gives an event whose user is null.
	 */
	private ServerEvent userEnter(PlayerHolder b2) {
		CardGameUser user = parseGameUser(b2);
		return new GameUserEnterEvent(user);
	}

	private ServerEvent userOwner(RoomOwner b2) {
		return new NewRoomOwnerEvent(b2.getOwner());
	}

	/**
	 * Any non-null fbId selects the picture link here, without the positive check used elsewhere;
	 * position and gold go through primitive locals. Win and lose counts are set only when
	 * present.
	 */
	private CardGameUser parseGameUser(PlayerHolder b2) {
		CardGameUser u;
		if (b2 != null) {
			PlayerInfo p = b2.getPlayer();
			String username = p.getUsername();
			int position = p.getPosition();
			long gold = p.getGold();
			Long fbId = p.getFbId();
			String ava = fbId != null ? String.format(linkFbID, fbId) : p.getAvatar();
			String fullname = p.getFullname();
			u = new CardGameUser();
			u.setUserId(p.getUserId());
			u.setPlayerName(username);
			u.setPosition(position);
			u.setFullName(fullname);
			u.setMoney(gold);
			u.setAvatar(ava);
			if (p.getLoseCount() != null)
				u.setLoseCount(p.getLoseCount());
			if (p.getWinCount() != null)
				u.setWinCount(p.getWinCount());
		} else
			u = null;
		return u;
	}

	/**
	 * Exit events carry only the seat position, or a null user for a null message.
	 */
	private ServerEvent userExit(PositionValue b2) {
		CardGameUser u = parseGameUserExit(b2);
		return new GameUserExitEvent(u);
	}

	private CardGameUser parseGameUserExit(PositionValue b2) {
		CardGameUser u;
		if (b2 != null) {
			int position = b2.getPosition();
			u = new CardGameUser();
			u.setPosition(position);
		} else
			u = null;
		return u;
	}

	/**
	 * Size is fixed at 0 because RoomInfo carries none; fields absent from the update are left at
	 * the ref's defaults.
	 */
	private List<TableRef> fromPBRoomUpdate(List<RoomInfo> lst) {
		List<TableRef> lst2 = new ArrayList<TableRef>();
		for (RoomInfo info : lst) {
			SimpleTableRef ref = new SimpleTableRef(info.getRoomId(), 0);
			Integer userCount = info.getUserCount();
			if (userCount != null)
				ref.setUserCount(userCount);
			Integer betAmount = info.getStakes();
			if (betAmount != null)
				ref.setBetAmount(betAmount);
			if (info.getPlaying() != null)
				ref.setPlay(info.getPlaying());
			if (info.getLocked() != null)
				ref.setLocked(info.getLocked());
			lst2.add(ref);
		}
		return lst2;
	}

	/**
	 * Collects every non-null roomId in list order; duplicates are kept.
	 */
	private List<Integer> getRoomRemovefromPBRoom(List<RoomResponse> rs) {
		List<Integer> lst = new ArrayList<Integer>();
		if (rs != null && rs.size() > 0) {
			for (RoomResponse r : rs) {
				Integer id = r.getRoomId();
				if (id != null)
					lst.add(id);
			}
		}
		return lst;
	}

	/**
	 * A missing size becomes 0 and a missing playing flag becomes false. The type is set after the
	 * ref is added to the list; the list holds the same object, so the type still shows on the
	 * listed ref.
	 */
	private List<TableRef> getRoomAddfromPBRoom(List<RoomResponse> rs) {
		List<TableRef> lst = new ArrayList<TableRef>();
		if (rs != null && rs.size() > 0) {
			for (RoomResponse r : rs) {
				RoomSettings room = r.getRoom();
				if (room != null) {
					Integer size = room.getSize();
					if (size == null)
						size = 0;
					SimpleTableRef ref = new SimpleTableRef(room.getRoomId(), size);
					Integer ba = room.getStakes();
					if (ba != null)
						ref.setBetAmount(ba);
					if (room.getUserCount() != null)
						ref.setUserCount(room.getUserCount());
					if (room.getPlaying() != null)
						ref.setPlay(room.getPlaying());
					else
						ref.setPlay(false);
					if (room.getLocked() != null)
						ref.setLocked(room.getLocked());
					lst.add(ref);
					if (room.getGameRuleType() != null)
						ref.setType(room.getGameRuleType());
				}
			}
		}
		return lst;
	}

	/**
	 * Unlike the add path, size and user count are passed through without null checks; a missing
	 * playing flag still becomes false, and the type is set after adding, as in
	 * getRoomAddfromPBRoom.
	 */
	private List<TableRef> fromPBRoom(List<RoomSettings> rs) {
		List<TableRef> lst = new ArrayList<TableRef>();
		if (rs != null)
			for (RoomSettings s : rs) {
				SimpleTableRef ref = new SimpleTableRef(s.getRoomId(), s.getSize());
				ref.setUserCount(s.getUserCount());
				Integer ba = s.getStakes();
				if (ba != null)
					ref.setBetAmount(ba);
				if (s.getLocked() != null)
					ref.setLocked(s.getLocked());
				if (s.getPlaying() != null)
					ref.setPlay(s.getPlaying());
				else
					ref.setPlay(false);
				lst.add(ref);
				if (s.getGameRuleType() != null)
					ref.setType(s.getGameRuleType());
			}
		return lst;
	}

	/**
	 * SFS2xRoomInf wraps the decoded RoomMessage as the TableRef.
	 */
	private TableRef fromSFSRoom(RoomMessage bean) {
		TableRef ref = new SFS2xRoomInf(bean);
		return ref;
	}

	/**
	 * Adapts process to the list-based API: a non-null event becomes a fixed-size one-element list
	 * from Arrays.asList, and a null event passes through as null instead of an empty list.
	 */
	@Override
	public List<ServerEvent> v2Process(String message, ISFSObject params) {
		ServerEvent e = process(message, params);
		if (e != null) {
			List<ServerEvent> events = Arrays.asList(e);
			return events;
		} else
			return null;
	}
}
