/*
 * Platform hooks for turning voice and vibration on or off and for playing a libGDX Sound.
 */
package com.belrotro.vgs.client.api;

import com.badlogic.gdx.audio.Sound;

/**
 * The platform's sound and vibration switches.
 */
public interface AudioManager {
	public void turnVoice(boolean on);

	public void turnVibrate(boolean on);

	public void play(Sound sound);
}
