/*
 * Adapts a SmartFox room, or a room message, to the client's table reference. Built from a Room,
 * it copies bet, owner, id, game type and state out of room variables once, at construction, and
 * reads user counts, limits, users and lock state live from the room. Built from a RoomMessage, it
 * holds only the id, number, type and game type. Setters that change what a table shows notify the
 * attached TableRefView, so setTableView must be called before setUserCount, setLocked,
 * setOwnerName or setBetAmount.
 */
package com.belrotro.vgs.sfs2x;

import app.protocol.message.RoomMessage;

import com.google.common.base.MoreObjects;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.domain.table.TableRefView;
import com.belrotro.vgs.client.api.domain.table.TableUserRef;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;

import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.entities.variables.RoomVariable;

public class SFS2xRoomInf implements TableRef, Serializable {

	private static final long serialVersionUID = 8915772754240756962L;
	private TableRefView tableRefView;
	/**
	 * Null when built from a RoomMessage; the methods that read the room directly then throw
	 * NullPointerException, while getVariable returns null.
	 */
	private final Room room;
	private int roomId;
	private String gameType;
	private int gameState;
	/**
	 * roomNumber and roomType are set only by the message constructor or their setters; the Room
	 * constructor leaves both at 0.
	 */
	private int roomNumber;
	private int roomType;

	public int getRoomNumber() {
		return roomNumber;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setRoomNumber(int roomNumber) {
		this.roomNumber = roomNumber;
	}

	private int betAmt;
	private String ownerName;

	/**
	 * Each field is read only when its variable exists, so a missing one keeps its default of 0 or
	 * null. The casts unbox, so a present "$" or "ri" variable must hold a non-null Integer; only
	 * "rt" is checked for a null value.
	 */
	public SFS2xRoomInf(Room room) {
		this.room = room;
		if (room.containsVariable("$")) {
			betAmt = (Integer) this.getVariable("$");
		}
		if (room.containsVariable("ro")) {

			ownerName = (String) this.getVariable("ro");
		}
		if (room.containsVariable("ri")) {
			roomId = (Integer) this.getVariable("ri");
		}

		if (room.containsVariable("t")) {
			gameType = (String) this.getVariable("t");
		}
		if (room.containsVariable("rt")) {
			Integer rt = (Integer) this.getVariable("rt");
			if (rt != null) {
				this.gameState = rt;
			}
		}

	}

	public SFS2xRoomInf(RoomMessage info) {
		this.room = null;
		this.roomId = info.getRoomId();
		// The numeric game type is kept as text, so 4 becomes "4".
		this.gameType = String.valueOf(info.getGameType());
		this.gameState = info.getGameType();
		this.roomNumber = info.getRoomNumber();
		// A null room type falls back to 1, so this path never yields the 0 that a Room-built
		// instance has.
		if (info.getRoomType() != null) {
			this.roomType = info.getRoomType();
		} else {
			this.roomType = 1;
		}
	}

	public Object core() {
		return room;
	}

	@Override
	public void setTableView(TableRefView tableView) {
		this.tableRefView = tableView;
	}

	@Override
	public TableRefView getTableView() {
		return tableRefView;
	}

	@Override
	public int getUserCount() {
		return room.getUserCount();
	}

	@Override
	public int getMaxUsers() {
		return room.getMaxUsers();
	}

	@Override
	public int getId() {
		return roomId;
	}

	@Override
	public boolean isGame() {
		return room.isGame();
	}

	@Override
	public Object getVariable(String key) {
		if (room == null)
			return null;
		RoomVariable variable = room.getVariable(key);
		return variable == null ? null : variable.getValue();
	}

	@Override
	public List<TableUserRef> getUsers() {
		final List<User> sfsusers = room.getUserList();
		// Live view that wraps each room user as a table user
		return new AbstractList<TableUserRef>() {

			@Override
			public TableUserRef get(int index) {
				// Each call builds a new SFS2xTableUserRef, so two calls for one index return
				// distinct wrappers; the size and elements follow the list that getUserList
				// returned.
				User user = sfsusers.get(index);
				if (user == null) {
					throw new NullPointerException("user");
				}
				return new SFS2xTableUserRef(SFS2xRoomInf.this, user);
			}

			@Override
			public int size() {
				return sfsusers.size();
			}
		};
	}

	@Override
	public boolean isLocked() {
		return room.isPasswordProtected();
	}

	@Override
	public void setUserCount(int userCount) {
		// The argument is not stored, because the count is read live from the room; this only
		// tells the view to refresh.
		this.tableRefView.userCountChanged();
	}

	@Override
	public void setLocked(boolean isLock) {
		// Like setUserCount, the flag is not stored, since the lock state comes from the room's
		// password protection.
		this.tableRefView.lockChanged();
	}

	@Override
	public int getBetAmount() {
		return this.betAmt;
	}

	@Override
	public String getOwnerName() {
		return this.ownerName;
	}

	@Override
	public int getGameState() {
		return this.gameState;
	}

	@Override
	public void setGameState(int gameState) {

		// Unlike the owner and bet setters, this raises no view notification.
		this.gameState = gameState;

	}

	@Override
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
		this.tableRefView.ownerChanged();
	}

	@Override
	public void setBetAmount(int betAmount) {
		this.betAmt = betAmount;
		this.tableRefView.betChanged();

	}

	/**
	 * Equality and hash follow the wrapped room alone, or the room id when built from a message;
	 * cached fields such as betAmt or ownerName take no part.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof SFS2xRoomInf)) {
			return false;
		}
		SFS2xRoomInf that = (SFS2xRoomInf) object;
		if (this.room == null || that.room == null) {
			return this.room == that.room && this.roomId == that.roomId;
		}
		return that.room.equals(this.room);
	}

	@Override
	public int hashCode() {
		return room == null ? roomId : room.hashCode();
	}

	public int getBetAmt() {
		return betAmt;
	}

	/**
	 * Writes the same field as setBetAmount, but without notifying the view.
	 */
	public void setBetAmt(int betAmt) {
		this.betAmt = betAmt;
	}

	@Override
	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	@Override
	public String toString() {
		// With gameType "4", id 12 and roomNumber 3, this yields Room{gameType=4, id=12,
		// roomNumber=3}ABC; only a null gameType is omitted, because the ints are never null.
		return MoreObjects.toStringHelper("Room").add("gameType", gameType).add("id", roomId)
				.add("roomNumber", roomNumber).omitNullValues().toString() + "ABC";
	}

}
