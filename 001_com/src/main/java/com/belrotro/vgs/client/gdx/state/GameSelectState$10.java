/*
 * Click listener bound to the game-select state whose click handler has an empty body, so clicks
 * it receives produce no effect.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$10 extends ClickListener {

	final GameSelectState outer;

	GameSelectState$10(GameSelectState state) {
	
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

	}
}
