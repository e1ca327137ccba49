/*
 * Maps each controller sound to an internal file path, which SoundController reads the first time
 * the sound is played.
 */
package com.belrotro.vgs.client.gdx.assets;

/**
 * Sounds played through the SoundController, each with its file name.
 */
public enum SoundAsset {
    CLICK("s/click.mp3");

    public final String name;

    SoundAsset(String name) {
        this.name = name;
    }
}
