/*
 * Shows a countdown as a circular progress bar over a bubble background that holds a centered,
 * wrapping text label. setProgress forwards seconds to the bar, act advances only the bar, and
 * reset hides the TimeLeft circle and stops the bar. The size starts at 50 by 50, and setSize
 * keeps the label as wide as the table so wrapping follows resizes.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.common.CircleProgressBar;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;

public class ClipProgressBarActor extends Table {

	private ScreenInfo screenInfo;

	private CircleProgressBar circleProgressBar;
	private TimeLeft timeLeft;
	private boolean done;
	private Label label;
	private boolean game;
	private Actor gameWaittingActor;

	public ClipProgressBarActor(ScreenInfo screenInfo, TextureRegion booblePopupTexture, TimeLeft timeLeft, BitmapFont fontName) {
		this.screenInfo = screenInfo;
		this.timeLeft = timeLeft;
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = fontName;
		labelStyle.fontColor = Color.WHITE;

		
		label = new Label("", labelStyle);
		label.setAlignment(Align.center);
		label.setWrap(true);
		setBackground(new TextureRegionDrawable(booblePopupTexture));
		// The bar is added with addActor, outside the cell layout and after the label, so it draws
		// over the label until setLabel brings the label to the front.
		add(label).expand().fill().center();

		this.circleProgressBar = new CircleProgressBar(InGameTexture.instance().clipLoading);
		circleProgressBar.setSize(50, 50);
		addActor(circleProgressBar);
		setSize(50, 50);

	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		label.setWidth(width);
	}

	public void setProgress(long progress) {
		float scale = screenInfo.getScreenHeight() / 240.0f;
		int x = (int) (getX() * scale);
		int y = (int) ((screenInfo.getScreenHeight() - (scale * getHeight())) / 2);
		
		circleProgressBar.setSeconds(progress);

	}

	public void setLabel(String label) {
		this.label.setText(label);
		this.label.setVisible(true);
		this.label.toFront();
	}
	

	@Override
	public void act(float delta) {
		// Overrides Table.act without calling super, so actions on the table itself or on the
		// label never advance; only the bar ticks.
		circleProgressBar.act(delta);
	}

	@Override
	public void reset() {
		timeLeft.hideCircle();
		circleProgressBar.stop();

		
	}

	public boolean isDone() {
		return done;
	}

	public int getSecondLeft() {
		return circleProgressBar.getSecondLeft();
	}

	public boolean isGame() {
		return game;
	}

	public Actor getGameWaittingActor() {
		return gameWaittingActor;
	}
}
