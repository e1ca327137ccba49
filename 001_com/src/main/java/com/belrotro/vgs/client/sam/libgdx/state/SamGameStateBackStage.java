/*
 * Stage for the Sam screen that sends the back key to gameState.back(). It then returns true,
 * reporting the key as handled whatever back() does.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.client.gdx.BackableStage;

class SamGameStateBackStage extends BackableStage {
    final SamGameState gameState;

    SamGameStateBackStage(SamGameState gameState, float worldWidth, float worldHeight, boolean stretch, SpriteBatch spriteBatch) {
        super(worldWidth, worldHeight, stretch, spriteBatch);
        this.gameState = gameState;

    }

    protected boolean onBackKey() {
        gameState.back();
        return true;
    }
}
