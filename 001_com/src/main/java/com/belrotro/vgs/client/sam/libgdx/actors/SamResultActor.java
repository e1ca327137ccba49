/*
 * Displays one rank image inside a Table. showRank looks up the rank atlas in the AssetManager on
 * every call, so that atlas must be loaded before the first call.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.game.sam.share.SamRank;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;

/**
 * Shows a seat's result as the region of the rank atlas named after the rank in lower case
 * ("thang", "thua", "cong", "den_sam", "toi_trang").
 */
public class SamResultActor extends Table {
	private final AssetManager assetManager;
	private final Image img;

	public SamResultActor(AssetManager assetManager) {
		this.assetManager = assetManager;
		img = new Image();
		// Added as a plain child rather than a table cell, so the image keeps its own position and
		// size.
		addActor(img);
	}

	public void showRank(SamRank rank) {
		TextureAtlas atlas = assetManager.get(CommonAssets.RANK_TEXTATLAS.name, TextureAtlas.class);
		// The region name is the enum name in lower case, so a rank named DEN_SAM looks up
		// den_sam.
		img.setDrawable(new TextureRegionDrawable(atlas.findRegion(rank.name().toLowerCase())));
		// Fixed 40 by 20 size; the table takes the image's size so that anything laid out around
		// it matches.
		img.setSize(40, 20);
		setSize(img.getWidth(), img.getHeight());
	}
}
