/*
 * Lets the player drag an actor around the stage, snaps it toward a side when the touch is
 * released, and opens the game popup on tap.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.belrotro.vgs.common.server.constant.GameType;

class GestureListener extends ActorGestureListener {
    final TLMNGameState gameState;
    float xMove;
    float yMove;
    boolean pan = false;

    GestureListener(TLMNGameState gameState) {
	this.gameState = gameState;
    }

    @Override public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
	event.getTarget().moveBy(deltaX, deltaY);
	this.xMove = event.getTarget().getX();
	this.yMove = event.getTarget().getY();
	this.pan = true;
    }

    @Override public void tap(InputEvent event, float x, float y, int count, int button) {
	this.gameState.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().show(this.gameState.stage, this.gameState.currentAvatarStore, GameType.TLMN,
		(long) this.gameState.getTableMoney(), null);
    }

    @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	// Compares the gap to the right edge (maxX minus x) with the gap to the top (240 minus y). For
	// example, a ratio of 1.5 gives maxX 360; at x 300 and y 100, 60 < 140, so x snaps right to
	// 328 while y stays at 100.
	float maxX = this.gameState.screenInfo.getWHRatio() * 240.0F;
	if ((maxX - this.xMove) < 240.0F - this.yMove) {
	    if (this.xMove < maxX / 2.0F) {
		this.xMove = 0.0F;
	    } else {
		this.xMove = maxX - 32.0F;
	    }
	} else {
	    if (this.yMove < 120.0F) {
		this.yMove = 0.0F;
	    } else {
		this.yMove = 208.0F;
	    }
	}
	// The animation runs only once a pan has set the flag, so a tap before any drag leaves the
	// actor where it is.
	if (this.pan) {
	    event.getTarget().addAction(Actions.moveTo(this.xMove, this.yMove, 0.5F));
	}
    }
}
