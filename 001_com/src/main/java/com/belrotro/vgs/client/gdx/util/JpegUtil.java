/*
 * Decodes an entire encoded image byte array into a libGDX Pixmap.
 */
package com.belrotro.vgs.client.gdx.util;

import com.badlogic.gdx.graphics.Pixmap;

public class JpegUtil {
    public static Pixmap fromByteArray(byte[] bytes) {

        return new Pixmap(bytes, 0, bytes.length);
    }
}
