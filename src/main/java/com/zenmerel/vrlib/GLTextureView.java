/*
 * Renders into a TextureView from a dedicated thread that owns an EGL context and a window surface
 * on the view's SurfaceTexture. The view's SurfaceTexture callbacks start that thread once a
 * texture is available and a renderer is set, pass size changes to it, and stop it when the
 * texture is destroyed or the view is detached. All state the two threads share sits behind one
 * lock, and every change notifies it so the waiting thread rechecks whether it has work. That work
 * is a queued event, a requested frame, or, in continuous mode, a frame on every pass while not
 * paused. Renderer callbacks run only on the GL thread, after its context has been made current.
 */
package com.zenmerel.vrlib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView drawn by a Renderer on its own GL thread, as GLSurfaceView does for a
 * SurfaceView: the thread owns an EGL context on the view's SurfaceTexture, runs queued events,
 * and draws when asked (RENDERMODE_WHEN_DIRTY) or continuously.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "GLTextureView";
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /** Same callbacks as GLSurfaceView.Renderer; gl and config are not used by the renderers. */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    /**
     * Guards the event queue, renderMode, paused, and the GL thread's request, size and exit
     * fields.
     */
    private final Object lock = new Object();
    private final ArrayList<Runnable> eventQueue = new ArrayList<>();
    private Renderer renderer;
    private GLThread glThread;
    /**
     * Read by the GL thread when it creates the context, so it must be set before the texture
     * becomes available.
     */
    private int eglContextClientVersion = 2;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private boolean paused;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Must be set before the SurfaceTexture becomes available; without a renderer no GL thread is
     * started.
     */
    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setEGLContextClientVersion(int version) {
        this.eglContextClientVersion = version;
    }

    public void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            lock.notifyAll();
        }
    }

    /**
     * Read without the lock, so a value set on another thread may show late.
     */
    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Before the thread exists nothing is recorded; a new thread already has its first frame
     * requested.
     */
    public void requestRender() {
        synchronized (lock) {
            if (glThread != null) {
                glThread.renderRequested = true;
            }
            lock.notifyAll();
        }
    }

    /**
     * Events run on the GL thread in the order queued, even while paused, and ahead of any frame.
     */
    public void queueEvent(Runnable r) {
        synchronized (lock) {
            eventQueue.add(r);
            lock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
        }
    }

    /**
     * Also requests a frame, so a view in RENDERMODE_WHEN_DIRTY redraws once after resuming.
     */
    public void onResume() {
        synchronized (lock) {
            paused = false;
            if (glThread != null) {
                glThread.renderRequested = true;
            }
            lock.notifyAll();
        }
    }

    /** Starts the GL thread on a SurfaceTexture that has become available. */
    public void handleSurfaceTexture(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            // At most one GL thread runs; a second available texture is ignored while one exists.
            if (glThread != null || renderer == null) {
                return;
            }
            glThread = new GLThread(surfaceTexture);
            // The view's current size is only a starting value; onSurfaceTextureAvailable then
            // passes the texture's own size.
            glThread.width = getWidth();
            glThread.height = getHeight();
            glThread.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        handleSurfaceTexture(surface);
        onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (lock) {
            if (glThread != null) {
                glThread.width = width;
                glThread.height = height;
                // Marks the size for onSurfaceChanged and asks for a frame drawn at the new size.
                glThread.sizeChanged = true;
                glThread.renderRequested = true;
            }
            lock.notifyAll();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopThread();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        stopThread();
        super.onDetachedFromWindow();
    }

    /**
     * Clears glThread under the lock so that a later available texture can start a new thread.
     */
    private void stopThread() {
        GLThread t;
        synchronized (lock) {
            t = glThread;
            glThread = null;
            if (t != null) {
                t.exitRequested = true;
            }
            lock.notifyAll();
        }
        // Waits at most one second for the thread to release EGL. It does not wait when called on
        // the GL thread itself, which could never finish waiting for itself.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    private final class GLThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        volatile boolean exitRequested;
        /**
         * Both flags start true, so the first pass calls onSurfaceChanged and draws a frame even
         * in RENDERMODE_WHEN_DIRTY.
         */
        boolean renderRequested = true;
        boolean sizeChanged = true;
        int width;
        int height;
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLContext context = EGL14.EGL_NO_CONTEXT;
        private EGLSurface surface = EGL14.EGL_NO_SURFACE;

        GLThread(SurfaceTexture surfaceTexture) {
            super("GLTextureView-GLThread");
            this.surfaceTexture = surfaceTexture;
        }

        @Override
        public void run() {
            try {
                if (!initEgl()) {
                    return;
                }
                // gl and config are passed as null.
                renderer.onSurfaceCreated(null, null);
                while (true) {
                    Runnable event = null;
                    boolean draw = false;
                    boolean resize = false;
                    int w;
                    int h;
                    synchronized (lock) {
                        // Sleeps while there is nothing to do: no exit requested, no event queued,
                        // and either paused or in RENDERMODE_WHEN_DIRTY with no frame requested.
                        while (!exitRequested && eventQueue.isEmpty()
                                && (paused || (!renderRequested && renderMode == RENDERMODE_WHEN_DIRTY))) {
                            lock.wait();
                        }
                        if (exitRequested) {
                            break;
                        }
                        // One event is taken per pass, and drawing waits until the queue is empty.
                        // For example, two queued events and a requestRender run both events and
                        // then draw once.
                        if (!eventQueue.isEmpty()) {
                            event = eventQueue.remove(0);
                        } else {
                            draw = true;
                            renderRequested = false;
                            resize = sizeChanged;
                            sizeChanged = false;
                        }
                        // The size is copied under the lock so that onSurfaceChanged gets a
                        // matching width and height.
                        w = width;
                        h = height;
                    }
                    if (event != null) {
                        event.run();
                        continue;
                    }
                    // onSurfaceChanged runs before the frame that follows the size change.
                    if (resize) {
                        renderer.onSurfaceChanged(null, w, h);
                    }
                    if (draw) {
                        renderer.onDrawFrame(null);
                        // Presents the frame on the SurfaceTexture, which shows it in the view.
                        EGL14.eglSwapBuffers(display, surface);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException e) {
                // A renderer exception ends the thread after logging; EGL is still released.
                Log.e(TAG, "GL thread stopped", e);
            } finally {
                // Runs on every exit, including a failed initEgl, and releases whatever part of
                // EGL was created.
                releaseEgl();
            }
        }

        private boolean initEgl() {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                Log.e(TAG, "eglInitialize failed");
                return false;
            }
            // Asks for 8-bit RGBA with a 16-bit depth buffer, usable by OpenGL ES 2; the first
            // matching config is taken.
            int[] attribs = {
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] num = new int[1];
            if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, num, 0) || num[0] == 0) {
                Log.e(TAG, "eglChooseConfig failed");
                return false;
            }
            int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL14.EGL_NONE};
            // The context is not shared with any other context.
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, ctxAttribs, 0);
            surface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
            if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                // The EGL error is logged in hexadecimal.
                Log.e(TAG, "EGL context/surface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
                return false;
            }
            return true;
        }

        private void releaseEgl() {
            if (display != EGL14.EGL_NO_DISPLAY) {
                // Unbinds the context from this thread before the surface and context are
                // destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (surface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(display, surface);
                }
                if (context != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(display, context);
                }
                EGL14.eglTerminate(display);
            }
            // Reset so that a second call does nothing.
            display = EGL14.EGL_NO_DISPLAY;
        }
    }
}
