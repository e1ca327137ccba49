/*
 * Holds a ScreenInfo and an AssetManager, both set once at construction in final fields.
 */
package com.belrotro.vgs.client.gdx.state.loading;

import com.badlogic.gdx.assets.AssetManager;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;

/**
 * Keeps the screen and asset manager for the table assets of the lobby screens.
 */
public class GameTableAssetLoader {
	private final ScreenInfo screenInfo;
	private final AssetManager assetManager;

	public GameTableAssetLoader(ScreenInfo screenInfo, AssetManager assetManager) {
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
	}
}
