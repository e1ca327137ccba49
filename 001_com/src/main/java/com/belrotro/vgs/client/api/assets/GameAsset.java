/*
 * Names an asset and the class it is loaded as.
 */
package com.belrotro.vgs.client.api.assets;

public interface GameAsset {
	public String getName();

	public Class getAssetClass();
}
