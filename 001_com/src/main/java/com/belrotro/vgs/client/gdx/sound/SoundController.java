/*
 * Lazily made singleton that caches one Sound per SoundAsset in a map. On a cache miss, playSound
 * loads the sound from its internal file, stores it and plays it, so later plays of the same asset
 * reuse the loaded Sound.
 */
package com.belrotro.vgs.client.gdx.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.belrotro.vgs.client.gdx.assets.SoundAsset;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the sounds of SoundAsset; each is read from its file on its first play and kept.
 */
public class SoundController {
	private static SoundController instance;
	private final Map<SoundAsset, Sound> sounds = new HashMap<SoundAsset, Sound>();

	public static SoundController getInstance() {
		if (instance == null) {
			instance = new SoundController();
		}
		return instance;
	}

	public void playSound(SoundAsset soundAsset) {
		Sound sound = sounds.get(soundAsset);
		if (sound == null) {
			// newSound throws if the file cannot be loaded. Nothing is cached in that case, so the
			// next play tries again.
			sound = Gdx.audio.newSound(Gdx.files.internal(soundAsset.name));
			sounds.put(soundAsset, sound);
		}
		sound.play();
	}
}
