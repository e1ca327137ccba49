/*
 * Loops the follow frames from AnimationTexture as a 49 by 14 image that this actor acts and draws
 * itself, rather than holding it as a child. A forever action swaps in the next frame every 0.1
 * seconds and wraps back to the first after the last.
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

public class CallActor extends Actor {

	 int index = 0;
	 List textureRegions;
	 final Image img;
	    public CallActor(AssetManager assetManager) {
	        setSize(49, 14);
	        textureRegions = AnimationTexture.instance().follow;
	        // The list must hold at least one TextureRegion. Frame 0 shows for about 0.2 seconds
	        // on the first pass, because the first tick sets it again.
	        img = new Image((TextureRegion) textureRegions.get(0));
	        img.addAction(Actions.forever(Actions.sequence( Actions.delay(0.1f),
	        		Actions.run(
	            		new Runnable() {
	            			
	            			@Override
	            			public void run() {
	            				TextureRegion region = (TextureRegion) textureRegions.get(index);
	            				TextureRegionDrawable draw = new TextureRegionDrawable(region);
	            				img.setDrawable(draw);
	            				index++;
	            				if (index == textureRegions.size()) {
	            					index = 0;
	            				}
	            				
	            			}
	            		})
	        		
	        		)));
	    }
	    @Override
	    public void setPosition(float x, float y) {
	        // Only the image moves; this actor's own position is left unchanged.
	        img.setPosition(x, y);
	    }
	    @Override
	    public void draw(Batch batch, float alpha) {
	    	img.setSize(49, 14);
	        img.draw(batch, alpha);
	    }
	    @Override
	    public void act(float delta) {
	        super.act(delta);
	        // Needed because img has no parent to act it; without this call the animation never
	        // advances.
	        img.act(delta);
	    }
}
