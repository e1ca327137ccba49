/*
 * Lists the Sam game's assets, each pairing a load path with the libGDX class it loads as: a
 * texture atlas and a sound. GameAsset callers read both through the getters. The nested lister
 * returns the CommonAssets values.
 */
package com.belrotro.vgs.client.sam.libgdx.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.api.assets.GameAsset;
import com.belrotro.vgs.client.gdx.assets.AssetLister;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;

import java.util.Arrays;
import java.util.List;

public enum SamAssets implements GameAsset {
	SAM_CONTENT("game/tlmn/content/pack", TextureAtlas.class),
	SOUND_TURN("s/ledi.mp3",Sound.class) ;


    /**
     * Public as well as exposed by getName; SamGameAssetsLoader reads this field directly when it
     * registers the turn sound.
     */
    public final String name;
    private final Class clazz;

    SamAssets(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
    }


    @Override
    public Class getAssetClass() {
        return clazz;
    }



    @Override
    public String getName() {
        return name;
    }



    /**
     * Arrays.asList wraps a fresh values() array, so the list is fixed-size and holds every
     * CommonAssets constant in declaration order.
     */
    public static class CommonAssetLister implements AssetLister {

        @Override
        public List getAssets() {
            return Arrays.asList(CommonAssets.values());
        }




    }
}
