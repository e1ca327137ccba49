/*
 * Holds one shared set of texture regions cut from the common atlas, which any screen reads
 * through public fields. A caller gets the single instance, calls load to queue the atlas on an
 * AssetManager, lets that manager finish loading, and only then calls assign, which fetches the
 * atlas and looks up each region by name. A field stays null until assign runs, and also when the
 * atlas has no region of that name. dispose releases the atlas through the same manager.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class CommonTexture {
    private static CommonTexture _instance;

    /**
     * Raw list filled by assign with the regions "l" 1 to 8, in that order.
     */
    public List loadings;

    public TextureRegion sysario;
    public TextureRegion bgTrans;
    public TextureRegion input;
    public TextureRegion bg_header;
    public TextureRegion bg_tb;
    public TextureRegion backIcon;
    public TextureRegion closeIcon;

    public TextureRegion bgTitle;
    public TextureRegion line;
    public TextureRegion lineVertical;
    public TextureRegion thongbaoTitle;
    public TextureRegion play_button;
    public TextureRegion login_button;
    public TextureRegion facebook_button;
    public TextureRegion google_icon;
    public TextureRegion avatar;
    public TextureRegion bgloading;
    public TextureRegion bg_nd;
    public TextureRegion top1;
    public TextureRegion top2;
    public TextureRegion top3;
    public TextureRegion avatarDefault;
    public TextureRegion avatarIngameDefault;

    public TextureRegion bt2_disable, bt2_hover, bt2_normal, bt1_disable, bt1_hover, bt1_normal, bt3_disable, bt3_hover, bt3_normal;
    public TextureRegion bt4_disable, bt4_hover, bt4_normal;

    public TextureAtlas commonAtlas;

    /**
     * Package-visible; set by setManager or load, checked by assign, and used by dispose, which
     * needs it to be set already.
     */
    AssetManager assetManager;
    private String subcp;


    public TextureAtlas getCommonAtlas() {
        return commonAtlas;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommonTexture instance() {
        if (_instance == null) {
            _instance = new CommonTexture();
        }
        return _instance;
    }

    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Only queues the atlas; nothing is read from disk until the manager's update or finishLoading
     * runs, so assign must come after that.
     */
    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        assetManager.load(CommonAssets.COMMON_TEXTATLAS.name, TextureAtlas.class);
        this.subcp = subcp;
    }

    public void assign() {
        // AssetManager.update returns true only once every queued asset is done, not just this
        // atlas, so assign also throws while any other queued asset is still loading.
        if (assetManager == null || !assetManager.isLoaded(CommonAssets.COMMON_TEXTATLAS.name, TextureAtlas.class)
                || !assetManager.update())
            throw new RuntimeException("Can not load common resource");
        commonAtlas = assetManager.get(CommonAssets.COMMON_TEXTATLAS.name, TextureAtlas.class);

        loadings = new ArrayList(9);

        // i runs 1 to 8, so "l" 1 lands at index 0 and "l" 8 at index 7.
        for (int i = 1; i < 9; i++) {
            TextureAtlas.AtlasRegion region = commonAtlas.findRegion("l", i);
            loadings.add(region);
        }


        sysario = commonAtlas.findRegion("sysario_icon");
        bgTrans = commonAtlas.findRegion("bg_tran");

        input  = commonAtlas.findRegion("input");
        bg_tb  = commonAtlas.findRegion("bg_tb");
        bg_header  = commonAtlas.findRegion("bg_header");
        backIcon  = commonAtlas.findRegion("back_icon");
        closeIcon  = commonAtlas.findRegion("close_icon");

        bt2_hover  = commonAtlas.findRegion("b2_hover");
        bt2_normal  = commonAtlas.findRegion("b2");
        bt2_disable  = commonAtlas.findRegion("b2_disable");

        bt1_disable  = commonAtlas.findRegion("b1_disable");
        bt1_hover  = commonAtlas.findRegion("b1_hover");
        bt1_normal  = commonAtlas.findRegion("b1");

        bt3_disable  = commonAtlas.findRegion("b3_disable");
        bt3_hover  = commonAtlas.findRegion("b3_hover");
        bt3_normal  = commonAtlas.findRegion("b3");

        bt4_disable  = commonAtlas.findRegion("b4_disable");
        bt4_hover  = commonAtlas.findRegion("b4_hover");
        bt4_normal  = commonAtlas.findRegion("b4");

        bgTitle  = commonAtlas.findRegion("bg_title");
        line  = commonAtlas.findRegion("line");
        lineVertical  = commonAtlas.findRegion("line_vertical");
        thongbaoTitle  = commonAtlas.findRegion("thongbao_title");
        play_button =  commonAtlas.findRegion("choingay");
        login_button =  commonAtlas.findRegion("dangnhap");
        facebook_button =  commonAtlas.findRegion("facebook");
        google_icon =  commonAtlas.findRegion("google+_icon");
        avatar =  commonAtlas.findRegion("avatar");
        bgloading = commonAtlas.findRegion("bg_message");
        bg_nd = commonAtlas.findRegion("bg_nd");
        // Indexed lookups: the regions named "xh" with index 1, 2 and 3 go to top1, top2 and top3.
        top1 = commonAtlas.findRegion("xh", 1);
        top2 = commonAtlas.findRegion("xh", 2);
        top3 = commonAtlas.findRegion("xh", 3);
        avatarDefault = commonAtlas.findRegion("avatar-default");
        avatarIngameDefault = commonAtlas.findRegion("avatar-ingame-default");

    }

    public void dispose(){
        // Releases the manager's reference to the atlas; once the manager frees it, the regions
        // taken from it should not be drawn.
        assetManager.unload(CommonAssets.COMMON_TEXTATLAS.name);
    }
}
