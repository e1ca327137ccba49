/*
 * Keeps the lobby's shared regions from the games atlas in public fields, plus a list of the ten
 * regions "x" 0 to 9. It uses the same sequence as the other holders: instance, load to queue the
 * atlas, the AssetManager finishes loading, assign copies regions into fields, and dispose
 * unloads. Unlike those holders, assign does not throw when the atlas is not ready; it returns and
 * leaves every field as it was, so a caller can try again on a later frame. getKeyBoardHeight
 * scales a fixed share by the current screen height.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;

import java.util.ArrayList;
import java.util.List;

public class GamesTexture {
    private static GamesTexture _instance;
    public TextureAtlas gameAtlas;
    public TextureRegion tlmnIcon;
    public TextureRegion bacayIcon;
    public  TextureRegion xocDiaIcon;
    public TextureRegion liengIcon;
    public TextureRegion phomIcon;
    public TextureRegion baucuaIcon;
    public TextureRegion samIcon;
    public TextureRegion tldlIcon;
    public TextureRegion logo;
    public TextureRegion lineBar;
    public TextureRegion bgBar;
    public TextureRegion mobiIcon;
    public TextureRegion vinaIcon;

    public TextureRegion bgTop;
    public TextureRegion naptien;
    public TextureRegion vttIcon;

    public TextureRegion tab_active;
    public TextureRegion tab_normal;

    public TextureRegion chip;
    public TextureRegion online, offline;
    public TextureRegion topCaothu, fanPageIcon, supportIcon, settingIcon, infoIcon, helpIcon, xuFreeIcon;
    public TextureRegion bg_title;
    public TextureRegion bongvang1, bongvang2;
    public TextureRegion google, the, sms;
    public TextureRegion slide, progressbg, progressfg, avatarCircle, line;
    public   TextureRegion mail;

    public TextureRegion topIcon;
    public TextureRegion doithuong;

    public TextureRegion sms10Icon, sms15Icon;
    public TextureRegion friendIcon;

    public TextureRegion onSound, offSound;
    public TextureRegion closeIcon;

    public TextureRegion bg_shop;
    public TextureRegion iapIcon;
    public TextureRegion mobiCashOut;
    public TextureRegion vinaCashOut;
    public TextureRegion vttCashOut;
    public TextureRegion bgItem;

    public TextureRegion shop_tab_active;
    public TextureRegion shop_tab_normal;

    public TextureRegion messageIcon;
    public TextureRegion xuIcon;
    public TextureRegion vsIcon;
    public TextureRegion okIcon;

    public TextureRegion boxResult;
    public TextureRegion cankeo;
    /**
     * Created once with the holder and never replaced, so a reference to it held elsewhere sees
     * each refill made by assign.
     */
    public List txs = new ArrayList();

    AssetManager assetManager;

    private String subcp;

    /**
     * Returns the stored instance without creating it, so this gives null until instance has been
     * called once.
     */
    public static GamesTexture get_instance() {
        return _instance;
    }


    /**
     * Exposes the manager given to setManager or load; it is null before either has run.
     */
    public AssetManager getAssetManager() {
        return assetManager;
    }

    public static GamesTexture instance() {
        if (_instance == null) {
            _instance = new GamesTexture();
        }
        return _instance;
    }

    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        assetManager.load(CommonAssets.GAMES_TEXTATLAS.name, TextureAtlas.class);
        this.subcp = subcp;
    }

    public void assign() {
        // Returns silently when no manager is set, the atlas is not loaded, or update says other
        // queued assets are still loading. gameAtlas and every region then keep their earlier
        // values, which are null before the first assign that passes.
        if (assetManager == null || !assetManager.isLoaded(CommonAssets.GAMES_TEXTATLAS.name, TextureAtlas.class)
                || !assetManager.update())
            return;
        gameAtlas = assetManager.get(CommonAssets.GAMES_TEXTATLAS.name, TextureAtlas.class);
        tlmnIcon = gameAtlas.findRegion("tlmn_icon");
        bacayIcon = gameAtlas.findRegion("baccay");
        xocDiaIcon = gameAtlas.findRegion("xoc_dia");
        liengIcon = gameAtlas.findRegion("lieng");
        phomIcon = gameAtlas.findRegion("phom");
        baucuaIcon = gameAtlas.findRegion("bau_cua");
        samIcon = gameAtlas.findRegion("sam");
        tldlIcon = gameAtlas.findRegion("tldl");
        logo = gameAtlas.findRegion("logo_menu_select");
        lineBar = gameAtlas.findRegion("line_bar");
        bgBar = gameAtlas.findRegion("bg_bar");
        bgTop = gameAtlas.findRegion("bg_top");
        xuFreeIcon = gameAtlas.findRegion("xu_free");
        infoIcon = gameAtlas.findRegion("thongbao");
        topIcon = gameAtlas.findRegion("top_daigia");
        fanPageIcon = gameAtlas.findRegion("fanpage");
        supportIcon = gameAtlas.findRegion("support");
        settingIcon = gameAtlas.findRegion("setting");
        friendIcon = gameAtlas.findRegion("banbe");
        doithuong = gameAtlas.findRegion("doithuong_icon");
        naptien = gameAtlas.findRegion("shop_icon");
        offline = gameAtlas.findRegion("offline");
        online = gameAtlas.findRegion("online");
        chip = gameAtlas.findRegion("chip");
        tab_active = gameAtlas.findRegion("tab_active");
        tab_normal = gameAtlas.findRegion("tab_nomal");
        // Indexed lookups: regions named "sms" with index 10 and with index 15 are separate
        // entries in the atlas.
        sms10Icon  = gameAtlas.findRegion("sms", 10);
        sms15Icon = gameAtlas.findRegion("sms", 15);
        vttIcon = gameAtlas.findRegion("thecao_viettel");
        vinaIcon = gameAtlas.findRegion("thecao_vina");
        mobiIcon = gameAtlas.findRegion("thecao_mobi");
        onSound = gameAtlas.findRegion("on_sound");
        offSound  = gameAtlas.findRegion("off_sound");
        closeIcon = gameAtlas.findRegion("tuchoi_icon");
        messageIcon = gameAtlas.findRegion("gui_thu_icon");
        xuIcon = gameAtlas.findRegion("tang_xu_icon");
        vsIcon  = gameAtlas.findRegion("thach_dau_icon");
        okIcon  = gameAtlas.findRegion("ok_icon");

        avatarCircle = gameAtlas.findRegion("avatar_banbe");
        slide  = gameAtlas.findRegion("thanh_keo");
        line  = gameAtlas.findRegion("line");
        progressbg = gameAtlas.findRegion("slide_banbe");
        progressfg = gameAtlas.findRegion("bg_slide_banbe");
        google = gameAtlas.findRegion("google");
        the = gameAtlas.findRegion("the");
        // In libGDX a region without a numeric index has index -1, so this picks the plain "sms"
        // entry, not the 10 or 15 variants.
        sms = gameAtlas.findRegion("sms", -1);

        bongvang1 = gameAtlas.findRegion("bong_vang1");
        bongvang2 = gameAtlas.findRegion("bong_vang2");

        topCaothu = gameAtlas.findRegion("top_icon");
        helpIcon = gameAtlas.findRegion("huongdan_icon");
        bg_title = gameAtlas.findRegion("bg_title");
        bg_shop  = gameAtlas.findRegion("bg_shop");
        iapIcon  = gameAtlas.findRegion("nap_tindung");
        mobiCashOut  = gameAtlas.findRegion("mobi_item");
        vinaCashOut  = gameAtlas.findRegion("vina_item");
        vttCashOut  = gameAtlas.findRegion("viettel_item");
        bgItem  = gameAtlas.findRegion("bg_item");
        shop_tab_active  = gameAtlas.findRegion("shop_tab_nomal");
        shop_tab_normal  = gameAtlas.findRegion("shop_tab_active");

        // Digit i lands at list index i. txs is cleared first, so each call refills it with the
        // current atlas regions.
        txs.clear();
        for (int i = 0; i < 10; i++) {
            txs.add(gameAtlas.findRegion("x", i));
        }

        boxResult = gameAtlas.findRegion("kq");
        cankeo = gameAtlas.findRegion("can_keo");
        mail  = gameAtlas.findRegion("thu_icon");
    }

    public void dispose(){
        // Unloads through the stored manager, which must already be set; regions read by assign
        // should not be drawn once the manager frees the atlas.
        assetManager.unload(CommonAssets.GAMES_TEXTATLAS.name);
    }

    /**
     * The on-screen keyboard's height when the platform gives none:
     * OnscreenKeyboardHeightValue.DEFAULT_CUTOFF_PERCENT of the screen height.
     */
    public float getKeyBoardHeight() {
        // Reads Gdx.graphics on each call, so the value follows resizes and rotation instead of
        // being fixed at load time.
        return OnscreenKeyboardHeightValue.DEFAULT_CUTOFF_PERCENT * Gdx.graphics.getHeight();
    }

}
