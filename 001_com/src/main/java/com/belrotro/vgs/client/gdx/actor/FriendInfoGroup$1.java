/*
 * Background task that fetches one friend's avatar picture at size 128 from the group's
 * avatarDownloader and hands the bytes to the render thread through Gdx.app.postRunnable.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendInfoGroup$1 implements Runnable {

	final FriendInfoGroup group;

	final WebBuddy webFriend;

	final RectOutGameAvatarActor avatarActor;

	FriendInfoGroup$1(FriendInfoGroup group, WebBuddy webFriend,
			RectOutGameAvatarActor avatarActor) {
		this.group = group;
		this.webFriend = webFriend;
		this.avatarActor = avatarActor;
	}

	@Override
	public void run() {
		Avatar avatar = new Avatar(webFriend.getUsername());
		avatar.setAvatar(webFriend.getAvatar());
		byte[] avatarPicture = group.avatarDownloader.getAvatarPicture(avatar,
				128);
		if (avatarPicture != null)
			Gdx.app.postRunnable(new FriendInfoGroup$1$1(this, avatar, avatarPicture));
		// Runs whether or not a picture arrived, so the actor always receives the Avatar built
		// from the username and avatar value.
		avatarActor.setAvatar(avatar);
	}
}
