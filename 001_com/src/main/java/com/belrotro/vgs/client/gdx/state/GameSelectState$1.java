/*
 * Stage for the game-select screen whose back-key hook hands control to the owning state.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.client.gdx.BackableStage;

class GameSelectState$1 extends BackableStage {

	final GameSelectState outer;

	GameSelectState$1(GameSelectState state, float width, float height, boolean keepAspectRatio, SpriteBatch batch) {
		super(width, height, keepAspectRatio, batch);
		outer = state;
	}

	@Override
	protected boolean onBackKey() {
		outer.back();
		return true;
	}
}
