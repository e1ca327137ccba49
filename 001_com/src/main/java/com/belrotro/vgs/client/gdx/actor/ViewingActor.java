/*
 * Plays a looping frame animation from the shared viewing frames inside a fixed 49×14 box. A
 * repeating action on an inner Image swaps in the next frame every 0.3 seconds. act() forwards
 * time to that image and draw() paints it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.AnimationTexture;

import java.util.List;

public class ViewingActor extends Actor {
	final Image img;
	int index = 0;
	List textureRegions;

	public ViewingActor(final AssetManager assetManager) {

		// The frame list must not be empty, because the constructor shows frame 0 straight away.
		this.textureRegions = AnimationTexture.instance().viewing;

		img = new Image((TextureRegion) textureRegions.get(index));
		// Each tick shows frame index and then advances the index, so frame 0 is held through the
		// first 0.3-second delay and the first tick. With four frames the ticks show 0, 1, 2, 3,
		// then the index reaches 4 and is reset to 0.
		img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {

			@Override
			public void run() {

				// The index wraps back to 0 once it passes the last index, after that frame is
				// shown.
				if (index >= textureRegions.size()) {
					index = 0;
				}
				TextureRegion region = (TextureRegion) textureRegions.get(index);
				TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(region);
				img.setDrawable(textureRegionDrawable);
				index++;
			}

		}))));
		setSize(49, 14);
	}

	@Override
	public void setPosition(float x, float y) {
		// Only the inner image is moved; the actor's own x and y stay as they were.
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
		// The inner image is not part of any group, so its frame-swapping action advances only
		// through this call.
		img.act(delta);
	}
}
