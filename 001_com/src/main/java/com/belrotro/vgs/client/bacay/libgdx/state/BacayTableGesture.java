/*
 * Gesture listener for a draggable table actor. Pans move the actor and record where it ends up.
 * Touch-up snaps that position to the nearest side edge or top/bottom edge, and a tap opens the
 * game popup.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.belrotro.vgs.common.server.constant.GameType;

class BacayTableGesture extends ActorGestureListener {

    /**
     * Position of the dragged actor after the last pan; touchUp overwrites these with the snapped
     * values.
     */
    float xMove, yMove;

    final BacayGameState gameState;

    /**
     * Set by pan so that touchUp animates only after a drag.
     */
    boolean pan = false;

    BacayTableGesture(BacayGameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {

        event.getTarget().moveBy(deltaX, deltaY);
        xMove = event.getTarget().getX();
        yMove = event.getTarget().getY();
        pan = true;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        // Shows the popup with the current avatar query, GameType.TLMN and the table money
        // truncated to long.
        gameState.gameTableSelectState.getGameSelectState().getSysaRioGamePopup()
                .show(gameState.stage, gameState.currentAvatarQuery, GameType.TLMN, (long) gameState.getTableMoney(), null);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Example: with a width/height ratio of 1.5, xenter is 360; at xMove 300 and yMove 100, 60
        // is less than 140, so x snaps. Since 300 is not below 180, xMove becomes 328.
        float xenter = 240 * gameState.screenInfo.getWHRatio();
        if (xenter - xMove < 240 - yMove) {
            if (xMove < xenter / 2) {
                xMove = 0;
            } else {
                xMove = xenter - 32;
            }
        } else {
            // Vertical snap: below 120 it goes to 0, otherwise to 208.
            if (yMove < 120) {
                yMove = 0;
            } else {
                yMove = 208;
            }
        }
        if (pan) {
            // Slides the actor to the snapped position over half a second.
            event.getTarget().addAction(Actions.moveTo(xMove, yMove, 0.5f));
        }
    }
}
