/*
 * Click handler for the decline icon of one row in FriendMessageInfoGroup. It sends a decline
 * reply for that buddy through the group's commandSender and shows the group's loading dialog on
 * the group's stage.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendMessageDeclineListener extends ClickListener {

    final FriendMessageInfoGroup friendsGroup;
    final WebBuddy webFriend;

    final Image noBtn;

    final Image yesBtn;

    FriendMessageDeclineListener(FriendMessageInfoGroup friendsGroup, WebBuddy webFriend, Image noBtn, Image yesBtn) {
        this.friendsGroup = friendsGroup;
        this.webFriend = webFriend;
        this.noBtn = noBtn;
        this.yesBtn = yesBtn;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // "D" is the reply code for declining, paired with "A" in the accept listener.
        friendsGroup.commandSender.confirmBuddyRequest(webFriend.getUserId(), "D");
        friendsGroup.progressDialog.showLoading(friendsGroup.getStage(), "");
        // Only the later call on each button sets its final state: the decline icon ends disabled
        // and the accept icon ends enabled.
        noBtn.setTouchable(Touchable.enabled);
        yesBtn.setTouchable(Touchable.disabled);
        noBtn.setTouchable(Touchable.disabled);
        yesBtn.setTouchable(Touchable.enabled);
    }
}
