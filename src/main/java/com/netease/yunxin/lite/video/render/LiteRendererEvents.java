/*
 * Forwards renderer callbacks from Java to native code. Native code creates the object with a
 * handle and later calls release. Each RendererEvents method takes the read lock, passes the
 * stored handle and the event data to a matching native method, then unlocks. release takes the
 * write lock and sets the handle to zero, so it waits for forwards already under way. Callbacks
 * that arrive after release still forward, but they pass 0.
 */
package com.netease.yunxin.lite.video.render;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
class LiteRendererEvents implements RendererCommon.RendererEvents {
    /**
     * Holds 0 once release has run.
     */
    private long mNativeHandler;
    /**
     * The read lock lets callbacks on several threads forward at once. The write lock in release
     * excludes all of them.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    @CalledByNative
    private LiteRendererEvents(long nativeHandler) {
        mNativeHandler = nativeHandler;
    }

    @CalledByNative
    private void release(){
        // Blocks until every callback holding the read lock returns. After that, no forward can
        // still be using the old handle.
        mLock.writeLock().lock();
        mNativeHandler = 0;
        mLock.writeLock().unlock();
    }

    @Override
    public void onFirstFrameRendered() {
        mLock.readLock().lock();
        // The handle is read while the lock is held, so release cannot clear it between the read
        // and the native call.
        onFirstFrameRendered(mNativeHandler);
        mLock.readLock().unlock();
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        mLock.readLock().lock();
        onFrameResolutionChanged(mNativeHandler, videoWidth, videoHeight, rotation);
        mLock.readLock().unlock();
    }

    @Override
    public void onReceivedFps(int fps) {
        mLock.readLock().lock();
        onReceivedFps(mNativeHandler, fps);
        mLock.readLock().unlock();
    }

    @Override
    public void onRenderError(String msg) {
        mLock.readLock().lock();
        onRenderError(mNativeHandler, msg);
        mLock.readLock().unlock();
    }

    @Override
    public void onRendererFps(int fps) {
        mLock.readLock().lock();
        onRendererFps(mNativeHandler, fps);
        mLock.readLock().unlock();
    }

    /**
     * Native entry points. Each one takes the current handle as its first argument.
     */
    private native void onFirstFrameRendered(long nativeHandler);
    private native void onFrameResolutionChanged(long nativeHandler, int videoWidth, int videoHeight, int rotation);
    private native void onReceivedFps(long nativeHandler, int fps);
    private native void onRenderError(long nativeHandler, String msg);
    private native void onRendererFps(long nativeHandler, int fps);
}
