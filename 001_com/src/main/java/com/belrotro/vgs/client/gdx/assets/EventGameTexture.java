/*
 * Loads the event arena atlas directly from internal files, outside any AssetManager, and exposes
 * its regions as public fields of a lazily made singleton. The first call to instance() builds the
 * object and runs assign, so later calls return the same atlas without reading it again.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds the event arena atlas regions.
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

    /**
     * Loads the atlas itself on first use, so the regions are there for any screen that asks.
     */
    public static EventGameTexture instance() {
        if (_instance == null) {
            _instance = new EventGameTexture();
            _instance.assign();
        }
        return _instance;
    }

    void assign() {
        // "r" is the folder that the asset manager's resolver puts in front of every asset name.
        eventAtlas = new TextureAtlas(Gdx.files.internal("r/" + CommonAssets.EVENT_GAME_TEXTATLAS.name));
        bgselect = eventAtlas.findRegion("bg_select");
        bgslide = eventAtlas.findRegion("bg_slide");
        clock = eventAtlas.findRegion("clock");
        top = eventAtlas.findRegion("top");
        down = eventAtlas.findRegion("down");
        money = eventAtlas.findRegion("money");
        // findRegion with an index looks up the regions named "no" with index 1, 2 and 3; if a
        // region is not in the atlas, the field is null.
        no1 = eventAtlas.findRegion("no", 1);
        no2 = eventAtlas.findRegion("no", 2);
        no3 = eventAtlas.findRegion("no", 3);
        table = eventAtlas.findRegion("table");
        thele = eventAtlas.findRegion("thele");
        toppre = eventAtlas.findRegion("top_pre");
        toptext = eventAtlas.findRegion("top_text");
    }
}
