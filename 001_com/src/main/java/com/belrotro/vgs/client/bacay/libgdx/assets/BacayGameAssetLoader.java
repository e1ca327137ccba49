/*
 * Registers its assets in a map at construction. It hands that map to the base class through
 * getAssetsMap and names its game through getGame.
 */
package com.belrotro.vgs.client.bacay.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.gdx.assets.AbstractGameAssetLoader;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the chips atlas the Ba cay table throws its bets with.
 */
public class BacayGameAssetLoader extends AbstractGameAssetLoader {
    /**
     * Initialized before the constructor body runs, so putAsset always receives a ready map.
     */
    private final Map assets = new HashMap();

    public BacayGameAssetLoader() {
        putAsset(assets, CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class);
    }

    @Override
    protected Map getAssetsMap() {
        return assets;
    }

    /**
     * There is nothing further to do once loading succeeds.
     */
    @Override
    public void loadSuccessed(AssetManager assetManager) {
    }

    @Override
    public String getGame() {
        return "bacay";
    }
}
