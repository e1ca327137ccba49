/*
 * Holds a table's listing data in plain fields. The id and capacity are fixed at construction,
 * while the user count, lock, stakes, owner, state and invitation details are updated through
 * setters. The TableRef methods meant for a live room answer with fixed values: getRoomId repeats
 * the id, isGame is always true, getVariable returns null and getUsers returns an empty list.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.Collections;
import java.util.List;

/**
 * A table as a room list or an invitation describes it, without a live room behind it.
 */
public class SimpleTableRef implements TableRef {
	private final int id;
	private final int maxUsers;
	/**
	 * The mutable fields start at Java defaults (0, false or null) until a setter runs.
	 */
	private int userCount;
	private boolean locked;
	private boolean play;
	private int betAmount;
	private String ownerName;
	private int gameState;
	private String type;
	private String gameName;
	private String inviterName;
	/**
	 * Boxed, so an invitation without a gold amount leaves null.
	 */
	private Long inviterGold;
	private String inviterAvatar;
	/**
	 * Set from outside by setTableView, and null until then.
	 */
	private TableRefView tableView;

	public SimpleTableRef(int id, int maxUsers) {
		this.id = id;
		this.maxUsers = maxUsers;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getRoomId() {
		// Returns the same value as getId: the listing's id doubles as the room id.
		return id;
	}

	@Override
	public boolean isGame() {
		return true;
	}

	@Override
	public int getUserCount() {
		return userCount;
	}

	@Override
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	@Override
	public int getMaxUsers() {
		return maxUsers;
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isPlay() {
		return play;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}

	@Override
	public int getBetAmount() {
		return betAmount;
	}

	@Override
	public void setBetAmount(int betAmount) {
		this.betAmount = betAmount;
	}

	@Override
	public String getOwnerName() {
		return ownerName;
	}

	@Override
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	@Override
	public int getGameState() {
		return gameState;
	}

	@Override
	public void setGameState(int gameState) {
		this.gameState = gameState;
	}

	/**
	 * No room variables stand behind this table.
	 */
	@Override
	public Object getVariable(String key) {
		return null;
	}

	@Override
	public List<TableUserRef> getUsers() {
		// Returns an immutable shared empty list, so adding to it throws
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public TableRefView getTableView() {
		return tableView;
	}

	@Override
	public void setTableView(TableRefView tableView) {
		this.tableView = tableView;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getInviterName() {
		return inviterName;
	}

	public void setInviterName(String inviterName) {
		this.inviterName = inviterName;
	}

	public Long getInviterGold() {
		return inviterGold;
	}

	public void setInviterGold(Long inviterGold) {
		this.inviterGold = inviterGold;
	}

	public String getInviterAvatar() {
		return inviterAvatar;
	}

	public void setInviterAvatar(String inviterAvatar) {
		this.inviterAvatar = inviterAvatar;
	}
}
