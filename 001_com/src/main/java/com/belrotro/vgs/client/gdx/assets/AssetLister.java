/*
 * Gives a list of assets; CommonAssetLister returns every CommonAssets constant.
 */
package com.belrotro.vgs.client.gdx.assets;

import java.util.List;

public interface AssetLister {
	List getAssets();
}
