/*
 * Loads the loading-screen atlas through a libGDX AssetManager and copies named regions out of it
 * into public fields on one shared instance. load queues the atlas, assign may run only after the
 * manager has finished loading, and dispose unloads it again.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class LoadingTexture {

    /**
     * Created on the first instance() call and returned by every later one, so the regions
     * assigned below are shared.
     */
    private static LoadingTexture _instance = null;

    AssetManager assetManager;
    private String subcp;

    public TextureAtlas loadingAtlas;

    public TextureRegion background;
    public TextureRegion logo;
    public TextureRegion lightBg;
    public TextureRegion bgHotline;
    public TextureRegion textSlogan;
    public TextureRegion logo1102;
    public TextureRegion iconHotline;

    /**
     * Nine frames: the logo region first, then the atlas entries named lg with indices 1 to 8.
     */
    public List<TextureRegion> logoAnimation;

    public TextureAtlas getLoadingAtlas() {
        return loadingAtlas;
    }

    public static LoadingTexture instance() {
        if (_instance == null) {
            _instance = new LoadingTexture();
        }
        return _instance;
    }

    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }


    /**
     * Only queues the atlas; the regions stay null until loading finishes and assign runs.
     */
    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        assetManager.load(CommonAssets.LOADING_TEXTATLAS.name, TextureAtlas.class);
        this.subcp = subcp;
    }

    public void assign() {
        if (assetManager != null) {
            // isLoaded is checked before update, so the atlas must already be fully loaded when
            // assign is called, and update must then report every queued asset done; any other
            // case throws.
            if (assetManager.isLoaded(CommonAssets.LOADING_TEXTATLAS.name, TextureAtlas.class)) {
                if (assetManager.update()) {
                    loadingAtlas = assetManager.get(CommonAssets.LOADING_TEXTATLAS.name,
                            TextureAtlas.class);

                    background = loadingAtlas.findRegion("background");
                    logo = loadingAtlas.findRegion("logo");

                    lightBg = loadingAtlas.findRegion("light_logo");
                    bgHotline = loadingAtlas.findRegion("bg_hotline");

                    textSlogan = loadingAtlas.findRegion("text_slogan");
                    logo1102 = loadingAtlas.findRegion("1102_logo");
                    iconHotline = loadingAtlas.findRegion("icon_hotline");

                    logoAnimation = new ArrayList<TextureRegion>(9);
                    logoAnimation.add(logo);
                    for (int i = 1; i < 9; i++) {
                        AtlasRegion region = loadingAtlas.findRegion("lg", i);
                        logoAnimation.add(region);
                    }
                } else {
                    throw new RuntimeException("Can not load resource");
                }
            } else {

                throw new RuntimeException("Can not load resource");
            }
        } else {

            throw new RuntimeException("Can not load resource");
        }

    }

    /**
     * Needs a manager from load or setManager first.
     */
    public void dispose() {
        assetManager.unload(CommonAssets.LOADING_TEXTATLAS.name);
    }
}
