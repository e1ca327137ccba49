package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds the event arena atlas regions. Every region field stays null until assign succeeds.
 */
public class EventGameTexture {
    private static EventGameTexture _instance;

    public TextureAtlas eventAtlas;

    public TextureRegion bgselect;
    public TextureRegion bgslide;
    public TextureRegion clock;
    public TextureRegion top;
    public TextureRegion down;
    public TextureRegion money;
    public TextureRegion no1, no2, no3;
    public TextureRegion table;
    public TextureRegion thele;
    public TextureRegion toppre;
    public TextureRegion toptext;

    AssetManager assetManager;

    public static EventGameTexture instance() {
        if (_instance == null) {
            _instance = new EventGameTexture();
        }
        return _instance;
    }

    /**
     * Only queues the atlas; assign reads it once the manager has finished loading.
     */
    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        assetManager.load(CommonAssets.EVENT_GAME_TEXTATLAS.name, TextureAtlas.class);
    }

    public void assign() {
        if (assetManager == null || !assetManager.isLoaded(CommonAssets.EVENT_GAME_TEXTATLAS.name, TextureAtlas.class)
                || !assetManager.update())
            throw new RuntimeException("Can not load event resource");
        eventAtlas = assetManager.get(CommonAssets.EVENT_GAME_TEXTATLAS.name, TextureAtlas.class);
        bgselect = eventAtlas.findRegion("bg_select");
        bgslide = eventAtlas.findRegion("bg_slide");
        clock = eventAtlas.findRegion("clock");
        top = eventAtlas.findRegion("top");
        down = eventAtlas.findRegion("down");
        money = eventAtlas.findRegion("money");
        no1 = eventAtlas.findRegion("no", 1);
        no2 = eventAtlas.findRegion("no", 2);
        no3 = eventAtlas.findRegion("no", 3);
        table = eventAtlas.findRegion("table");
        thele = eventAtlas.findRegion("thele");
        toppre = eventAtlas.findRegion("top_pre");
        toptext = eventAtlas.findRegion("top_text");
    }
}
