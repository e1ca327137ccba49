/*
 * Handles a click on an in-game avatar. When the actor holds an avatar, it works out the clicked
 * user's buddy status from three lists kept on the game state. It then opens the user info popup,
 * with owner actions when they apply. When the actor holds no avatar, it either requests the lobby
 * users or shows a fixed message through loadingActor, depending on room state.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;
import com.belrotro.vgs.client.web.api.BuddyStatus;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;

import java.util.Iterator;

class InGameAvatarClickListener extends ClickListener {

	final InGameAvatarActor inGameAvatar;
	final LiengGameState outer;
	InGameAvatarClickListener(com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState lienggamestate, final InGameAvatarActor inGameAvatar) {
		super();
		this.outer=lienggamestate;
		this.inGameAvatar = inGameAvatar;
	}

	public void clicked(InputEvent inputevent, float f, float f1) {
		Avatar avatar = inGameAvatar.getAvatar();
		if (avatar != null) {

			// Status starts as REQUEST and the lists are scanned in order, so a later match
			// overrides an earlier one: a name found in buddies ends as FRIEND even if it also
			// appears in the other two. Usernames compare case-insensitively.
			int codeActive = BuddyStatus.REQUEST.getIntValue();
			// A match in buddiesReceive gives SENT, the same code as a match in buddiesSentName.
			if (outer.buddiesReceive != null && outer.buddiesReceive.size() > 0) {
				for (Iterator iterator = outer.buddiesReceive.iterator(); iterator.hasNext();)
				{
					WebBuddy temp = (WebBuddy) iterator.next();
					if (temp.getUsername().equalsIgnoreCase(avatar.getUsername()))
					{
						codeActive = BuddyStatus.SENT.getIntValue();
						break;
					}
				}
			}
			if (outer.buddiesSentName != null && outer.buddiesSentName.size() > 0) {
				for (Iterator iterator = outer.buddiesSentName.iterator(); iterator.hasNext();)
				{
					String temp = (String) iterator.next();
					if (temp.equalsIgnoreCase(avatar.getUsername()))
					{
						codeActive = BuddyStatus.SENT.getIntValue();
						break;
					}
				}
			}

			if (outer.buddies != null && outer.buddies.size() > 0) {
				for (Iterator iterator = outer.buddies.iterator(); iterator.hasNext();) {
					WebBuddy temp = (WebBuddy) iterator.next();
					if (temp.getUsername().equalsIgnoreCase(avatar.getUsername()))
					{
						codeActive = BuddyStatus.FRIEND.getIntValue();
						break;
					}
				}
			}

			//Muon show chuc nang dinh nguoi choi thi phai la chinh chu
			LiengAbstractHandActor currentHand= outer.findByName(outer.currentAvatar.getUsername());
			// Owner actions are offered only when the viewer's own hand exists, is owner, and the
			// room is WAITING; in any other room state isOwner is false.
			boolean isOwner = currentHand!= null && currentHand.isOwner() && outer.liengRoomState==LiengRoomState.WAITING;
			// timeLeft is pushed to the back of its draw order before the popup opens, and is then
			// passed to show().
			outer.timeLeft.toBack();
			outer.ingameUserInfoActor.show(outer.getStage(), avatar, codeActive, null,isOwner,outer.timeLeft);
		} else {

			// The lobby users are requested only in a WAITING room with a non-null myself; in any
			// other case only the message is shown.
			if (outer.liengRoomState == LiengRoomState.WAITING
					&& outer.myself != null) {
				outer.commonCommandSender.getLobbyUser();
			} else {
				outer.loadingActor
				.showLoading(
						outer.stage,
						"Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng.",
						3);
			}

		}
	}
   
}
