/*
 * Renderer stand-in: replaces android-all's EGLContext (Robolectric does not instrument javax.*, and the real
 * getEGL() loads the native EGL implementation). getEGL() answers the few EGL10 calls libGDX's Android backend
 * makes with one plain config; there is no real GL context here.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import com.google.android.gles_jni.EGLDisplayImpl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGLDisplay DISPLAY = new EGLDisplayImpl(1);
    private static final EGLContext CONTEXT = new EGLContextImpl(1);
    private static final EGLConfig CONFIG = new EGLConfig() {
    };

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                case "eglGetDisplay":
                    return DISPLAY;
                case "eglInitialize":
                    if (args[1] != null) {
                        int[] version = (int[]) args[1];
                        version[0] = 1;
                        version[1] = 4;
                    }
                    return true;
                case "eglChooseConfig":
                    // Attributes are ignored and one config always matches, unlike real EGL, which
                    // filters configs by them.
                    EGLConfig[] configs = (EGLConfig[]) args[2];
                    if (configs != null && configs.length > 0) {
                        configs[0] = CONFIG;
                    }
                    ((int[]) args[4])[0] = 1;
                    return true;
                case "eglGetConfigAttrib":
                    int attribute = (Integer) args[2];
                    boolean colour = attribute == EGL10.EGL_RED_SIZE || attribute == EGL10.EGL_GREEN_SIZE
                            || attribute == EGL10.EGL_BLUE_SIZE || attribute == EGL10.EGL_ALPHA_SIZE;
                    ((int[]) args[3])[0] = colour ? 8 : attribute == EGL10.EGL_DEPTH_SIZE ? 16 : 0;
                    return true;
                case "eglGetCurrentContext":
                    return CONTEXT;
                case "eglTerminate":
                    return true;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "EGL10 stand-in";
                default:
                    // Any other call does nothing and returns false, 0 or null.
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
