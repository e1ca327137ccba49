/*
 * Shows a short text in one shared, non-movable dialog on a given stage and can hide it after a
 * delay. init must run before any show or hide, since it builds the dialog once and later calls
 * reuse it. The Object overloads only cast their first argument to Stage.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class DialogLoadingActor implements LoadingActor {
	private final AssetManager assetManager;
	private final ScreenInfo screenInfo;

	public DialogLoadingActor(AssetManager assetManager, ScreenInfo screenInfo) {
		super();
		this.assetManager = assetManager;
		this.screenInfo = screenInfo;
	}

	private Dialog dialog;
	private LabelStyle dialogLabelStyle;

	@Override
	public void init() {
		// The guard lets repeated init calls keep the existing dialog and its styles.
		if (dialog == null) {
			WindowStyle dialogStyle = new WindowStyle();
			dialogStyle.background = CommonStyles.getLoadingBackground(assetManager, screenInfo);
			dialogStyle.stageBackground = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
			BitmapFont font = CommonStyles.getSmallFont(assetManager);
			dialogStyle.titleFont = font;

			dialogLabelStyle = new LabelStyle();
			dialogLabelStyle.font = CommonStyles.getSmallFont(assetManager);
			dialogLabelStyle.fontColor = Color.WHITE;

			dialog = new Dialog("", dialogStyle);
			dialog.setModal(true);
			dialog.setMovable(false);
		}
	}

	@Override
	public void showLoading(Object arg0, String arg1) {
		showLoading((Stage) arg0, arg1);
	}

	public void showLoading(Stage stage, String text) {
		showLoading(stage, text, 0);
	}

	@Override
	public void showLoading(Object arg0, String arg1, int arg2) {
		showLoading((Stage) arg0, arg1, arg2);
	}

	public void showLoading(Stage stage, final String text, int second) {
		// A null stage shows nothing and leaves any pending hide in place.
		if (stage != null) {
			// Cancels a delayed hide left from an earlier call, so a new text gets its full time,
			// and clears the table so only one label shows.
			dialog.clearActions();
			dialog.getContentTable().clear();
			dialog.getContentTable().add(new Label(text, dialogLabelStyle)).padLeft(5).padRight(5).padTop(5);

			dialog.pack();
			// Made non-modal here even though init set it modal, so touches outside the dialog
			// still reach the stage.
			dialog.setModal(false);
			dialog.setSize(dialog.getPrefWidth(), dialog.getPrefHeight());
			dialog.show(stage);
			// A value of 0 or less leaves the dialog up until hide is called; 2, for example,
			// removes it after two seconds of stage time.
			if (second > 0) {
				dialog.addAction(Actions.delay(second, Actions.run(new Runnable() {
					@Override
					public void run() {
						hide();
					}
				})));
			}
		}
	}

	@Override
	public void hide() {
		dialog.hide();
	}
}
