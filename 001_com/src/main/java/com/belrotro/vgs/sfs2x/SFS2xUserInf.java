/*
 * Adapts a SmartFox user to UserInf by asking the held user for its name on every call, so the
 * name is never cached.
 */
package com.belrotro.vgs.sfs2x;

import com.belrotro.vgs.client.api.domain.UserInf;

import sfs2x.client.entities.User;

/**
 * User information backed by a SmartFox user.
 */
public class SFS2xUserInf extends UserInf {

	private final User user;

	public SFS2xUserInf(User user) {
		this.user = user;
	}

	@Override
	public String getName() {
		return user.getName();
	}
}
