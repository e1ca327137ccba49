/*
 * Read-only values (id, room id, game flag, max users) sit beside the values the setters change.
 * The view that answers to those changes is attached afterwards with setTableView and read back
 * with getTableView.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.List;

/**
 * A table (room) of the game channel; changes made through the setters are shown by its view.
 */
public interface TableRef {
	public int getId();

	public int getRoomId();

	public boolean isGame();

	public int getUserCount();

	public void setUserCount(int userCount);

	public int getMaxUsers();

	public boolean isLocked();

	public void setLocked(boolean locked);

	public int getBetAmount();

	public void setBetAmount(int betAmount);

	public String getOwnerName();

	public void setOwnerName(String ownerName);

	public int getGameState();

	public void setGameState(int gameState);

	/**
	 * Looks up a table variable by key; the result is untyped, so callers must cast it.
	 */
	public Object getVariable(String key);

	public List<TableUserRef> getUsers();

	public TableRefView getTableView();

	public void setTableView(TableRefView tableView);
}
