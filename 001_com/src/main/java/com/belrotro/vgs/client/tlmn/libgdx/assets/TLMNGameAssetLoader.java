/*
 * Asset loader for the game keyed "tlmn" that registers only the turn sound, by its TLMNAssets
 * path and the Sound class. It puts that entry into a map built in the constructor and hands the
 * map to the base class.
 */
package com.belrotro.vgs.client.tlmn.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.belrotro.vgs.client.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class TLMNGameAssetLoader extends AbstractGameAssetLoader {
    private final Map assets = new HashMap();

    public TLMNGameAssetLoader() {
        this.putAsset(assets, TLMNAssets.SOUND_TURN.name, Sound.class);
    }

    @Override protected Map getAssetsMap() {
        return this.assets;
    }


    @Override public String getGame() {
        return "tlmn";
    }

    @Override public void loadSuccessed(AssetManager assetManager) {

    }
}
