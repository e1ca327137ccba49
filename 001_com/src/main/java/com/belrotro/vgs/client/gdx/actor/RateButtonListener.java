/*
 * Holds everything the rate table needs and opens a new RatePaymentGroup on each click.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;

/**
 * The top-up popup's "Tỉ giá" button: opens the exchange-rate table of the current topup config.
 */
class RateButtonListener extends ClickListener {
	final NapXuGroup group;
	final ScreenInfo screenInfo;
	final AssetManager assetManager;
	final BitmapFont titleFont;
	final ObjectQuery cfgTopup;

	RateButtonListener(NapXuGroup group, ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont,
			ObjectQuery cfgTopup) {
		this.group = group;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.titleFont = titleFont;
		this.cfgTopup = cfgTopup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The new popup replaces the one stored in group.ratePaymentGroup, so the group always
		// points to the latest. Any earlier popup is not removed here.
		group.ratePaymentGroup = new RatePaymentGroup(screenInfo, assetManager, titleFont, cfgTopup);
		group.ratePaymentGroup.show(group.getStage());
	}
}
