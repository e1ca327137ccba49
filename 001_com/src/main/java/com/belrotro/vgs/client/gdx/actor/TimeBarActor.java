/*
 * Keeps the starting seconds and the time remaining. setSeconds stores the count and restarts it,
 * start resets the time remaining, and each act lowers it and rewrites the label.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

/**
 * Counts the seconds left until the next game down to 0, shown beside the start image.
 */
public class TimeBarActor extends Group {
	private final Label label;
	/**
	 * The count to start from, kept so that start can run it again.
	 */
	private float seconds;
	private float remain;

	public TimeBarActor(AssetManager assetManager) {
		label = CommonStyles.getLabel("", CommonStyles.getSmallFont(assetManager), Color.WHITE);
		addActor(label);
		setTouchable(Touchable.disabled);
	}

	/**
	 * Sets the seconds to count and starts counting them.
	 */
	public void setSeconds(float seconds) {
		this.seconds = seconds;
		start();
	}

	/**
	 * Counts the last set seconds again from the start.
	 */
	public void start() {
		remain = seconds;
		label.setText(String.valueOf((int) Math.ceil(remain)));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Clamped at 0, so the label stops at 0 instead of going negative.
		remain = Math.max(0f, remain - delta);
		// Rounded up, so 2.3 seconds left shows 3, and the label reads 0 only when the time has
		// fully run out.
		label.setText(String.valueOf((int) Math.ceil(remain)));
	}
}
