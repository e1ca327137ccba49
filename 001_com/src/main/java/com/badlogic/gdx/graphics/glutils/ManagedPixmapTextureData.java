/*
 * Wraps a pixmap as texture data that is marked managed and has no format override.
 */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Texture data from a pixmap that is kept, so the texture is managed: it is reloaded from the
 * pixmap after the GL context is lost.
 */
public class ManagedPixmapTextureData extends PixmapTextureData {

	public ManagedPixmapTextureData(Pixmap pixmap) {
		// The arguments are: no format, no mipmaps, don't dispose the pixmap, managed.
		super(pixmap, null, false, false, true);
	}
}
