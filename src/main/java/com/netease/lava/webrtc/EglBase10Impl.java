/*
 * Wraps an EGL10 context supplied by the caller so it can be passed wherever an EglBase.Context is
 * expected; it creates and releases no EGL objects.
 */
package com.netease.lava.webrtc;

/** Holder of an EGL10 context given by the application. */
public class EglBase10Impl {

    public static class Context implements EglBase.Context {
        private final javax.microedition.khronos.egl.EGLContext eglContext;

        public Context(javax.microedition.khronos.egl.EGLContext eglContext) {
            this.eglContext = eglContext;
        }

        public javax.microedition.khronos.egl.EGLContext getRawContext() {
            return eglContext;
        }

        @Override
        public javax.microedition.khronos.egl.EGLContext getEglContext() {
            return eglContext;
        }

        @Override
        public long getNativeEglContext() {
            // Always 0: no native handle is taken from an EGL10 context here.
            return 0;
        }
    }
}
