/*
 * Click handler for a friend row's delete icon that asks for confirmation through the group's
 * WarningActor and leaves the removal itself to FriendInfoGroup$3$1.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.web.api.WebBuddy;

import java.util.Arrays;

class FriendInfoGroup$3 extends ClickListener {

	final FriendInfoGroup group;

	final WebBuddy webFriend;

	final Image delBtn;

	FriendInfoGroup$3(FriendInfoGroup group, WebBuddy webFriend, Image delBtn) {
		this.group = group;
		this.webFriend = webFriend;
		this.delBtn = delBtn;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The yes/no dialog gets a runnable holding this listener, so the removal reads webFriend
		// and delBtn from here.
		group.warningActor.showWarningYesNo(group.getStage(),
				Arrays.asList(new String[] { "Bạn có muốn xoá không ?" }),
				new FriendInfoGroup$3$1(this));
	}
}
