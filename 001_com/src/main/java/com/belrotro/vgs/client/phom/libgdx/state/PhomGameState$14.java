/*
 * Gesture listener for a draggable floating button. pan drags the target with the finger, tap
 * opens the game popup for the current avatar, and touchUp snaps the button to an edge.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.belrotro.vgs.common.server.constant.GameType;

class PhomGameState$14 extends ActorGestureListener {
    /**
     * Last target position after a drag, kept so touchUp can choose an edge.
     */
    float xMove;
    float yMove;
    boolean pan = false;

    final PhomGameState phomGameState;

    PhomGameState$14(PhomGameState state) {
        super();
        this.phomGameState = state;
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
        phomGameState.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().show(phomGameState.stage, phomGameState.currentAvatarQuery, GameType.PHOM, (long) phomGameState.getTableMoney(), null);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The screen is treated as 240 units tall, so its width is the width-to-height ratio times
        // 240.
        float w = phomGameState.screenInfo.getWHRatio() * 240f;
        // xét cạnh trái, phải
        if (w - xMove < 240f - yMove) {
            if (xMove < w / 2) { // gần trái
                xMove = 0;
            } else { // gần phải
                xMove = w - 32f;
            }
        }
        // xét cạnh dưới, trên
        else {
            if (yMove < 120f) { // gần dưới
                yMove = 0;
            } else { // gần trên
                yMove = 240f - 32f;
            }
        }
        // A plain tap also fires touchUp, so nothing moves unless a pan has happened. The 32
        // subtracted above keeps a 32-unit button inside the right and top edges.
        if (pan) {
            event.getTarget().addAction(Actions.moveTo(xMove, yMove, 0.5f));
        }
    }
}
