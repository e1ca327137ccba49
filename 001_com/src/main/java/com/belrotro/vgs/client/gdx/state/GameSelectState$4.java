package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Draggable launcher: a pan moves the target, a tap opens sysaRioGamePopup, and a release snaps the
 * target to an edge.
 */
class GameSelectState$4 extends ActorGestureListener {

	/**
	 * Set by the first pan; touchUp animates the actor only once this is true.
	 */
	boolean pan = false;
	/**
	 * Last actor position seen by pan, in parent coordinates; touchUp overwrites one of the two
	 * with the snap target.
	 */
	float xMove;
	float yMove;

	GameSelectState$4(GameSelectState state) {
		outer = state;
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
		outer.sysaRioGamePopup.toFront();
		outer.sysaRioGamePopup.show(outer.stage, outer.avatarQuery, null, null, null);

	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		float maxWidth = 240f * outer.screenInfo.getWHRatio();
		float o = maxWidth - xMove;
		float t = 240f;
		// Compares the distance to the right bound with the distance to y 240; the smaller one
		// decides whether x or y snaps. Example: with getWHRatio() 1.5, maxWidth is 360, and xMove
		// 300 with yMove 100 gives o = 60 < 140, so x snaps to 360 - 32 = 328 and y stays at 100.
		if ((o < t - yMove)) {
			//x
			if (xMove < maxWidth / 2)
				xMove = 0;
			else
				xMove = maxWidth - 32f;
		} else {
			//y
			if (yMove < 120f)
				yMove = 0;
			else
				yMove = 208f;

		}

		if (pan)
			event.getTarget().addAction(Actions.moveTo(xMove, yMove, 0.5f));

	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
	}

	final GameSelectState outer;

}
