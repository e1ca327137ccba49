/*
 * Click handler for a friend row's invite icon that joins the friend's table, either directly or
 * through a join dialog when the table is locked.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendInfoGroup$2 extends ClickListener {

	final FriendInfoGroup group;

	final WebBuddy webFriend;

	FriendInfoGroup$2(FriendInfoGroup group, WebBuddy webFriend) {
		this.group = group;
		this.webFriend = webFriend;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A null lock flag counts as unlocked; a locked table opens TableJoinerWithFriendGroup on
		// the group's stage, otherwise joinWithFriend is sent with the group's pass.
		if (webFriend.getIsLock() != null && webFriend.getIsLock()) {
			new TableJoinerWithFriendGroup(
					group.screenInfo, group.assetManager, group.commandSender,
					group.progressDialog).show(group.getStage(),
					webFriend.getUsername());
		} else {
			group.commandSender.joinWithFriend(
					webFriend.getUsername(), group.pass);
		}
	}
}
