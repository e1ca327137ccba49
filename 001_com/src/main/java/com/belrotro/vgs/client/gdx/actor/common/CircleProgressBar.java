/*
 * Draws a countdown as a shrinking slice of a texture region. setSeconds starts the run, act turns
 * the remaining seconds into a percentage each frame, and setPercentage turns that percentage into
 * a polygon outline that draw fills through its own PolygonSpriteBatch. The slice edge starts at
 * 12 o'clock and sweeps clockwise as the percentage grows, so the visible area is the part not yet
 * swept. The polygon and the intersectAt side result are shared state, rebuilt on every percentage
 * change.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ShortArray;

import java.util.List;

public class CircleProgressBar extends Image {

	/**
	 * Which rectangle edge the ray from the center crossed; NONE leaves polygonVertices null, so
	 * nothing is drawn.
	 */
	public enum IntersectAt {
		NONE, TOP, BOTTOM, LEFT, RIGHT
	}

	/**
	 * Seconds still to run, counted down by act and clamped at 0; total keeps the starting value,
	 * and both are one more than the count passed to setSeconds.
	 */
	float seconds;
	float total;
	float percent = 0.1f;

	private boolean isRun = false;
	/**
	 * Corner and top-midpoint positions in the actor's local space, fixed from the size the first
	 * region gives at construction; a later resize does not move them.
	 */
	Vector2 center, centerTop, leftTop, leftBottom, rightBottom, rightTop, progressPoint;
	/**
	 * Separate batch for polygon drawing; it is disposed and nulled when the actor leaves its
	 * stage and recreated lazily in draw.
	 */
	PolygonSpriteBatch spriteBatch;
	float[] polygonVertices;
	IntersectAt intersectAt;
	
	/**
	 * Texture regions; the first sets the image size, and drawMe picks among the first three by
	 * progress when there is more than one.
	 */
	List regions;

	public CircleProgressBar(List regions) {
		super((TextureRegion) regions.get(0));
		this.regions = regions;
		spriteBatch = new PolygonSpriteBatch();

		center = new Vector2(getWidth() / 2, getHeight() / 2);
		centerTop = new Vector2(getWidth() / 2, getHeight());
		leftTop = new Vector2(0, getHeight());
		leftBottom = new Vector2(0, 0);
		rightBottom = new Vector2(getWidth(), 0);
		rightTop = new Vector2(getWidth(), getHeight());
		progressPoint = new Vector2(getWidth() / 2, getHeight() / 2);
		setPercentage(0);
	}

	/**
	 * this function use for find point intersect at right, left, top, bottom;
	 * returns null when there is none
	 */
	private Vector2 IntersectPoint(Vector2 pointIntersect) {
		// Edges are tested in the order top, bottom, left, right, so a ray that passes exactly
		// through a corner is reported against the first edge that matches; intersectAt is set as
		// a side result that setPercentage reads right after.
		Vector2 point = new Vector2();
		boolean isIntersect = Intersector.intersectSegments(leftTop, rightTop, center, pointIntersect, point);
		if (isIntersect) {
			intersectAt = IntersectAt.TOP;
			return point;
		} else {
			isIntersect = Intersector.intersectSegments(leftBottom, rightBottom, center, pointIntersect, point);
			if (isIntersect) {
				intersectAt = IntersectAt.BOTTOM;
				return point;
			} else {
				isIntersect = Intersector.intersectSegments(leftTop, leftBottom, center, pointIntersect, point);
				if (isIntersect) {
					intersectAt = IntersectAt.LEFT;
					return point;
				} else {
					isIntersect = Intersector.intersectSegments(rightTop, rightBottom, center, pointIntersect, point);
					if (isIntersect) {
						intersectAt = IntersectAt.RIGHT;
						return point;
					}
				}
			}
		}
		intersectAt = IntersectAt.NONE;
		point = null;
		return point;
	}

	/**
	 * use for set point from 0 to 100
	 */
	public void setPercentage(float degree) {
		// Angle in radians counterclockwise from the +x axis, starting at 90 degrees (straight up)
		// and falling as the percentage grows, so the hand turns clockwise: 25 gives 90 - 90 = 0,
		// pointing right.
		float d = convertToRadians(90) - convertToRadians(360 * degree / 100);
		// A radius equal to the larger side always reaches past the rectangle, because the
		// half-diagonal is at most about 0.71 of it, so the segment from the center crosses an
		// edge.
		float r = getWidth() > getHeight() ? getWidth() : getHeight();

		float dx = (float) (r * Math.cos(d));
		float dy = (float) (Math.sin(d) * r);

		float maxX = dx + center.x;
		float maxY = dy + center.y;

		Vector2 point = IntersectPoint(new Vector2(maxX, maxY));
		// Each outline starts at the center and the top midpoint, then runs counterclockwise
		// around the corners to the crossing point, keeping only the unswept part. At 25% on a
		// 100x100 image the ray hits the right edge at (100, 50), giving center, top, top-left,
		// bottom-left, bottom-right, (100, 50): three quarters of the square.
		if (intersectAt == IntersectAt.TOP) {
			// A crossing on the top edge right of center means the hand has barely moved, so every
			// corner is kept; left of center it is near the end, and only the thin triangle back
			// to the top midpoint remains.
			if (point.x >= getWidth() / 2) {
				polygonVertices = new float[] { center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, leftBottom.x, leftBottom.y, rightBottom.x, rightBottom.y, rightTop.x, rightTop.y, point.x, point.y };
			} else {
				polygonVertices = new float[] { center.x, center.y, centerTop.x, centerTop.y, point.x, point.y };
			}
		} else {
			if (intersectAt == IntersectAt.BOTTOM) {
				polygonVertices = new float[] { center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, leftBottom.x, leftBottom.y, point.x, point.y };
			} else if (intersectAt == IntersectAt.LEFT) {
				polygonVertices = new float[] { center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, point.x, point.y };
			} else if (intersectAt == IntersectAt.RIGHT) {
				polygonVertices = new float[] { center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, leftBottom.x, leftBottom.y, rightBottom.x, rightBottom.y, point.x, point.y };
			} else {
				polygonVertices = null;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Skips drawing once the bar is stopped or finished, because isRun gates it, and also when
		// no edge was crossed.
		if (polygonVertices != null && isRun) {
			if (spriteBatch == null)
				spriteBatch = new PolygonSpriteBatch();
			// Copies the stage batch's matrices and tint so the polygon lands in the same space.
			// It then ends that batch while the polygon batch draws and restarts it afterwards, so
			// the two batches are never between begin and end together.
			spriteBatch.setProjectionMatrix(batch.getProjectionMatrix());
			spriteBatch.setTransformMatrix(batch.getTransformMatrix());
			spriteBatch.setColor(batch.getColor());
			batch.end();
			drawMe(parentAlpha);
			batch.begin();

		}
	}

	/**
	 * The parameter is passed on as the sprite's alpha. The polygon is triangulated and wrapped in
	 * a new region and sprite on every call, then positioned, rotated and tinted like the actor
	 * itself.
	 */
	public void drawMe(float delta) {
		EarClippingTriangulator earClippingTriangulator = new EarClippingTriangulator();
		ShortArray triangles = earClippingTriangulator.computeTriangles(polygonVertices);
		
		TextureRegion textureRegion = (TextureRegion) regions.get(0);
		// With more than one region the list needs at least three entries: below 30% uses the
		// first, below 70% the second, and otherwise the third.
		if(regions.size() > 1) {
		if(percent < 30) textureRegion = (TextureRegion) regions.get(0);
		else if(percent < 70) textureRegion = (TextureRegion) regions.get(1);
		else textureRegion = (TextureRegion) regions.get(2);
		}
		
		PolygonRegion polygonRegion = new PolygonRegion(textureRegion, polygonVertices, triangles.toArray());

		PolygonSprite poly = new PolygonSprite(polygonRegion);
		poly.setSize(getWidth(), getHeight());
		poly.setOrigin(getOriginX(), getOriginY());
		poly.setPosition(getX(), getY());
		poly.setRotation(getRotation());
		poly.setColor(getColor());
		spriteBatch.begin();
		poly.draw(spriteBatch, delta);
		spriteBatch.end();
		
	}

	/**
	 * Starts a countdown of the given count plus one, so setSeconds(9) runs for 10 seconds and
	 * getSecondLeft first reports 10.
	 */
	public void setSeconds(long totalseconds) {
		isRun = true;
		seconds = totalseconds + 1;
		total = totalseconds + 1;
		percent = 0;
		setPercentage(percent);
	}

	@Override
	public void act(float delta) {
		if (isRun) {
			seconds -= delta;
			if (seconds < 0)
				seconds = 0;
			// For a total of 10 with 7.5 seconds left this gives 100 - 75 = 25. The clamp above
			// makes the value exactly 100 when time runs out, which is what ends the run.
			percent = 100 - 100 * seconds / total;
			setPercentage(percent);
			if(percent == 100) isRun= false;
		}
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		// Leaving the stage frees the batch's GPU resources; draw builds a new batch if the actor
		// is shown again.
		if (stage == null && spriteBatch != null) {
			spriteBatch.dispose();
			spriteBatch = null;
		}
	}

	@Override
	public String getName() {
		return super.getName();
	}

	public int getSecondLeft() {
		// Truncates toward zero, so 0.4 seconds left reports 0.
		return (int) seconds;
	}

	public void stop() {
		// Stopping also hides the bar, because draw requires isRun.
		isRun = false;
		setPercentage(100);
	}

	float convertToDegrees(float radians) {
		return (float) (180 / Math.PI) * radians;
	}

	float convertToRadians(float degrees) {
		return (float) (Math.PI / 180) * degrees;
	}
}
