package com.belrotro.vgs.client.api.graphics;

public interface ScreenInfo {
	public int getScreenWidth();

	public int getScreenHeight();

	public float getWHRatio();

	public DisplayResolution getDisplayResolution();
}
