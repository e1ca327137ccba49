/*
 * Holds everything the error-report popup needs and builds that popup when the button is clicked.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;

/**
 * The top-up popup's "Lỗi nạp" button: opens the form that reports a failed top-up.
 */
class ErrorButtonListener extends ClickListener {
	final NapXuGroup group;
	final ScreenInfo screenInfo;
	final AssetManager assetManager;
	final BitmapFont titleFont;
	final CommonCommandSender commandSender;

	ErrorButtonListener(NapXuGroup group, ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont,
			CommonCommandSender commandSender) {
		this.group = group;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.titleFont = titleFont;
		this.commandSender = commandSender;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Makes a new popup on every click and keeps no reference to it, unlike
		// RateButtonListener, which stores its popup in the group. The popup goes onto whichever
		// stage the top-up group currently sits in.
		new PopupErrorPaymentGroup(screenInfo, assetManager, titleFont, commandSender).show(group.getStage());
	}
}
