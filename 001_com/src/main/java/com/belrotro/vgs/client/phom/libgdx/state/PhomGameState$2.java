/*
 * Stage for the phom screen that sends the device back key to the game state's back method and
 * returns true so the key counts as handled.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.client.gdx.BackableStage;

class PhomGameState$2 extends BackableStage {
    final PhomGameState phomGameState;

    PhomGameState$2(PhomGameState state, float width, float height, boolean flipY, SpriteBatch batch) {
        super(width, height, flipY, batch);
        this.phomGameState = state;
    }

    @Override
    protected boolean onBackKey() {
        phomGameState.back();
        return true;
    }
}
