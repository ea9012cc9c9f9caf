/*
 * Forwards camera exposure and focus-area changes to native code, tagging each call with a native
 * handle that is set at construction or later by setNativeHandle. Each callback holds the read
 * lock while it calls into native code, and handle updates take the write lock. So a handle change
 * waits for calls already in progress, and a callback does not see a half-applied update.
 */
package com.netease.yunxin.lite.video;

import android.graphics.Rect;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraVideoCapturer;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Mirror custom engine camera area focus listener to cpp
 */
@Keep
public class LiteCameraAreaFocusListener implements CameraVideoCapturer.AreaFocusCallback {

    private long mNativeHandle;
    private final ReadWriteLock mNativeHandleLock = new ReentrantReadWriteLock();

    @CalledByNative
    private LiteCameraAreaFocusListener(long nativeHandler) {
        mNativeHandle = nativeHandler;
    }

    /**
     * Takes the write lock so that the new handle is not swapped in while an exposure or focus
     * call is still using the old one.
     */
    @CalledByNative
    private void setNativeHandle(long nativeHandle) {
         mNativeHandleLock.writeLock().lock();
         mNativeHandle = nativeHandle;
         mNativeHandleLock.writeLock().unlock();
    }

    @Override
    public void exposureArea(final Rect rect) {
        mNativeHandleLock.readLock().lock();
        // A null rectangle is still forwarded, sent as all-zero coordinates.
        if(rect == null) {
            onCameraExposureChanged(mNativeHandle, 0, 0, 0,0);
        } else {
            onCameraExposureChanged(mNativeHandle, rect.left, rect.top, rect.right, rect.bottom);
        }
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void focusArea(final Rect rect) {
        mNativeHandleLock.readLock().lock();
        if(rect == null) {
            onCameraFocusChanged(mNativeHandle, 0, 0, 0, 0);
        } else {
            onCameraFocusChanged(mNativeHandle, rect.left, rect.top, rect.right, rect.bottom);
        }
        mNativeHandleLock.readLock().unlock();
    }

    private native void onCameraExposureChanged(long nativeHandler,int left, int top, int right, int bottom);

    private native void onCameraFocusChanged(long nativeHandler,int left, int top, int right, int bottom);
}
