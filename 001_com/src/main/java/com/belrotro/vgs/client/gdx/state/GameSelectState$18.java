/*
 * Runnable that plays the screen-change sound and slides the stage root back into view from the
 * left.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GameSelectState$18 implements Runnable {
	GameSelectState$18(GameSelectState state) {
		outer = state;
	}

	@Override
	public void run() {
		outer.changeScreenSound.play();
		// Both relative moves run together on the root. The first shifts it one screen width left
		// almost at once, and the second moves it right again over 0.3 seconds, so it ends where
		// it started.
		outer.stage.addAction(Actions.moveBy(-outer.screenInfo.getScreenWidth(), 0f, 0.001f));
		outer.stage.addAction(Actions.moveBy(+outer.screenInfo.getScreenWidth(), 0f, 0.3f));
	}

	final GameSelectState outer;
}
