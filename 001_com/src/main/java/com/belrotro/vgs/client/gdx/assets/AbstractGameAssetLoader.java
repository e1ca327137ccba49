/*
 * Queues and unloads a subclass's name-to-class asset map through a libGDX AssetManager; putAsset
 * fills that map and rejects one name bound to two types.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class AbstractGameAssetLoader implements GameAssetLoader {

	/**
	 * Registering a name again with the same class does nothing; a different class throws
	 * IllegalArgumentException and leaves the map unchanged.
	 */
	protected void putAsset(Map map, String name, Class clazz) {
		Class javaClass = (Class) map.get(name);
		if(javaClass != null) {
			if(!javaClass.equals(clazz)) {
				throw new IllegalArgumentException("Duplicate asset name: " + name + " with different type: " + clazz.getName() + " >< " + javaClass.getName());
			}
		}else{
			map.put(name, clazz);   
		}
	}

	@Override
	public void loadGameAssets(AssetManager assetManager) {
		final Set<Entry<String, Class>> entrySet = getAssetsMap().entrySet();
		for (Entry<String, Class> entry : entrySet) {
			assetManager.load(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public void unloadGameAssets(AssetManager assetManager) {
		final Set<String> keySet = getAssetsMap().keySet();
		for (String string : keySet) {
			assetManager.unload(string);
		}
	}

	protected abstract Map getAssetsMap();
}
