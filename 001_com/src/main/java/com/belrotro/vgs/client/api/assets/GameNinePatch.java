/*
 * Each border getter takes the resolution, so the pixel widths can match the size of the region
 * drawn for that display.
 */
package com.belrotro.vgs.client.api.assets;

import com.belrotro.vgs.client.api.graphics.DisplayResolution;

/**
 * A nine-patch cut from an asset; its borders depend on the display resolution.
 */
public interface GameNinePatch {
	public GameAsset getAsset();

	public int left(DisplayResolution resolution);

	public int right(DisplayResolution resolution);

	public int top(DisplayResolution resolution);

	public int bottom(DisplayResolution resolution);
}
