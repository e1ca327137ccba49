/*
 * StretchViewport whose update override just defers to the parent, so it stretches the world over
 * the screen like StretchViewport.
 */
package com.belrotro.vgs.client.gdx.state.loading;

import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ViewportExtendClass extends StretchViewport {

    public ViewportExtendClass(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, centerCamera);
    }

}
