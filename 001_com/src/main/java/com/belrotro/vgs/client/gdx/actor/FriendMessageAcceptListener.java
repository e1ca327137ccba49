/*
 * Click handler for the accept icon of one row in FriendMessageInfoGroup. It sends an accept reply
 * for that buddy through the group's commandSender and shows the group's loading dialog on the
 * group's stage.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendMessageAcceptListener extends ClickListener {

    final FriendMessageInfoGroup friendsGroup;

    final WebBuddy webFriend;

    final Image yesBtn;

    final Image noBtn;

    FriendMessageAcceptListener(FriendMessageInfoGroup friendsGroup, WebBuddy webFriend, Image yesBtn, Image noBtn) {
        this.friendsGroup = friendsGroup;
        this.webFriend = webFriend;
        this.yesBtn = yesBtn;
        this.noBtn = noBtn;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // "A" is the reply code for accepting; the decline listener sends "D" for the same user
        // id.
        friendsGroup.commandSender.confirmBuddyRequest(webFriend.getUserId(), "A");
        friendsGroup.progressDialog.showLoading(friendsGroup.getStage(), "");
        // Only the later call on each button sets its final state: the accept icon ends disabled
        // and the decline icon ends enabled.
        yesBtn.setTouchable(Touchable.enabled);
        yesBtn.setTouchable(Touchable.disabled);
        noBtn.setTouchable(Touchable.disabled);
        noBtn.setTouchable(Touchable.enabled);
    }
}
