/*
 * Wraps one NumberActor built from the score atlas, starting at 0, and resizes itself whenever
 * setScore changes the value shown.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.number.NumberActor;

/**
 * Shows the points left in a seat's hand at the end of a game, in the score atlas digits.
 */
public class PhomScoreActor extends Table {
    private final NumberActor actor;

    public PhomScoreActor(AssetManager assetManager) {
        TextureAtlas atlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
        actor = new MoneyNumbeActorFactory(atlas).getNumberActor(0L);
        actor.setScore(true);
        addActor(actor);
    }

    public void setScore(long score) {
        actor.setValue(score);
        // The size is taken before the 0.7 scale, so this container keeps the unscaled bounds
        // while the digits draw smaller.
        setSize(actor.getWidth(), actor.getHeight());
        actor.setScale(0.7f);
    }
}
