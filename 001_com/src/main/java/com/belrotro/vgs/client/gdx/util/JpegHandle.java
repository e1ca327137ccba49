/*
 * Declares turning an encoded image byte array into a libGDX Pixmap.
 */
package com.belrotro.vgs.client.gdx.util;

import com.badlogic.gdx.graphics.Pixmap;

public interface JpegHandle {
    Pixmap fromByteArray(byte[] bytes);
}
