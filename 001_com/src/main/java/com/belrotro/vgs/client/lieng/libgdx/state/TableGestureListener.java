/*
 * Lets the player drag the touched actor and snaps it to a screen edge on release. A tap opens the
 * game popup for the current avatar query, passing the table money as a long.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.belrotro.vgs.common.server.constant.GameType;

class TableGestureListener extends ActorGestureListener {

	float xMove;
	float yMove;
	boolean pan;
	final LiengGameState outer;
	TableGestureListener(LiengGameState lienggamestate) {
		super();
		this.outer = lienggamestate;
		pan = false;
	}

	/**
	 * Moves the target by the pan delta and records its new position for touchUp to snap.
	 */
	public void pan(InputEvent ie, float x, float y, float deltaX, float deltaY) {
		ie.getTarget().moveBy(deltaX, deltaY);
		xMove = ie.getTarget().getX();
		yMove = ie.getTarget().getY();
		pan = true;
	}

	public void tap(InputEvent event, float x, float y, int count, int button) {
		outer.gameTableSelectState.getGameSelectState().getSysaRioGamePopup().show(outer.stage, outer.currentAvatarQuery,GameType.LIENG,(long) outer.getTableMoney(),null);
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// rw is 240 scaled by the width-height ratio. For example, ratio 1.5 gives rw 360; xMove
		// 300 and yMove 50 give up 60 and bottom 190, so x snaps to 360 - 32 = 328 because 300 is
		// at least 180.
		float rw = 240f*outer.screenInfo.getWHRatio();
		float up = rw - xMove, bottom = 240f - yMove;
		// snap to the nearest screen edge
		if(up < bottom) {
			if(xMove < rw/2)
				xMove = 0;
			else xMove = rw - 32;
		} else {
			if(yMove < 120)
				yMove = 0;
			else yMove = 208;
		}
		// The snapped coordinates are stored back in xMove and yMove. The half-second move runs
		// only once pan has been set by a drag.
		if(pan) {
			event.getTarget().addAction(
					Actions.moveTo(xMove, yMove, 0.5f)
				);
		}
	}
}
