/*
 * Scrolls one line of text inside a strip that clips anything drawn outside it. The label child
 * loops forever: it snaps to x 0, waits one second, then slides right by its own width. draw()
 * switches the batch to the group's transform, turns widget-local bounds into screen scissors,
 * draws the label clipped to a strip of cullWidth by the label height, and restores the transform.
 * setText() and setCullWidth() both restart the loop, because its duration depends on the text
 * width and on cullWidth.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.List;

/**
 * Marquee actor
 * 
 */
public class MarqueeActor extends Group {
	/**
	 * Scissor rectangle in screen coordinates, filled by calculateScissors on every draw.
	 */
	private final Rectangle scissorBounds = new Rectangle();
	/**
	 * Clip area in local coordinates: origin (0, 0), width cullWidth, height equal to the label's
	 * preferred height.
	 */
	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Matrix4 oldBatchTransform = new Matrix4();

	/**
	 * Used as a divisor when computing the duration of one slide.
	 */
	private final float speedSeconds = 40.0f;
	private final Label label;

	private float cullWidth;

	public MarqueeActor(LabelStyle style) {
		label = new Label("", style);
		addActor(label);
	}

	/**
	 * White text in the medium font, which the lobby has already loaded.
	 */
	public MarqueeActor() {
		this(new LabelStyle(CommonStyles.getMediumFont(null), Color.WHITE));
	}

	/**
	 * Runs the texts one after another, with a gap after each, across the top of the stage.
	 */
	public void init(Stage stage, List marquees) {
		// Each text must be a String, and each is followed by ten spaces. An empty list gives
		// empty text.
		StringBuilder sb = new StringBuilder();
		for (Object text : marquees) {
			sb.append((String) text).append("          ");
		}
		setText(sb.toString());
		// setText runs before this line so the label height is known; the strip sits on the
		// stage's top edge at full stage width.
		setBounds(0, stage.getHeight() - label.getHeight(), stage.getWidth(), label.getHeight());
		// The loop restarts here a second time, now with the real strip width in the duration.
		setCullWidth(stage.getWidth());
		stage.addActor(this);
	}

	@Override
	protected void applyTransform(Batch batch, Matrix4 transform) {
		// Ending the batch flushes draws that are still queued under the previous matrix before
		// the matrix is switched.
		batch.end();
		oldBatchTransform.set(batch.getTransformMatrix());
		batch.setTransformMatrix(transform);
		batch.begin();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		applyTransform(batch, computeTransform());
		// Calculate the scissor bounds based on the batch transform, the
		// available widget area and the camera.
		ScissorStack.calculateScissors(getStage().getCamera(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
			batch.getTransformMatrix(), widgetAreaBounds, scissorBounds);

		// When the scissor area is empty (zero width or height), pushScissors returns false and
		// nothing is drawn.
		if (ScissorStack.pushScissors(scissorBounds)) {
			drawChildren(batch, parentAlpha);
			// The flush must run before the scissor is popped so the queued label draws are
			// clipped.
			batch.flush();
			ScissorStack.popScissors();
		}
		resetTransform(batch);
	}

	public void setText(String text) {
		label.setText(text);
		// Setting the label to its preferred size makes getWidth() return the full text width that
		// restartMarquee uses.
		label.setWidth(label.getPrefWidth());
		label.setHeight(label.getPrefHeight());
		widgetAreaBounds.setHeight(label.getPrefHeight());

		restartMarquee();
	}

	private void restartMarquee() {
		// Clear old actions from previous text.
		label.clearActions();

		final float extraTextLength = 10f;
		final float startTextAtDelay = 1.0f;

		// Example: a strip 480 wide and text 600 wide give (480 + 10 + 600) / 40 = 27.25 seconds
		// for a slide of 600 units.
		float marqueeTextTime =
			(cullWidth /*lblMarquee rendering area width*/
				+ extraTextLength + label.getWidth() /*lblMarquee text width */) / speedSeconds;

		label.addAction(Actions.forever(
			Actions.sequence(
				Actions.moveTo(0, 0),
				Actions.delay(startTextAtDelay),
				Actions.moveTo(label.getWidth(), 0, marqueeTextTime))));
	}

	public void setCullWidth(float cullWidth) {
		this.cullWidth = cullWidth;

		widgetAreaBounds.setX(0f);
		widgetAreaBounds.setY(0f);
		widgetAreaBounds.setWidth(cullWidth);
		widgetAreaBounds.setHeight(label.getPrefHeight());

		restartMarquee();
	}
}
