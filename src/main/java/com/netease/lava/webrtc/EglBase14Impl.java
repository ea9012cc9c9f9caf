/*
 * Manages one EGL14 display, config and context and at most one surface at a time. The constructor
 * opens the display, picks the first config matching the given attributes and creates a context
 * that may share with another; surfaces then come from a window or a pixel buffer. makeCurrent and
 * swapBuffers act on that context-surface pair. A static lock serialises context creation,
 * destruction, make-current and swap calls across all instances. release tears everything down and
 * lowers EglBaseFactory.liveCount, after which the calls that check for release throw.
 */
package com.netease.lava.webrtc;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/** EglBase on EGL14. */
public class EglBase14Impl implements EglBase {
    private static final String TAG = "EglBase14Impl";
    /**
     * Static, so it is shared by every instance and serialises their EGL context calls.
     */
    private static final Object lock = new Object();

    private EGLContext eglContext;
    private EGLConfig eglConfig;
    private EGLDisplay eglDisplay;
    /**
     * EGL_NO_SURFACE means no surface: the create methods require it, and releaseSurface restores
     * it.
     */
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public static class Context implements EglBase.Context {
        private final EGLContext egl14Context;

        public Context(EGLContext eglContext) {
            this.egl14Context = eglContext;
        }

        public EGLContext getRawContext() {
            return egl14Context;
        }

        @Override
        public EGLContext getEglContext() {
            return egl14Context;
        }

        @Override
        public long getNativeEglContext() {
            // Returns 0 for a null context instead of a handle.
            return egl14Context == null ? 0 : egl14Context.getNativeHandle();
        }
    }

    public EglBase14Impl(EGLContext sharedContext, int[] configAttributes) {
        // Wraps a raw EGLContext; null means no shared context.
        this(sharedContext == null ? null : new Context(sharedContext), configAttributes);
    }

    EglBase14Impl(Context sharedContext, int[] configAttributes) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("Unable to get EGL14 display: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        int[] version = new int[2];
        // Writes the major and minor versions into version[0] and version[1].
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL14: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for a single config; a failed call, zero matches or a null entry all throw.
        if (!EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, configs.length, numConfigs, 0)
                || numConfigs[0] <= 0 || configs[0] == null) {
            throw new RuntimeException("Unable to find a matching EGL config: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        eglConfig = configs[0];
        int clientVersion = 2;
        // Scans attribute pairs for EGL_RENDERABLE_TYPE set exactly to the ES3 bit, so
        // CONFIG_PLAIN_3 gets an OpenGL ES 3 context and the other lists get ES 2; a combined mask
        // such as 0x44 stays at 2. The i + 1 bound stops an odd-length list from being read past
        // its end.
        for (int i = 0; i + 1 < configAttributes.length; i += 2) {
            if (configAttributes[i] == EGL14.EGL_RENDERABLE_TYPE && configAttributes[i + 1] == EGL_OPENGL_ES3_BIT) {
                clientVersion = 3;
            }
        }
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE};
        // A null wrapper and a wrapper around null both mean no sharing.
        EGLContext shared = sharedContext == null || sharedContext.getRawContext() == null
                ? EGL14.EGL_NO_CONTEXT : sharedContext.getRawContext();
        synchronized (lock) {
            eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, shared, contextAttributes, 0);
        }
        if (eglContext == EGL14.EGL_NO_CONTEXT || eglContext == null) {
            throw new RuntimeException("Failed to create EGL context: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    @Override
    public void createSurface(Surface surface) {
        createSurfaceInternal(surface);
    }

    @Override
    public void createSurface(SurfaceTexture surfaceTexture) {
        createSurfaceInternal(surfaceTexture);
    }

    /**
     * Only one surface may exist, so releaseSurface must run before a new one is created.
     */
    private void createSurfaceInternal(Object surface) {
        checkIsNotReleased();
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, new int[] {EGL14.EGL_NONE}, 0);
        if (eglSurface == EGL14.EGL_NO_SURFACE || eglSurface == null) {
            // Resets to the sentinel so a failed create leaves hasSurface false and allows a
            // retry.
            eglSurface = EGL14.EGL_NO_SURFACE;
            throw new RuntimeException("Failed to create window surface: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    @Override
    public void createDummyPbufferSurface() {
        // A 1x1 pixel buffer, so the context can be made current without a window.
        createPbufferSurface(1, 1);
    }

    @Override
    public void createPbufferSurface(int width, int height) {
        checkIsNotReleased();
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, attributes, 0);
        if (eglSurface == EGL14.EGL_NO_SURFACE || eglSurface == null) {
            eglSurface = EGL14.EGL_NO_SURFACE;
            throw new RuntimeException("Failed to create pixel buffer surface: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    @Override
    public Context getEglBaseContext() {
        // Wraps the context in a new object on each call; after release it wraps EGL_NO_CONTEXT.
        return new Context(eglContext);
    }

    @Override
    public boolean hasSurface() {
        return eglSurface != EGL14.EGL_NO_SURFACE;
    }

    @Override
    public int surfaceWidth() {
        int[] widthArray = new int[1];
        // Queries EGL on each call; if the query fails, the fresh array's 0 is returned.
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_WIDTH, widthArray, 0);
        return widthArray[0];
    }

    @Override
    public int surfaceHeight() {
        int[] heightArray = new int[1];
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_HEIGHT, heightArray, 0);
        return heightArray[0];
    }

    @Override
    public void releaseSurface() {
        // A second call finds the sentinel and does nothing.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    private void checkIsNotReleased() {
        // A released object is recognised by the sentinel values that release writes into all
        // three fields.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || eglContext == EGL14.EGL_NO_CONTEXT || eglConfig == null) {
            throw new RuntimeException("This object has been released");
        }
    }

    @Override
    public void release() {
        checkIsNotReleased();
        // The surface is destroyed and the context detached first, so the context is no longer
        // current when it is destroyed and the display is terminated.
        releaseSurface();
        detachCurrent();
        synchronized (lock) {
            EGL14.eglDestroyContext(eglDisplay, eglContext);
        }
        // Frees this thread's EGL state before the display is terminated.
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(eglDisplay);
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglConfig = null;
        // A second release throws in checkIsNotReleased before reaching this line, so each
        // instance lowers the count once.
        EglBaseFactory.liveCount.decrementAndGet();
    }

    @Override
    public void makeCurrent() {
        checkIsNotReleased();
        synchronized (lock) {
            // Binds the same surface for draw and read; with no surface, EGL_NO_SURFACE is passed
            // for both.
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }
    }

    @Override
    public void detachCurrent() {
        synchronized (lock) {
            // Failure is only logged, not thrown, so release continues even when detaching fails.
            if (!EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
                Logging.w(TAG, "eglDetachCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }
    }

    @Override
    public void swapBuffers() {
        checkIsNotReleased();
        // Swapping needs a surface, unlike makeCurrent.
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't swap buffers");
        }
        synchronized (lock) {
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }
    }

    /** Stamps the next swap with a presentation time. */
    public void swapBuffers(long timeStampNs) {
        synchronized (lock) {
            // Sets the Android presentation time on the surface, then swaps through the checked
            // swapBuffers.
            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timeStampNs);
        }
        swapBuffers();
    }
}
