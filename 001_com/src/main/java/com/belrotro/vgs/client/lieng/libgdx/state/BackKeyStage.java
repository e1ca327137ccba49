/*
 * Stage whose back-key handler calls back() on the game state and returns true.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.client.gdx.BackableStage;

class BackKeyStage extends BackableStage {

	final LiengGameState outer;
	BackKeyStage(com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState lienggamestate,
		float f, float f1, boolean flag, SpriteBatch spritebatch) {
		super(f, f1, flag, spritebatch);
		outer =lienggamestate;
	}
	/**
	 * The hand-off to back() happens first, so whatever back() does runs before the key is
	 * reported.
	 */
	protected boolean onBackKey() {
		outer.back();
		return true;
	}

}
