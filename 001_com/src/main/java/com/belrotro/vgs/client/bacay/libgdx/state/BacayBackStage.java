/*
 * Stage that sends the device back key to the game state's back() and returns true, so the key
 * counts as handled and goes no further.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.client.gdx.BackableStage;

class BacayBackStage extends BackableStage {

    final BacayGameState gameState;

    BacayBackStage(BacayGameState gameState, float width, float height, boolean keepRatio, SpriteBatch batch) {
        super(width, height, keepRatio, batch);
        this.gameState = gameState;
    }

    @Override
    protected boolean onBackKey() {
        gameState.back();
        return true;
    }
}
