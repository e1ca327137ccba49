/*
 * Click listener that sends the state back, making the same call that the stage's back key makes.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$9 extends ClickListener {

	GameSelectState$9(GameSelectState state) {

		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		outer.back();
	}

	final GameSelectState outer;

}
