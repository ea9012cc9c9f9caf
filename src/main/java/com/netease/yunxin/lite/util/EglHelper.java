/*
 * JNI entry points that let native code create, inspect and release webrtc EglBase objects and
 * flush GL work. The creation methods log and return null when the factory call throws, and
 * getNativeHandle returns 0 for a missing base, so native callers must check these values.
 * getEglBaseContext adapts whichever EGL context form a caller holds into an EglBase.Context that
 * can be passed to createEglBaseWithPixelBuffer.
 */
package com.netease.yunxin.lite.util;

import android.opengl.GLES20;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase10Impl;
import com.netease.lava.webrtc.EglBase14Impl;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.EglBaseFactory;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
class EglHelper {
    private final static String TAG="EglHelper";

    @CalledByNative
    private static EglBase createEglBase() {
        EglBase eglBase = null;
        try {
            eglBase = EglBaseFactory.create(EglBase.ConfigType.kConfigType_PLAIN);
        } catch (Exception e) {
            Logging.e(TAG, "Failed to create EglBase: " + e.getMessage());
        }
        return eglBase;
    }

    @CalledByNative
    private static EglBase createEglBaseWithPixelBuffer(EglBase.Context context) {
        EglBase eglBase = null;
        try {
            eglBase = EglBaseFactory.create(context, EglBase.ConfigType.kConfigType_PIXEL_BUFFER);
            // A pixel-buffer config has no window surface, so a dummy pbuffer is created to make
            // the context current on the calling thread.
            eglBase.createDummyPbufferSurface();
            eglBase.makeCurrent();
        } catch (Exception e) {
            Logging.e(TAG, "Failed to create EglBase with context: " + e.getMessage());
        }
        return eglBase;
    }

    @CalledByNative
    private static EglBase.Context getEglBaseContext(Object obj) {
        // Accepts an EGL10 context, an EGL14 context or an EglBase; anything else, including null,
        // yields null.
        if (obj instanceof javax.microedition.khronos.egl.EGLContext) {
            return new EglBase10Impl.Context((javax.microedition.khronos.egl.EGLContext) obj);
        } else if (obj instanceof android.opengl.EGLContext) {
            return new EglBase14Impl.Context((android.opengl.EGLContext) obj);
        } else if (obj instanceof EglBase) {
           return ((EglBase) obj).getEglBaseContext();
        }

        return null;
    }

    @CalledByNative
    private static long getNativeHandle(EglBase eglBase) {
        if (eglBase == null) {
            Logging.w(TAG, "eglBase is null");
            return 0;
        }
        if (eglBase.getEglBaseContext() == null) {
            Logging.w(TAG, "eglBase.getEglBaseContext() is null");
            return 0;
        }

        return eglBase.getEglBaseContext().getNativeEglContext();
    }

    @CalledByNative
    private static void glFinish() {
        // Blocks until all GL commands issued to the current context on this thread have
        // completed.
        GLES20.glFinish();
    }

    @CalledByNative
    private static void release(EglBase eglBase) {
        if (eglBase != null) {
            eglBase.release();
        }
    }
}
