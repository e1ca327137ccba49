/*
 * Lets a target actor be dragged and snapped to an edge of a 240-high area whose width is 240
 * times the screen's width/height ratio. pan moves the actor and records its position and a flag;
 * touchUp picks an edge from that position. A tap opens the Sam game popup with the current avatar
 * query and the table money.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.belrotro.vgs.common.server.constant.GameType;

class SamGameStateGestureListener extends ActorGestureListener {

    /**
     * Set by pan and never cleared here, so after the first drag every later touchUp also
     * animates.
     */
    boolean pan = false;
    float xMove;
    float yMove;
    final SamGameState gameState;

    SamGameStateGestureListener(SamGameState gameState) {

        this.gameState = gameState;

    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        event.getTarget().moveBy(deltaX, deltaY);
        xMove = event.getTarget().getX();
        yMove = event.getTarget().getY();
        pan = true;
    }

    public void tap(InputEvent event, float x, float y, int count, int button) {
        // The table money is cast to long, dropping any fraction.
        gameState.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().show(gameState.stage, gameState.currentAvatarQuery, GameType.SAM, (long) gameState.getTableMoney(), null);

    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // snap the dragged actor to the nearest screen edge
        float wtable = 240 * gameState.screenInfo.getWHRatio();
        float htable = 240;
        // Compares the gap to the right edge with the gap to the top edge; the smaller gap chooses
        // which axis snaps, and the other coordinate keeps its dragged value. Example: ratio 1.5
        // gives wtable 360, and xMove 300, yMove 50 gives 60 < 190. Since 300 ≥ 180, xMove becomes
        // 328.
        if (wtable - xMove < htable - yMove) {
            float widtable = wtable / 2;
            if (xMove < widtable) {
                xMove = 0;
            } else {
                xMove = wtable - 32;

            }
        } else {
            float heitable = htable / 2;
            if (yMove < heitable) {
                yMove = 0;
            } else {
                yMove = htable - 32;

            }
        }

        if (pan)
            event.getTarget().addAction(Actions.moveTo(xMove, yMove, 0.5f));
    }

}
