/*
 * Click handler for a friend row's coin icon, which passes that friend's username to the static
 * FriendPanelActor.setPushXU.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.actor.userinfo.friend.FriendPanelActor;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendInfoGroup$4 extends ClickListener {

	final FriendInfoGroup group;

	final WebBuddy webFriend;

	FriendInfoGroup$4(FriendInfoGroup group, WebBuddy webFriend) {
		this.group = group;
		this.webFriend = webFriend;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Nothing on this group changes; only the username reaches FriendPanelActor.
		FriendPanelActor.setPushXU(webFriend.getUsername());

	}
}
