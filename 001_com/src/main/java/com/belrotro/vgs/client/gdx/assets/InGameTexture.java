/*
 * Supplies the in-game screens with regions from the ingame atlas, kept in public fields and three
 * lists. After instance and load have queued the atlas and the AssetManager has finished, assign
 * reads each region into a field and refills the lists: avatarLoading and clipLoading with three
 * entries each, xucxac with six. The lists are created once with the holder and cleared at each
 * assign, so references held elsewhere see the new content. dispose unloads the atlas through the
 * stored manager.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class InGameTexture {
    private static InGameTexture _instance;
    public TextureAtlas ingameAtlas;

    public TextureRegion bg_chat;
    public TextureRegion chatIcon;
    public TextureRegion napxuIcon;
    public TextureRegion playButton;


    public TextureRegion table;
    /**
     * The capacity of 3 only sizes the backing array; both lists start empty and stay empty until
     * assign adds to them.
     */
    public List avatarLoading = new ArrayList(3);
    public List clipLoading = new ArrayList(3);

    public TextureRegion chuongIcon;
    public TextureRegion ownerIcon;

    public TextureRegion avatar, hoverCard, elipLoading, emotion;
    public TextureRegion avatarInvite, info_ban;

    public TextureRegion phomBlue, phomGreen, phomRed, dockCard;
    public TextureRegion backCard;

    public TextureRegion bgCuocBien;
    public TextureRegion arrow;
    public TextureRegion  slideVertical;
    public TextureRegion boxcuoc;
    public TextureRegion  cuocbienButton;

    public TextureRegion helpIcon, historyIcon;
    public TextureRegion taiButton, xiuButton;
    public TextureRegion bgTai, bgXiu;
    public TextureRegion whiteIcon, blackIcon, yellowIcon;
    public TextureRegion taiImage, xiuImage, diaImage, batImage;
    public TextureRegion bghistory;
    /**
     * Capacity 6 only sizes the backing array; the list is empty until assign adds the six "p"
     * regions.
     */
    public List xucxac = new ArrayList(6);
    public TextureRegion userIcon;
    public TextureRegion yellowButton;

    AssetManager assetManager;

    private String subcp;

    /**
     * Returns the stored instance without creating it, so this gives null until instance has been
     * called once.
     */
    public static InGameTexture get_instance() {
        return _instance;
    }

    /**
     * Exposes the manager given to setManager or load; it is null before either has run.
     */
    public AssetManager getAssetManager() {
        return assetManager;
    }

    public static InGameTexture instance() {
        if (_instance == null) {
            _instance = new InGameTexture();
        }
        return _instance;
    }

    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Only queues the atlas; assign can succeed only after the manager's update or finishLoading
     * has completed it.
     */
    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        assetManager.load(CommonAssets.INGAME_TEXTATLAS.name, TextureAtlas.class);
        this.subcp = subcp;
    }

    public void assign() {
        // Throws when no manager is set, the atlas is absent, or update reports other queued
        // assets still loading. Nothing is assigned in that case, so the fields and lists from any
        // earlier assign stay as they were.
        if (assetManager == null || !assetManager.isLoaded(CommonAssets.INGAME_TEXTATLAS.name, TextureAtlas.class)
                || !assetManager.update())
            throw new RuntimeException("Can not load resource");
        ingameAtlas = assetManager.get(CommonAssets.INGAME_TEXTATLAS.name, TextureAtlas.class);
        bg_chat = ingameAtlas.findRegion("bg_chat");
        chatIcon = ingameAtlas.findRegion("chat_ingame");
        napxuIcon = ingameAtlas.findRegion("napxu_ingame");

        playButton = ingameAtlas.findRegion("batdau_icon");
        table = ingameAtlas.findRegion("table");


        chuongIcon = ingameAtlas.findRegion("chuong_icon");
        ownerIcon = ingameAtlas.findRegion("chuban_icon");

        avatar = ingameAtlas.findRegion("avatar");
        avatarInvite = ingameAtlas.findRegion("moichoi");
        hoverCard = ingameAtlas.findRegion("hover-card");
        elipLoading = ingameAtlas.findRegion("elip-loading");
        emotion = ingameAtlas.findRegion("emotion");
        info_ban = ingameAtlas.findRegion("info_ban");

        phomBlue = ingameAtlas.findRegion("blue");
        phomGreen = ingameAtlas.findRegion("green");
        phomRed  = ingameAtlas.findRegion("red");
        dockCard = ingameAtlas.findRegion("dockcard");
        backCard = ingameAtlas.findRegion("back_card");

        arrow = ingameAtlas.findRegion("arrow");
        bgCuocBien = ingameAtlas.findRegion("bg_cuocbien");
        slideVertical = ingameAtlas.findRegion("tay_nam");
        boxcuoc = ingameAtlas.findRegion("box_cuoc");
        cuocbienButton = ingameAtlas.findRegion("cuoc_bien_button");

        // Both lists use the same order, vang, xanh, do, at indices 0 to 2. They are
        // cleared first, so a second assign replaces the first three.
        avatarLoading.clear();
        clipLoading.clear();
        avatarLoading.add(ingameAtlas.findRegion("v_vang"));
        avatarLoading.add(ingameAtlas.findRegion("v_xanh"));
        avatarLoading.add(ingameAtlas.findRegion("v_do"));
        clipLoading.add(ingameAtlas.findRegion("e_vang"));
        clipLoading.add(ingameAtlas.findRegion("e_xanh"));
        clipLoading.add(ingameAtlas.findRegion("e_do"));

        helpIcon = ingameAtlas.findRegion("huongdan_sysario");
        historyIcon = ingameAtlas.findRegion("lichsu_sysario");
        userIcon = ingameAtlas.findRegion("nguoi_choi_icon");
        taiImage = ingameAtlas.findRegion("tai");
        xiuImage = ingameAtlas.findRegion("xiu");
        batImage = ingameAtlas.findRegion("bat");
        diaImage = ingameAtlas.findRegion("dia");
        // Region "p" n goes to xucxac index n - 1, so p 1 is at 0 and p 6 is at 5. A later assign
        // replaces all six.
        xucxac.clear();
        for (int i = 1; i < 7; i++) {
            xucxac.add(ingameAtlas.findRegion("p", i));
        }
        whiteIcon = ingameAtlas.findRegion("tai_icon");
        blackIcon  = ingameAtlas.findRegion("xiu_icon");
        yellowIcon  = ingameAtlas.findRegion("iconvang");
        taiButton = ingameAtlas.findRegion("dat_tai");
        xiuButton = ingameAtlas.findRegion("dat_xiu");

        bgTai = ingameAtlas.findRegion("bg_nguoichoi_left");
        bgXiu = ingameAtlas.findRegion("bg_nguoichoi_right");
        yellowButton = ingameAtlas.findRegion("add_coin_button");
        bghistory = ingameAtlas.findRegion("bg_lichsu");

    }

    public void dispose(){
        // Needs a manager already set; regions and list entries from assign should not be drawn
        // once the manager frees the atlas.
        assetManager.unload(CommonAssets.INGAME_TEXTATLAS.name);
    }
}
