/*
 * Renderer stand-in: a Robolectric shadow of android.opengl.GLSurfaceView. Robolectric has no GL, so instead of a
 * GL thread this view keeps the renderer and, once attached to a window, calls onSurfaceCreated, onSurfaceChanged
 * and then onDrawFrame every 16 ms on the main looper, with a GL10 stand-in. When the main thread waits for the
 * GL thread (libGDX's pause and destroy synchronisation), a watcher thread draws the frame that releases it, as
 * the GL thread would.
 */
package standin.renderer;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    static final String GL_VERSION = "OpenGL ES 2.0 stand-in";
    /**
     * Apart from glGetString, every GL10 call does nothing and returns false, 0 or null, unlike a
     * real GL context.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(ShadowGLSurfaceView.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    return GL_VERSION;
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
            });

    @RealObject
    private GLSurfaceView realView;
    private GLSurfaceView.Renderer renderer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Thread mainThread = Looper.getMainLooper().getThread();
    private volatile boolean attached;
    private boolean paused;
    private Thread watcher;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!attached) {
                return;
            }
            if (!paused) {
                drawFrame();
            }
            handler.postDelayed(this, 16);
        }
    };

    private synchronized void drawFrame() {
        renderer.onDrawFrame(GL);
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The chooser is ignored here; the real view uses it to pick the EGL configuration when it
     * creates the surface.
     */
    @Implementation
    protected void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
    }

    @Implementation
    protected void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    /**
     * The mode is ignored, so frames keep coming every 16 ms; the real view in
     * RENDERMODE_WHEN_DIRTY draws only after requestRender.
     */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void setPreserveEGLContextOnPause(boolean preserveOnPause) {
    }

    @Implementation
    protected void requestRender() {
    }

    /**
     * Runs the event on the main looper here, where the real view runs it on its GL thread.
     */
    @Implementation
    protected void queueEvent(Runnable r) {
        handler.post(r);
    }

    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Implementation
    protected void onResume() {
        paused = false;
    }

    @Implementation
    protected void onAttachedToWindow() {
        if (attached || renderer == null) {
            return;
        }
        attached = true;
        handler.post(() -> {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, null, configs, 1, new int[1]);
            renderer.onSurfaceCreated(GL, configs[0]);
            int width = realView.getWidth() > 0 ? realView.getWidth() : realView.getResources().getDisplayMetrics().widthPixels;
            int height = realView.getHeight() > 0 ? realView.getHeight() : realView.getResources().getDisplayMetrics().heightPixels;
            renderer.onSurfaceChanged(GL, width, height);
            frame.run();
        });
        watcher = new Thread(this::watchMainThread, "GLSurfaceView stand-in watcher");
        watcher.setDaemon(true);
        watcher.start();
    }

    @Implementation
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(frame);
    }

    /** Draws a frame when the main thread waits inside the renderer's pause or destroy synchronisation. */
    private void watchMainThread() {
        while (attached) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            Thread.State state = mainThread.getState();
            if (state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING) {
                continue;
            }
            for (StackTraceElement element : mainThread.getStackTrace()) {
                if (element.getClassName().endsWith("AndroidGraphics")
                        && (element.getMethodName().equals("pause") || element.getMethodName().equals("destroy"))) {
                    drawFrame();
                    break;
                }
            }
        }
    }
}
