/*
 * Plays a looping give-up animation. An inner Image cycles through the frames in
 * AnimationTexture's giveup list, one frame every 0.1 seconds. The actor forwards positioning,
 * drawing and acting to that image and always draws it at 49x14.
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

public class GiveUpActor extends Actor{

	final Image img;
	
	List<TextureRegion> textureRegions;
	
	int index = 0;
	
	public GiveUpActor(AssetManager assetManager) {
		super();
		
		setSize(49, 14);
		
		textureRegions = AnimationTexture.instance().giveup;
		
		// The giveup list must be non-empty, because frame 0 is read here.
		img = new Image(textureRegions.get(0));
		img.addAction(Actions.forever(Actions.sequence(
				Actions.delay(0.1f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						// The index wraps to 0 after the last frame. With 4 frames the order is 0,
						// 1, 2, 3, 0, giving a 0.4-second cycle.
						index = index + 1;
						if (index == textureRegions.size() ) {
							index = 0;
						}
						img.setDrawable(new TextureRegionDrawable(textureRegions.get(index)));
						
					}
				})
		)));
	}

	@Override
	public void setPosition(float x, float y) {
		
		// Only the inner image moves; the actor's own x and y stay unchanged, and draw() uses the
		// image's coordinates.
		img.setPosition(x, y);
	}
	@Override
	public void draw (Batch batch, float alpha) {
		img.setSize(49f, 14f);
		img.draw(batch, alpha);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// The image is not on the stage itself, so its frame-cycling action runs only because
		// act() is forwarded here.
		img.act(delta);
	}
}
