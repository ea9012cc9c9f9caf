package com.netease.lava.webrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** An EGL display, context and (at most one) surface. Instances come from {@link EglBaseFactory}. */
public interface EglBase {

    /** A context that others can share. */
    interface Context {
        long getNativeEglContext();

        /** The EGL context object: an android.opengl or a javax EGLContext. */
        Object getEglContext();
    }

    /** A plain EGL context of its own. */
    static EglBase create() {
        return EglBaseFactory.create(null, CONFIG_PLAIN);
    }

    /** Named attribute sets for {@link EglBaseFactory}. */
    enum ConfigType { kConfigType_PLAIN, kConfigType_PIXEL_BUFFER }

    int EGL_OPENGL_ES2_BIT = 4;
    int EGL_OPENGL_ES3_BIT = 0x40;
    int EGL_RECORDABLE_ANDROID = 0x3142;

    int[] CONFIG_PLAIN = {
            android.opengl.EGL14.EGL_RED_SIZE, 8, android.opengl.EGL14.EGL_GREEN_SIZE, 8,
            android.opengl.EGL14.EGL_BLUE_SIZE, 8, android.opengl.EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            android.opengl.EGL14.EGL_NONE};
    int[] CONFIG_PLAIN_3 = {
            android.opengl.EGL14.EGL_RED_SIZE, 8, android.opengl.EGL14.EGL_GREEN_SIZE, 8,
            android.opengl.EGL14.EGL_BLUE_SIZE, 8, android.opengl.EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES3_BIT,
            android.opengl.EGL14.EGL_NONE};
    int[] CONFIG_PIXEL_BUFFER = {
            android.opengl.EGL14.EGL_RED_SIZE, 8, android.opengl.EGL14.EGL_GREEN_SIZE, 8,
            android.opengl.EGL14.EGL_BLUE_SIZE, 8, android.opengl.EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            android.opengl.EGL14.EGL_SURFACE_TYPE, android.opengl.EGL14.EGL_PBUFFER_BIT, android.opengl.EGL14.EGL_NONE};

    void createSurface(Surface surface);

    void createSurface(SurfaceTexture surfaceTexture);

    void createDummyPbufferSurface();

    void createPbufferSurface(int width, int height);

    Context getEglBaseContext();

    boolean hasSurface();

    int surfaceWidth();

    int surfaceHeight();

    void releaseSurface();

    void release();

    void makeCurrent();

    void detachCurrent();

    void swapBuffers();
}
