/*
 * Stage that routes the device back key to the game state's back handler and always returns true
 * from onBackKey.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.client.gdx.BackableStage;

class BackKeyStage extends BackableStage {

    final TLMNGameState gameState;

    BackKeyStage(TLMNGameState gameState, float width, float height, boolean keepAspectRatio, SpriteBatch batch) {
	super(width, height, keepAspectRatio, batch);
	this.gameState = gameState;
    }

    @Override
    protected boolean onBackKey() {
	this.gameState.back();
	return true;
    }
}
