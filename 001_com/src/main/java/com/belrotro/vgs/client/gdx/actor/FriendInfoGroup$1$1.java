/*
 * A Runnable that captures one avatar and its picture bytes, so the setPicture call can run later
 * on whatever thread executes it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.belrotro.vgs.client.core.avatar.Avatar;

/**
 * Hands one buddy's downloaded picture to its avatar on the render thread; the avatar's view
 * then shows it.
 */
class FriendInfoGroup$1$1 implements Runnable {

	final FriendInfoGroup$1 task;

	final Avatar avatar;

	final byte[] avatarPicture;

	FriendInfoGroup$1$1(FriendInfoGroup$1 task, Avatar avatar, byte[] avatarPicture) {
		this.task = task;
		this.avatar = avatar;
		this.avatarPicture = avatarPicture;
	}

	@Override
	public void run() {
		// Hands over the captured array as it is; this class makes no copy of it.
		avatar.setPicture(avatarPicture);
	}
}
