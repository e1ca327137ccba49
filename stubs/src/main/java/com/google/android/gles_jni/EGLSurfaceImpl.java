/*
 * Renderer stand-in: replaces android-all's EGLSurfaceImpl, whose real class reaches the native GL implementation.
 * It only holds its handle.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLSurface;

public class EGLSurfaceImpl extends EGLSurface {
    long mEGLSurface;

    public EGLSurfaceImpl(long handle) {
        mEGLSurface = handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLSurfaceImpl && ((EGLSurfaceImpl) o).mEGLSurface == mEGLSurface;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLSurface);
    }
}
