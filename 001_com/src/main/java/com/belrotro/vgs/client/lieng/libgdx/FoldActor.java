/*
 * Animates the upbo frames from AnimationTexture in a 49 by 14 image owned and driven by this
 * actor, not added as a child. Every 0.1 seconds a forever action installs the next frame and
 * wraps the index back to zero after the last.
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

public class FoldActor extends Actor {
	
	 int index = 0;
	 List textureRegions;
	 final Image img;
	    public FoldActor(AssetManager assetManager) {
	        setSize(49, 14);
	        textureRegions = AnimationTexture.instance().upbo;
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
	            				// Wrapping here keeps index valid for the next get.
	            				if (index == textureRegions.size()) {
	            					index = 0;
	            				}
	            				
	            			}
	            		})
	        		
	        		)));
	    }
	    @Override
	    public void setPosition(float x, float y) {
	        // Does not call super, so getX and getY of this actor stay where they were.
	        img.setPosition(x, y);
	    }
	    @Override
	    public void draw(Batch batch, float alpha) {
	    	// The size is forced on every draw, whatever the frame region's own size.
	    	img.setSize(49, 14);
	        img.draw(batch, alpha);
	    }
	    @Override
	    public void act(float delta) {
	        super.act(delta);
	        // img is not a child, so its actions run only through this call.
	        img.act(delta);
	    }
}
