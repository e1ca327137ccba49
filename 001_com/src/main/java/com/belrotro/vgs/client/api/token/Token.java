/*
 * Serializable session token for a user: it holds the user reference, avatar, money, session id,
 * history and server lists, plus feature flags. The one-argument constructor builds a session-only
 * token with no user, so the user accessors return 0 or null for it. The full constructor also
 * derives SessionCredentials from the user's name and id. Avatar, money, servers and the Boolean
 * flags can change after construction, and each flag stays null until its setter runs.
 */
package com.belrotro.vgs.client.api.token;

import com.google.common.base.MoreObjects;
import com.belrotro.vgs.common.api.SessionCredentials;
import com.belrotro.vgs.common.api.UserRef;

import java.io.Serializable;
import java.util.List;

public class Token implements Serializable {
	private static final long serialVersionUID = 1L;

	private final SessionCredentials sessionCredentials;
	private final UserRef userRef;
	private String avatar;
	private final String sessionId;
	private final List userHistoryRefs;
	private Long money;
	private List sfsServers;
	private Boolean transferXuDisabled;

	public Boolean getTransferXuDisabled() {
		return transferXuDisabled;
	}

	public void setTransferXuDisabled(Boolean transferXuDisabled) {
		this.transferXuDisabled = transferXuDisabled;
	}

	public Boolean getGiftCodeDisabled() {
		return giftCodeDisabled;
	}

	public void setGiftCodeDisabled(Boolean giftCodeDisabled) {
		this.giftCodeDisabled = giftCodeDisabled;
	}

	private Boolean giftCodeDisabled;

	public Token(String sessionId) {
		// All user-derived fields stay null, so getSessionCredentials and getUserRef return null
		// for such a token.
		this.sessionCredentials = null;
		this.userRef = null;
		this.avatar = null;
		this.sessionId = sessionId;
		this.userHistoryRefs = null;
		this.money = null;
		this.sfsServers = null;
	}

	public Token(UserRef userRef, String avatar, Long money, String sessionId,
			List userHistoryRefs, List sfsServers) {
		this.userRef = userRef;
		this.avatar = avatar;
		this.sessionId = sessionId;
		this.userHistoryRefs = userHistoryRefs;
		this.money = money;
		this.sfsServers = sfsServers;

		// userRef is read here, so a null userRef throws NullPointerException. Empty strings are
		// passed in the third and fifth credential positions.
		this.sessionCredentials = new SessionCredentials(userRef.getUsername(),
				userRef.getUserId(), "", this.sessionId, "");

	}

	public SessionCredentials getSessionCredentials() {
		return sessionCredentials;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * Returns 0 instead of failing when the token was built from a session id alone.
	 */
	public int getUserId() {
		return userRef != null ? userRef.getUserId() : 0;
	}

	public String getUsername() {
		return userRef != null ? userRef.getUsername() : null;
	}

	public String getMobile() {
		return userRef != null ? userRef.getMobile() : null;
	}

	public String getFullname() {
		return userRef != null ? userRef.getFullname() : null;
	}

	public UserRef getUserRef() {
		return userRef;
	}

	public String getSessionId() {
		return sessionId;
	}

	public List getUserHistoryRefs() {
		return this.userHistoryRefs;
	}

	public Long getMoney() {
		return money;
	}

	public List getSfsServers() {
		return sfsServers;
	}

	public void setSfsServers(List sfsServers) {
		this.sfsServers = sfsServers;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMoney(Long money) {
		this.money = money;
	}

	private Boolean canChangePass;

	public Boolean getCanChangePass() {
		return canChangePass;
	}

	public void setCanChangePass(Boolean canChangePass) {
		this.canChangePass = canChangePass;
	}

	private Boolean canChangeAvatar;

	public Boolean getCanChangeAvatar() {
		return canChangeAvatar;
	}

	public void setCanChangeAvatar(Boolean canChangeAvatar) {
		this.canChangeAvatar = canChangeAvatar;
	}

	@Override
	public String toString() {
		// Only user, avatar and session go into the string; money, the lists and the flags are
		// left out.
		return MoreObjects.toStringHelper(this) //
				.add("user", userRef) //
				.add("avatar", avatar) //
				.add("session", sessionId) //
				.toString();
	}

}
