/*
 * Exposes the portrait sizes of a libGDX resolution through public getters, so code outside the
 * resolvers package can read which size a folder was chosen for.
 */
package com.badlogic.gdx.assets.loaders.resolvers;

/**
 * A {@link ResolutionFileResolver.Resolution} whose sizes can be read through getters.
 */
public class PublicResolution extends ResolutionFileResolver.Resolution {

	public PublicResolution(int portraitWidth, int portraitHeight, String folder) {
		super(portraitWidth, portraitHeight, folder);
	}

	public int getPortraitWidth() {
		return portraitWidth;
	}

	public int getPortraitHeight() {
		return portraitHeight;
	}
}
