/*
 * Declares this game's assets to the shared loader base. Only the chips texture atlas is
 * registered, keyed by its name, and getAssetsMap hands that map to the base. The game id returned
 * is "bacay", and loadSuccessed does nothing.
 */
package com.belrotro.vgs.client.lieng.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.gdx.assets.AbstractGameAssetLoader;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;

import java.util.HashMap;
import java.util.Map;

public class LiengGameAssetLoader extends AbstractGameAssetLoader {
    private final Map assets;

    public LiengGameAssetLoader() {
        assets = new HashMap();
        putAsset(this.assets, CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class);
    }

    protected Map getAssetsMap() {
        return this.assets;
    }

    public void loadSuccessed(AssetManager assetManager) {
    }

    public String getGame() {
        return "bacay";
    }
}
