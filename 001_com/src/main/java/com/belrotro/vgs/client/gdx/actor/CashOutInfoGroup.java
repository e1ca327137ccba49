/*
 * Lays out a single row: an icon cell on a background sized 53 by 55, then a two-line white label
 * in the large common font, with no spacing between the cells.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class CashOutInfoGroup extends Table {

	public CashOutInfoGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font) {
		defaults().space(0);

		Table chargeIconTable = new Table();

		chargeIconTable.add(new Image(GamesTexture.instance().doithuong)).width(23.5f).height(26);
		chargeIconTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().bongvang2));
		// Touchable.enabled lets the icon table itself, not only its image, receive hits across
		// its whole area.
		chargeIconTable.setTouchable(Touchable.enabled);
		add(chargeIconTable).size(53, 55);

		Label chargeLabel = CommonStyles.getLabel("ĐỔI\nTHƯỞNG", CommonStyles.getLargeFont(assetManager),
				Color.WHITE);

		add(chargeLabel).padLeft((0));
	}

	/**
	 * The setWidth and setSize overrides only delegate to Table and leave layout unchanged.
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
	}

}
