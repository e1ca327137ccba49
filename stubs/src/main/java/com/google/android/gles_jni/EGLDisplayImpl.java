/*
 * Renderer stand-in: replaces android-all's EGLDisplayImpl, whose real class reaches the native GL implementation.
 * It only holds its handle.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLDisplay;

public class EGLDisplayImpl extends EGLDisplay {
    long mEGLDisplay;

    public EGLDisplayImpl(long handle) {
        mEGLDisplay = handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLDisplayImpl && ((EGLDisplayImpl) o).mEGLDisplay == mEGLDisplay;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLDisplay);
    }
}
