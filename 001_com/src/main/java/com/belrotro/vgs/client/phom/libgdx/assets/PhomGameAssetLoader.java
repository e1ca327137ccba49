/*
 * Collects the send-card and reveal-phom sound paths as Sound assets in a private map, keyed to
 * the game id "phom", and hands that map to the shared base loader.
 */
package com.belrotro.vgs.client.phom.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.belrotro.vgs.client.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class PhomGameAssetLoader extends AbstractGameAssetLoader {

    /**
     * The assets field initializer runs before this body even though it is declared below, so the
     * map exists when putAsset fills it.
     */
    public PhomGameAssetLoader() {
        putAsset(assets, PhomAssets.SOUND_SEND_CARD.name, Sound.class);
        putAsset(assets, PhomAssets.SOUND_REVEAL_PHOM.name, Sound.class);
    }

    @Override
    public String getGame() {
        return "phom";
    }

    @Override
    protected Map getAssetsMap() {
        return assets;
    }

    @Override
    public void loadSuccessed(AssetManager manager) {

    }

    private final Map assets = new HashMap();
}
