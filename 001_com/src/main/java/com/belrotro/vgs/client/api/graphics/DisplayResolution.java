/*
 * Reports a resolution's width and height for landscape and portrait and its scale ratio, and can
 * give a default instance.
 */
package com.belrotro.vgs.client.api.graphics;

public interface DisplayResolution {
	public DisplayResolution getDefault();

	public float getScaleRatio();

	public int getLandscapeWidth();

	public int getLandscapeHeight();

	public int getPortraitWidth();

	public int getPortraitHeight();
}
