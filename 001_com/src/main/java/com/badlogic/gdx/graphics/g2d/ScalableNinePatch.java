/*
 * Builds a NinePatch and at once shrinks it by the given ratio.
 */
package com.badlogic.gdx.graphics.g2d;

/**
 * A {@link NinePatch} cut from a region drawn for a display resolution with the given scale ratio.
 * The patch is scaled down by that ratio, so its edges keep the same size in world units on every
 * resolution.
 */
public class ScalableNinePatch extends NinePatch {

	public ScalableNinePatch(TextureRegion region, int left, int right, int top, int bottom, float scaleRatio) {
		super(region, left, right, top, bottom);
		// Scales by the inverse of the ratio: a ratio of 2 makes a 20-pixel border draw as 10
		// units.
		scale(1f / scaleRatio, 1f / scaleRatio);
	}
}
