/*
 * Two calls with no arguments, adjust and reset, for something whose screen height can be changed.
 */
package com.belrotro.vgs.client.api.graphics;

public interface ScreenHeightAdjustable {
	public void adjust();

	public void reset();
}
