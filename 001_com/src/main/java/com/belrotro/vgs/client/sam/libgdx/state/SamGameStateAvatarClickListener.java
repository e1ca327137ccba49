/*
 * Handles a click on an in-game avatar seat. When a player occupies it, the listener derives a
 * buddy status from three lists on the game state and computes isChusban from seat ownership and
 * room state. It then opens the user-info popup. When the seat is empty, it asks for lobby users
 * if the room is waiting and myself is set; otherwise it shows a message that the table is
 * playing.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import java.util.List;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamAbstractHand;
import com.belrotro.vgs.client.web.api.BuddyStatus;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.game.sam.share.SamRoomState;

class SamGameStateAvatarClickListener extends ClickListener {
    final SamGameState gameState;
    final InGameAvatarActor inGameAvatar;

    SamGameStateAvatarClickListener(SamGameState gameState, InGameAvatarActor inGameAvatar) {

        this.gameState = gameState;
        this.inGameAvatar = inGameAvatar;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Avatar avatar = inGameAvatar.getAvatar();
        if (avatar != null) {
            // Starts as REQUEST and stays that way when no list holds the clicked username.
            int isFriend = BuddyStatus.REQUEST.getIntValue();
            // The three scans run in order and each overwrites the last, so FRIEND beats SENT,
            // which beats REQUEST. Names match case-insensitively, and a match in buddiesReceive
            // yields SENT just like buddiesSentName. A null or empty list is skipped.
            if (gameState.buddiesReceive != null && gameState.buddiesReceive.size() > 0
                    ) {

                for (WebBuddy h : (List<WebBuddy>) gameState.buddiesReceive) {
                    if (h.getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        isFriend = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }

            if (gameState.buddiesSentName != null && gameState.buddiesSentName.size() > 0
                    ) {
                for (String s : (List<String>) gameState.buddiesSentName) {
                    if (s.equalsIgnoreCase(avatar.getUsername())) {
                        isFriend = BuddyStatus.SENT.getIntValue();
                        break;
                    }
                }
            }

            if (gameState.buddies != null && gameState.buddies.size() > 0) {
                for (WebBuddy b : (List<WebBuddy>) gameState.buddies) {
                    if (b.getUsername().equalsIgnoreCase(avatar.getUsername())) {
                        isFriend = BuddyStatus.FRIEND.getIntValue();
                        break;
                    }
                }

            }


            boolean isMe = false;
            // Ownership comes from the hand named by currentAvatar, not from the clicked avatar.
            // If no such hand exists, isMe stays false.
            SamAbstractHand hand = gameState.findByName(gameState.currentAvatar.getUsername());
            if (hand != null) {
                isMe = hand.isOwner();
            }

            // True only when that hand is the owner and the room is WAITING.
            boolean isChusban = isMe && gameState.samRoomState == SamRoomState.WAITING;
            gameState.ingameUserInfoActor.show(gameState.getStage(), avatar, isFriend, null, isChusban);

        } else {
            // Empty seat: WAITING with myself known requests lobby users; any other state falls
            // through to the busy message.
            if (gameState.samRoomState == SamRoomState.WAITING && gameState.myself != null) {
                gameState.commonCommandSender.getLobbyUser();

            } else {
                // The message tells the user the table is playing and to wait for the game to end
                // before inviting someone; 3 is passed as showLoading's last argument.
                gameState.loadingActor.showLoading(gameState.stage, "Bàn đang chơi." + "Chờ game kết thúc để mời bạn chơi cùng", 3);
            }

        }
    }
}
