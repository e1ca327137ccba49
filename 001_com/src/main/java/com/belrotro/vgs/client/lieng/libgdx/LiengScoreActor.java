/*
 * A table that shows either a score number or a rank picture, one at a time: setScore and showRank
 * each clear the table and add their own actor. Both atlases are fetched from the AssetManager, so
 * they must be loaded before construction and before showRank.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.number.NumberActor;
import com.belrotro.vgs.client.lieng.card.LiengType;

import java.util.HashMap;
import java.util.Map;

public class LiengScoreActor extends Table {
	private final AssetManager assetManager;
	private NumberActor actor;
	private final Image img;
	public LiengScoreActor(AssetManager assetManager) {
    	TextureAtlas atlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name,TextureAtlas.class);
    	MoneyNumbeActorFactory factory = new MoneyNumbeActorFactory(atlas);
    	this.assetManager = assetManager;
    	actor = factory.getNumberActor(1l);
    	actor.setScore(true);
    	img = new Image();
	}
	public void setScore(Long realMoney) {
		actor.setValue(realMoney);
		// Clearing first swaps out a rank image that showRank may have added.
		clear();
		addActor(actor);
		// The size is taken before setScale, so the table keeps the number's unscaled size while
		// the number draws at 70 percent.
		setSize(actor.getWidth(), actor.getHeight());
		actor.setScale(0.7f);
	}
	public void showRank(LiengType rank) {
		TextureAtlas atlas = assetManager.get(CommonAssets.RANK_TEXTATLAS.name,TextureAtlas.class);

		// Looks up the region by its rankTexture name; Diem and Lieng both resolve to the lieng
		// region.
		AtlasRegion region = atlas.findRegion(rankTexture.get(rank));
		img.setDrawable(new TextureRegionDrawable(region));
		// Fixed at 40 by 20 whatever the region's size; the table's own size is not changed here.
		img.setSize(40,20);
		
		clear();
		addActor(img);
		
	}
	private static final Map<LiengType,String> rankString = new HashMap<LiengType,String>(4);
	private static final Map<LiengType,Color> rankColor;
	private static final Map<LiengType,String> rankTexture;


	static
	{
		rankString.put(LiengType.Anh, "Ảnh");
		rankString.put(LiengType.Sap, "Sáp");
		rankString.put(LiengType.Diem, "Điểm");
		rankString.put(LiengType.Lieng, "Liêng");

		
		rankColor = new HashMap<LiengType,Color>(4);
		rankColor.put(LiengType.Anh, Color.GREEN);
		rankColor.put(LiengType.Sap, Color.BLUE);
		rankColor.put(LiengType.Diem, Color.GREEN);
		rankColor.put(LiengType.Lieng, Color.GREEN);
		
		rankTexture = new HashMap<LiengType, String>(7) ;
		rankTexture.put(LiengType.Anh, "anh");
		rankTexture.put(LiengType.Sap, "sap");
		rankTexture.put(LiengType.Diem, "lieng");
		rankTexture.put(LiengType.Lieng, "lieng");
		
	}
}
