/*
 * Describes one game by name, display name, short name, enabled flag and game type, all set once
 * in the constructor. No setters exist, so a GameId does not change after it is built.
 */
package com.belrotro.vgs.client.api.domain;

import com.belrotro.vgs.common.server.constant.GameType;

public class GameId {

	private final String name;
	private final String displayName;
	private final String shortName;
	private final boolean enable;
	private GameType gameType;

	public GameId(String sfsName, String displayName, String shortName,
			boolean enable, GameType gameType) {
		// The sfsName argument becomes name, the only field that equals and toString use.
		this.name = sfsName;
		this.displayName = displayName;
		this.shortName = shortName;
		this.enable = enable;
		this.gameType = gameType;
	}

	public GameType getGameType() {
		return gameType;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getShortName() {
		return shortName;
	}

	public boolean isEnable() {
		return enable;
	}

	@Override
	public boolean equals(Object obj) {
		// Two GameIds are equal when their names match, whatever their other fields hold. Any
		// other object, including null, falls back to identity.
		if (obj instanceof GameId) {
			GameId remote = (GameId) obj;
			return name.equals(remote.name);
		} else {
			return super.equals(obj);
		}
	}

	@Override
	public String toString() {
		return String.format("Game[%s]", name);
	}
}
