/*
 * Plays a looping frame animation from the shared raise frames by swapping an inner Image's
 * drawable every 0.1 seconds. Positioning, acting and drawing are all passed to that Image, so the
 * animation advances only while this actor is acted.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;

import java.util.List;

public class RaiseActor extends Actor {
    int index = 0;
    List<TextureRegion> textureRegions;
    final Image img;

    public RaiseActor(AssetManager assetManager) {
        setSize(49, 14);

        textureRegions = AnimationTexture.instance().raise;
        img = new Image(textureRegions.get(0));
        img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                TextureRegion textureRegion = textureRegions.get(index);
                TextureRegionDrawable drawable = new TextureRegionDrawable(textureRegion);
                img.setDrawable(drawable);
                // On the last frame, index is reset to 0 and then incremented, so frame 0 shows
                // only once. With 4 frames the order is 0,1,2,3,1,2,3,1...
                if (index == textureRegions.size() - 1)
                    index = 0;
                index++;
            }
        }))));
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the inner Image moves; this actor's own x and y are left unchanged.
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        img.setSize(49, 14);
        img.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        img.act(delta);
    }

}
