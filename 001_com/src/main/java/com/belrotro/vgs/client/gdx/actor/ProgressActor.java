/*
 * Shows an animated loading spinner by wrapping an Image whose drawable steps through the frames
 * in CommonTexture's loadings list every 0.1 seconds. init must run before the actor is
 * positioned, drawn or acted on, because the image is created there. act forwards time to that
 * image so its repeating action advances, and draw renders it at a fixed size.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;

import java.util.ArrayList;
import java.util.List;

public class ProgressActor extends Actor {

	Image img;

    /**
     * Index of the frame the next tick will show; it wraps to 0 after the last frame.
     */
    int index = 0;

	List textureRegions = new ArrayList();
	
    public ProgressActor(AssetManager assets) {

       
    }


    public void init()
    {
    	// The list must hold at least one TextureRegion, because frame 0 is read at once.
    	textureRegions = CommonTexture.instance().loadings;
    	img = new Image((TextureRegion) textureRegions.get(0));
		
		// cycles through the loading frames every 0.1 seconds
		img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f),Actions.run(new Runnable() {

			@Override
			public void run() {
				img.setDrawable(new TextureRegionDrawable((TextureRegion) textureRegions.get(index)));
                index++;
				if (index >= textureRegions.size()) {
                    index = 0;

				}



			}
		}))));
    }

    @Override
    public void setPosition(float x, float y) {

        // Only the inner image moves; this actor's own x and y stay unchanged.
        img.setPosition(x, y);
    }

    @Override
    public void setSize(float width, float height) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The size is forced to 22.5 by 22.5 on every draw, so setSize has no effect.
        img.setSize(45f * .5f, 45f * .5f);

        img.draw(batch, parentAlpha);

    }

    @Override
    public void act(float delta) {

        super.act(delta);
        // The inner image has no parent, so its frame action runs only because time is forwarded
        // here.
        img.act(delta);
    }
}
