/*
 * Click handler for a friend row's message icon that opens the group's push-message dialog
 * addressed to that friend.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendInfoGroup$5 extends ClickListener {

	final FriendInfoGroup group;

	final WebBuddy webFriend;

	FriendInfoGroup$5(FriendInfoGroup group, WebBuddy webFriend) {
        this.group = group;
        this.webFriend = webFriend;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Reads group.pushMessageGroup at click time, so after setData every row uses the instance
        // built for the last row; the username is set before show.
        group.pushMessageGroup.setUsername(webFriend
                .getUsername());
        group.pushMessageGroup.show(group.getStage());
    }
}
