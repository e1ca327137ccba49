/*
 * Contract for a game module to queue and unload assets, react once loaded, and name itself.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;

public interface GameAssetLoader {
    void loadGameAssets(AssetManager assetManager);
    void unloadGameAssets(AssetManager assetManager);

    void loadSuccessed(AssetManager assetManager);
    String getGame();
}
