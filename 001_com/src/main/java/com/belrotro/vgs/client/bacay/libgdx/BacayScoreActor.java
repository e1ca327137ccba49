/*
 * Wraps one NumberActor in a Table. The constructor builds it from the score atlas with value 0.
 * setScore updates that value and lays the table out again around it.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.number.NumberActor;

/**
 * The points of a revealed Ba cay hand, drawn with the score atlas's digits.
 */
public class BacayScoreActor extends Table {
	private final NumberActor actor;

	public BacayScoreActor(AssetManager assetManager) {
		TextureAtlas atlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
		actor = new MoneyNumbeActorFactory(atlas).getNumberActor(0l);
		actor.setScore(true);
		// The actor ignores touches, which pass through to whatever lies beneath it.
		setTouchable(Touchable.disabled);
	}

	public void setScore(Long score) {
		actor.setValue(score);
		// Clearing before adding keeps exactly one child, however often setScore is called.
		clear();
		addActor(actor);
		// The size is taken before the 0.7 scale is applied, so the table keeps the unscaled
		// number's size.
		setSize(actor.getWidth(), actor.getHeight());
		actor.setScale(0.7f);
	}
}
