/*
 * Click handler for a request's accept icon in FriendRequestGroup: it sends reply code "A" for the
 * buddy's user id, then closes the whole popup.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendRequestAcceptListener extends ClickListener {

        final FriendRequestGroup friendsGroup;

        final WebBuddy webFriend;

    FriendRequestAcceptListener(FriendRequestGroup friendsGroup, WebBuddy webFriend) {
        this.friendsGroup = friendsGroup;
        this.webFriend = webFriend;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        friendsGroup.commandSender.confirmBuddyRequest(webFriend.getUserId(), "A");
        // Removing the popup after one reply means each showing answers at most one request.
        friendsGroup.doHide();
    }
}
