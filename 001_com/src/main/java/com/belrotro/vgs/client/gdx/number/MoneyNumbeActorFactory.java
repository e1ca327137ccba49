/*
 * Builds one lookup table from the score atlas in the constructor and hands it to every
 * MoneyNumberActor it makes, so all actors share the same regions. The cong digit regions are
 * keyed "0" to "9" and the tru digit regions "-0" to "-9". The six sign and label regions are
 * keyed by their atlas names, and a region missing from the atlas is stored as null.
 */
package com.belrotro.vgs.client.gdx.number;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes money number actors from the score atlas: digits "cong" 0-9 for won amounts and "tru" 0-9
 * for lost ones, the signs, the separators and the score labels.
 */
public class MoneyNumbeActorFactory implements NumberActorFactory {
    private final Map numberTextureRegionMap = new HashMap();

    public MoneyNumbeActorFactory(TextureAtlas atlas) {
        for (int i = 0; i < 10; i++) {
            numberTextureRegionMap.put(String.valueOf(i), atlas.findRegion("cong", i));
            numberTextureRegionMap.put("-" + i, atlas.findRegion("tru", i));
        }
        String[] names = {"daucong", "dautru", "dauphaycong", "dauphaytru", "diem", "diemthua"};
        for (String name : names) {
            numberTextureRegionMap.put(name, atlas.findRegion(name));
        }
    }

    public NumberActor getNumberActor(Long value) {
        return new MoneyNumberActor(value, numberTextureRegionMap);
    }
}
