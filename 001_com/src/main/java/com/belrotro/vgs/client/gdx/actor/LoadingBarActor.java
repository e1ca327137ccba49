/*
 * Animates a looping loading spinner. An inner Image steps through the given texture regions, one
 * every 0.15 s, and the group forwards act and draw to it at a fixed size of 100.5 by 100.5. The
 * frame loop only advances because act passes delta on to img.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.List;

public class LoadingBarActor extends NoHitGroup {
    
	private boolean done;
	int index = 0;
	Image img;
	BitmapFont font;
	
	/**
	 * The list must hold at least one TextureRegion, since frame 0 is read at once. The callback
	 * shows the frame at index and then advances it, so the first tick repeats frame 0 and the
	 * order runs 0, 0, 1, 2 and so on, wrapping back to 0 after the last frame.
	 */
	public LoadingBarActor(final java.util.List allTextureRegion, BitmapFont font){
		img = new Image((TextureRegion) allTextureRegion.get(0));
		img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.15f), 
						Actions.run(new Runnable() {
						public void run() {
							img.setDrawable(new TextureRegionDrawable((TextureRegion) allTextureRegion.get(index)));
							// advance to the next frame, wrapping around at the end
							index++;
							if(index >= allTextureRegion.size()) index = 0;
						}}))));
	}
	
	@Override
	public void setPosition(float x, float y) {
		img.setPosition(x, y);
	}
	
	@Override
	public void setSize(float width, float height) {
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The size is reset on every draw, so any size set on img elsewhere is overwritten.
		img.setSize(100.5f,100.5f);
		
		img.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		img.act(delta);
	}

	public void setProgress(float value){
		if (value > 0) {
			value = Math.min(1, value);

		}
	}
	
	public void setLabel(float value){
		if (value > 0) {
			value = Math.min(1, value);

		}
	}
	
	public void reset(){
		done = false;
	}
	
	public boolean isDone(){
		return done;
	}
    
}
