/*
 * Gives the table screens one shared set of regions from the tables atlas. The call order is
 * instance, then load to queue the atlas, then letting the AssetManager finish, then assign to
 * look up each region by name into a public field. Until assign runs, or where the atlas lacks a
 * name, a field stays null. dispose unloads the atlas through the stored manager.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameTableTexture {
    private static GameTableTexture _instance;

    /**
     * Returns the stored instance without creating it, so this yields null until instance has been
     * called once.
     */
    public static GameTableTexture get_instance() {
        return _instance;
    }

    public TextureAtlas tablesAtlas;

    public TextureRegion buttonGreen;
    public TextureRegion choingay, choingayHover;
    public TextureRegion f5;
    public TextureRegion user_on, user_off, user_busy;
    public TextureRegion lockIcon;
    public TextureRegion bg_table;
    public TextureRegion bgTitle;
    public TextureRegion editAvatar;
    public TextureRegion shareFb;
    public TextureRegion likeFb;
    public TextureRegion inviteFb;
    public TextureRegion checkboxOn;
    public TextureRegion checkboxOff;

    public TextureRegion muccuocTitle;
    public TextureRegion banTitle;
    public TextureRegion tenbanTitle;
    public TextureRegion songuoiTitle;
    public TextureRegion down;
    public TextureRegion muiten;
    public TextureRegion number;
    public TextureRegion line_table;

    AssetManager assetManager;

    /**
     * Exposes the manager given to setManager or load; it is null before either has run.
     */
    public AssetManager getAssetManager() {
        return assetManager;
    }

    private String subcp;

    public static GameTableTexture instance() {
        if (_instance == null) {
            _instance = new GameTableTexture();
        }
        return _instance;
    }

    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        assetManager.load(CommonAssets.TABLES_TEXTATLAS.name, TextureAtlas.class);
        this.subcp = subcp;
    }

    public void assign() {
        // Throws unless a manager is set, this atlas is loaded, and update reports the whole queue
        // finished. When the check passes, the atlas is fetched once and every region below is
        // read from it, so all fields then come from the same atlas object.
        if (assetManager == null || !assetManager.isLoaded(CommonAssets.TABLES_TEXTATLAS.name, TextureAtlas.class)
                || !assetManager.update())
            throw new RuntimeException("Can not load resource");
        tablesAtlas = assetManager.get(CommonAssets.TABLES_TEXTATLAS.name, TextureAtlas.class);
        choingay = tablesAtlas.findRegion("choingay");
        choingayHover = tablesAtlas.findRegion("choingay_hover");
        buttonGreen = tablesAtlas.findRegion("button_green");
        f5 = tablesAtlas.findRegion("f5");
        user_busy = tablesAtlas.findRegion("user_busy");
        user_off = tablesAtlas.findRegion("user_off");
        user_on = tablesAtlas.findRegion("user_on");
        lockIcon = tablesAtlas.findRegion("lock_icon");
        bg_table = tablesAtlas.findRegion("bg_table");
        editAvatar = tablesAtlas.findRegion("edit_avatar");
        inviteFb = tablesAtlas.findRegion("moi_ban");
        shareFb = tablesAtlas.findRegion("share_facebook");
        likeFb = tablesAtlas.findRegion("like_facebook");
        checkboxOff = tablesAtlas.findRegion("checkbox_normal");
        checkboxOn = tablesAtlas.findRegion("checkbox_checked");
        down = tablesAtlas.findRegion("down");
        number = tablesAtlas.findRegion("number");
        muccuocTitle = tablesAtlas.findRegion("muccuoc_title");
        banTitle = tablesAtlas.findRegion("ban_title");
        tenbanTitle = tablesAtlas.findRegion("tenban_title");
        songuoiTitle = tablesAtlas.findRegion("songuoi_title");
        muiten = tablesAtlas.findRegion("mui_ten");
        line_table = tablesAtlas.findRegion("line_table");
        bgTitle = tablesAtlas.findRegion("bg_title");
    }

    public void dispose(){
        // Needs a manager already set through load or setManager; a null one makes this throw
        // NullPointerException.
        assetManager.unload(CommonAssets.TABLES_TEXTATLAS.name);
    }

}
