/*
 * Handles a tap on an in-game avatar. For an occupied seat it works out that player's friendship
 * status from the game state's buddy lists and shows the user info popup. For an empty seat it
 * either calls getLobbyUser on the command sender or shows a fixed message.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNAbstractHandActor;
import com.belrotro.vgs.client.web.api.BuddyStatus;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;

class AvatarClickListener extends ClickListener {
    final TLMNGameState gameState;
    final InGameAvatarActor inGameAvatar;

    AvatarClickListener(TLMNGameState gameState, InGameAvatarActor inGameAvatar) {
	this.gameState = gameState;
	this.inGameAvatar = inGameAvatar;
    }

    @Override public void clicked(InputEvent event, float x, float y) {
	Avatar avatar = this.inGameAvatar.getAvatar();
	if (avatar != null) {
	    // Status starts as REQUEST, and the three loops run in order with each match overwriting
	    // it, so buddies beat sent names, which beat received requests; for example, a name in
	    // both sent and buddies ends as FRIEND. Names match ignoring case.
	    int status = BuddyStatus.REQUEST.getIntValue();
	    if (this.gameState.buddiesReceive != null && this.gameState.buddiesReceive.size() > 0) {
		for (WebBuddy buddy : this.gameState.buddiesReceive
		     ) {
		    if (buddy.getUsername().equalsIgnoreCase(avatar.getUsername())) {
			status = BuddyStatus.FRIEND.getIntValue();
			break;

		    }
		}
	    }
	    if (this.gameState.buddiesSentName != null && this.gameState.buddiesSentName.size() > 0) {
		for (String username : this.gameState.buddiesSentName
		     ) {
		    if (username.equalsIgnoreCase(avatar.getUsername())) {
			status = BuddyStatus.SENT.getIntValue();
			break;

		    }
		}
	    }
	    if (this.gameState.buddies != null && this.gameState.buddies.size() > 0) {
		for (WebBuddy buddy : this.gameState.buddies
		     ) {
		    if (buddy.getUsername().equalsIgnoreCase(avatar.getUsername())) {
			status = BuddyStatus.FRIEND.getIntValue();
			break;
		    }
		}
	    }
	    boolean isOwner = false;
	    // The owner flag is set only when the current user's hand is the table owner and the room
	    // is still WAITING.
	    TLMNAbstractHandActor ownerHandActor = this.gameState.findByName(this.gameState.currentAvatar.getUsername());
	    if (ownerHandActor != null && ownerHandActor.isOwner() && this.gameState.tLMNRoomState == TLMNRoomState.WAITING)
		isOwner = true;

	    this.gameState.ingameUserInfoActor.show(this.gameState.getStage(), avatar, status, null, isOwner);
	} else {
	    // For an empty seat during WAITING with a known self, lobby users are fetched; otherwise
	    // the message is shown with a duration argument of 3.
	    if (this.gameState.tLMNRoomState == TLMNRoomState.WAITING && this.gameState.myself != null) {
		this.gameState.commonCommandSender.getLobbyUser();
	    } else
		this.gameState.loadingActor.showLoading(this.gameState.stage, "Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng", 3);
	}
    }
}
