/*
 * Keeps a shared instance, created on first request, that queues the animation texture atlas on an
 * AssetManager. Once the atlas is loaded, it splits it into frame lists for player states and
 * emoticons. Callers run load(), let the manager finish, then call assign(); dispose() unloads the
 * atlas.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.util.ArrayList;
import java.util.List;

public class AnimationTexture {
	private static AnimationTexture _instance;
	public TextureAtlas					animationAtlas;
	public List emoticons = new ArrayList();
	public List emoticonsString = new ArrayList();
	public List ready = new ArrayList();
	public List giveup = new ArrayList();
	public List baosam = new ArrayList();
	public List viewing = new ArrayList();
	public List raise = new ArrayList();
	public List follow = new ArrayList();
	public List upbo = new ArrayList();
	AssetManager assetManager;
	private String subcp;
	
	
	/**
	 * Returns the shared instance without creating it, so it is null until instance() has run.
	 */
	public static AnimationTexture get_instance() {
		return _instance;
	}
	
	public AssetManager getAssetManager(){
		return assetManager;
	}
	
	public static AnimationTexture instance(){
		if(_instance == null){	
			_instance = new AnimationTexture();
		}
 		return _instance;
	}

	public void setManager(AssetManager manager){
		assetManager = manager;
	}	
	
	/**
	 * Only queues the atlas; nothing is usable until the manager finishes loading and assign()
	 * runs.
	 */
	public void load(AssetManager assetManager, String subcp) {
		this.assetManager = assetManager;
		assetManager.load(CommonAssets.ANIMATION_TEXTATLAS.getName(), TextureAtlas.class);
		this.subcp = subcp;
	}
	
	public void assign(){
		// Needs a manager, the atlas loaded, and update() reporting that the whole queue is done;
		// otherwise it throws. The lists are cleared first, so a second call refills them from the
		// current atlas.
		if(this.assetManager != null && this.assetManager.isLoaded(CommonAssets.ANIMATION_TEXTATLAS.getName(), TextureAtlas.class) && this.assetManager.update()) {
			animationAtlas = assetManager.get(CommonAssets.ANIMATION_TEXTATLAS.getName(), TextureAtlas.class);
			ready.clear();
			viewing.clear();
			giveup.clear();
			baosam.clear();
			upbo.clear();
			raise.clear();
			follow.clear();
			emoticons.clear();
			// Indices 1 to 8 give eight frames per state; findRegion returns null for a missing
			// index, and that null is added as is.
			for(int i=1;i<9;i++){
				AtlasRegion region = animationAtlas.findRegion("san_sang", i);
				ready.add(region);
			}
			for(int i=1;i<9;i++){
				AtlasRegion region = animationAtlas.findRegion("dang_xem", i);
				viewing.add(region);
			}
			for(int i=1;i<9;i++){
				AtlasRegion region = animationAtlas.findRegion("bo_luot", i);
				giveup.add(region);
			}
			for(int i=1;i<9;i++){
				AtlasRegion region = animationAtlas.findRegion("bao_sam", i);
				baosam.add(region);
			}
			for(int i=1;i<9;i++){
				AtlasRegion region = animationAtlas.findRegion("up_bo", i);
				upbo.add(region);
			}
			for(int i=1;i<9;i++){
				AtlasRegion region = animationAtlas.findRegion("to", i);
				raise.add(region);
			}

			for(int i=1;i<9;i++){
				AtlasRegion region = animationAtlas.findRegion("theo", i);
				follow.add(region);
			}
			// Emoticons use indices 1 to 30, giving thirty regions.
			for(int i=1;i<31;i++){
				AtlasRegion region = animationAtlas.findRegion("emo", i);
				emoticons.add(region);
			}
		} else {
			throw new RuntimeException("Can not load resource");
		}
	}

	/**
	 * Needs the manager set by load() or setManager(); the lists still hold the regions of the
	 * unloaded atlas.
	 */
	public void dispose(){
		assetManager.unload(CommonAssets.ANIMATION_TEXTATLAS.getName());
	}	
}
