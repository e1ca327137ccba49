/*
 * Handles a click on an in-game avatar seat. For an occupied seat it works out the viewer's
 * relation to that player from the three buddy lists on the shared BacayGameState and opens the
 * user-info panel. For an empty seat it either calls getLobbyUser on the command sender or shows a
 * message, depending on the room state.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import java.util.List;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.web.api.BuddyStatus;
import com.belrotro.vgs.client.web.api.WebBuddy;

class BacayAvatarClick extends ClickListener {
    final BacayGameState gameState;

    final InGameAvatarActor inGameAvatar;

    BacayAvatarClick(BacayGameState gameState, InGameAvatarActor inGameAvatar) {
        this.gameState = gameState;
        this.inGameAvatar = inGameAvatar;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Avatar avatar = inGameAvatar.getAvatar();
        if (avatar != null) {
            // The relation starts as REQUEST and the three scans below run in order, each
            // overwriting it on a match, so FRIEND wins over SENT, which wins over REQUEST; a name
            // in both buddiesSentName and buddies ends as FRIEND.
            int buddyId = BuddyStatus.REQUEST.getIntValue();
            if (gameState.buddiesReceive != null && gameState.buddiesReceive.size() > 0) {
                for (WebBuddy match : (List<WebBuddy>) gameState.buddiesReceive) {
                    // Names are compared ignoring case, and each scan stops at its first match.
                    if (match.getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        buddyId = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            if (gameState.buddiesSentName != null && gameState.buddiesSentName.size() > 0) {
                for (String match : (List<String>) gameState.buddiesSentName) {
                    if (match.equalsIgnoreCase(avatar.getUsername())) {
                        buddyId = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }
            if (gameState.buddies != null && gameState.buddies.size() > 0) {
                for (WebBuddy buddy : (List<WebBuddy>) gameState.buddies) {
                    if (buddy.getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        buddyId = BuddyStatus.FRIEND.getIntValue();
                        break;
                    }
                }
            }
            // main is true only when the viewer's own hand is found, owns the table and the room
            // is still WAITING; it is passed to the info panel.
            BacayAbstractHandActor currentHand = gameState.findByName(gameState.currentAvatar.getUsername());
            boolean main = currentHand != null && currentHand.isOwner() && gameState.bacayRoomState == BacayRoomState.WAITING;
            // The timer is sent behind other actors before the panel is shown with it.
            gameState.timeLeft.toBack();
            gameState.ingameUserInfoActor.show(gameState.getStage(), avatar, buddyId, null, main, gameState.timeLeft);
        } else {
            // An empty seat asks for lobby users only while waiting and when the viewer's own hand
            // is known; otherwise the loading actor shows a message with argument 3.
            if (gameState.bacayRoomState == BacayRoomState.WAITING && gameState.myself != null) {
                gameState.commonCommandSender.getLobbyUser();
            } else {
                gameState.loadingActor.showLoading(gameState.stage, "Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng", 3);
            }
        }
    }
}
