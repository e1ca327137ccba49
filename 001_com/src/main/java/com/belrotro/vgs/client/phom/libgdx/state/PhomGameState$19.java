/*
 * Click handler on a seat avatar. For an occupied seat it works out the friendship status with
 * that player and opens the user-info panel. For an empty seat it either asks the server for lobby
 * users to invite or shows a notice that the table is busy.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomAbstractHandActor;
import com.belrotro.vgs.client.web.api.BuddyStatus;
import com.belrotro.vgs.client.web.api.WebBuddy;

class PhomGameState$19 extends ClickListener {
    final InGameAvatarActor inGameAvatar;

    final PhomGameState phomGameState;

    PhomGameState$19(PhomGameState state, InGameAvatarActor inGameAvatar) {
        super();
        this.phomGameState = state;
        this.inGameAvatar = inGameAvatar;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        Avatar avatar = inGameAvatar.getAvatar();
        if (avatar != null) {
            // REQUEST is the default, for a player who appears on none of the three lists.
            int buddyStatus = BuddyStatus.REQUEST.getIntValue();

            // check is buddy receive status
            if (phomGameState.buddiesReceive != null && phomGameState.buddiesReceive.size() > 0) {
                // Usernames are compared without regard to case in all three loops.
                for (WebBuddy buddy : phomGameState.buddiesReceive) {
                    if (buddy.getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        buddyStatus = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }

            // check is buddy sent status
            if (phomGameState.buddiesSentName != null && phomGameState.buddiesSentName.size() > 0) {
                for (String name : phomGameState.buddiesSentName) {
                    if (name.equalsIgnoreCase(avatar.getUsername())) {
                        buddyStatus = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }

            // check is buddy status
            if (phomGameState.buddies != null && phomGameState.buddies.size() > 0) {
                // The friend list is checked last, so it overrides any SENT result. Example: a
                // name found in both buddiesSentName and buddies ends up as FRIEND.
                for (WebBuddy buddy : phomGameState.buddies) {
                    if (buddy.getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        buddyStatus = BuddyStatus.FRIEND.getIntValue();
                        break;
                    }
                }
            }

            // This looks up the viewer's own hand, not the clicked player's, to decide what the
            // viewer may do.
            PhomAbstractHandActor hand = phomGameState.findByName(phomGameState.currentAvatar.getUsername());
            // The call-another option is offered only when the viewer owns the table and the room
            // is still waiting for a match.
            boolean isShowCallAnother = null != hand && hand.isOwner() && phomGameState.phomRoomState == PhomRoomState.WAITING;
            phomGameState.ingameUserInfoActor.show(phomGameState.getStage(), avatar, buddyStatus, null, isShowCallAnother);
        } else {
            // An empty seat can be filled only between games, and only after the local player is
            // known.
            if (phomGameState.phomRoomState == PhomRoomState.WAITING && phomGameState.myself != null) {
                phomGameState.commonCommandSender.getLobbyUser();
            } else {
                // During a game the invite is refused with a three-unit notice that the table is
                // playing.
                phomGameState.loadingActor.showLoading(phomGameState.stage, "Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng", 3);
            }
        }
    }
}
