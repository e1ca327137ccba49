/*
 * Loads the shared sounds through a libGDX AssetManager in two steps. load queues every asset
 * listed in SOUNDS and keeps the manager. assign, called once the manager has finished, copies
 * each loaded Sound into its public field. The singleton holds both the manager and the sounds, so
 * load must run before assign; calling assign first fails with a NullPointerException because
 * assetManager is still null.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

/**
 * Holds the shared sounds. Every field stays null until assign runs after loading.
 */
public class GameSounds {
    private static GameSounds _instance;

    public Sound soundCardFlip;
    public Sound soundChangeScreen;
    public Sound soundChat;
    public Sound soundDead3;
    public Sound soundDeal10;
    public Sound soundDeal13;
    public Sound soundKoinout;
    public Sound soundPopupScreen;
    public Sound soundReady;
    public Sound soundTakenCard;
    public Sound soundThrowCard;
    public Sound soundWin;

    /**
     * Every asset that assign reads must be in this list; otherwise it is never queued, and
     * AssetManager.get finds it not loaded.
     */
    private static final CommonAssets[] SOUNDS = {CommonAssets.SOUND_CARD_FLIP, CommonAssets.SOUND_CHANGE_SCREEN,
            CommonAssets.SOUND_CHAT, CommonAssets.SOUND_DEAL_3, CommonAssets.SOUND_DEAL_10, CommonAssets.SOUND_DEAL_13,
            CommonAssets.SOUND_KOIN_OUT, CommonAssets.SOUND_POPUP_SCREEN, CommonAssets.SOUND_READY,
            CommonAssets.SOUND_TAKEN_CARD, CommonAssets.SOUND_THROW_CARD, CommonAssets.SOUND_WIN};

    AssetManager assetManager;

    public static GameSounds instance() {
        if (_instance == null) {
            _instance = new GameSounds();
        }
        return _instance;
    }

    /**
     * Only queues the sounds; assign reads them once the manager has finished loading.
     */
    public void load(AssetManager assetManager) {
        this.assetManager = assetManager;
        for (CommonAssets sound : SOUNDS) {
            assetManager.load(sound.name, Sound.class);
        }
    }

    public void assign() {
        soundCardFlip = get(CommonAssets.SOUND_CARD_FLIP);
        soundChangeScreen = get(CommonAssets.SOUND_CHANGE_SCREEN);
        soundChat = get(CommonAssets.SOUND_CHAT);
        soundDead3 = get(CommonAssets.SOUND_DEAL_3);
        soundDeal10 = get(CommonAssets.SOUND_DEAL_10);
        soundDeal13 = get(CommonAssets.SOUND_DEAL_13);
        soundKoinout = get(CommonAssets.SOUND_KOIN_OUT);
        soundPopupScreen = get(CommonAssets.SOUND_POPUP_SCREEN);
        soundReady = get(CommonAssets.SOUND_READY);
        soundTakenCard = get(CommonAssets.SOUND_TAKEN_CARD);
        soundThrowCard = get(CommonAssets.SOUND_THROW_CARD);
        soundWin = get(CommonAssets.SOUND_WIN);
    }

    private Sound get(CommonAssets sound) {
        // Throws if the asset has not finished loading, as AssetManager.get does for assets that
        // are not loaded.
        return assetManager.get(sound.name, Sound.class);
    }
}
