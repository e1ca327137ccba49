/*
 * Registers the Sam turn sound in its own map under the game key "sam", and hands that map to the
 * base loader through getAssetsMap. Nothing extra happens once loading succeeds.
 */
package com.belrotro.vgs.client.sam.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.belrotro.vgs.client.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class SamGameAssetsLoader extends AbstractGameAssetLoader {


    private final Map assets = new HashMap();


    public SamGameAssetsLoader() {
        super();
        // Field initializers run right after super() returns, so assets is already a HashMap here.
        // Only the sound is put in the map, not the atlas entry.
        this.putAsset(assets,SamAssets.SOUND_TURN.name,Sound.class);

    }



    @Override
    public String getGame() {
        return "sam";
    }

    @Override
    public void loadSuccessed(AssetManager assetManager) {


    }

    @Override
    protected Map getAssetsMap() {
        return assets;
    }



}
