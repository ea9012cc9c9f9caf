/*
 * Bridges camera capture events to native code. Each handler method takes the read lock, passes
 * its arguments and the stored native handle to a matching native method, and then releases the
 * lock. The handle is 0 until native code calls setNativeHandle, so events raised before then
 * reach native code with a zero handle. Several events can be forwarded at once under the shared
 * read lock, while setNativeHandle takes the write lock and waits for them to finish.
 */
package com.netease.yunxin.lite.video;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraVideoCapturer;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 建立原始camera capture事件到jni层回调的桥梁
 */
@Keep
public class LiteCameraEventListener implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * Passed as the first argument of every native call. After construction it is written only by
     * setNativeHandle, under the write lock.
     */
    private long mNativeHandle;
    private final ReadWriteLock mNativeHandleLock = new ReentrantReadWriteLock();

    /**
     * Created from native code without a handle, so setNativeHandle must follow before events
     * carry a nonzero handle.
     */
    @CalledByNative
    private LiteCameraEventListener() {
        mNativeHandle = 0;
    }

    @CalledByNative
    private void setNativeHandle(long nativeHandler) {
        mNativeHandleLock.writeLock().lock();
        mNativeHandle = nativeHandler;
        mNativeHandleLock.writeLock().unlock();
    }

    @Override
    public void onCameraError(String errorDescription, int errorId, boolean isCustomized) {
        mNativeHandleLock.readLock().lock();
        // The isCustomized flag goes into the native method's reInit position.
        onCameraError(mNativeHandle,errorDescription, errorId, isCustomized);
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onCameraDisconnected(boolean disconnected) {
        mNativeHandleLock.readLock().lock();
        onCameraDisconnected(mNativeHandle, disconnected);
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        mNativeHandleLock.readLock().lock();
        onCameraFreezed(mNativeHandle, errorDescription);
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onCameraOpening(String cameraName) {
        mNativeHandleLock.readLock().lock();
        onCameraOpening(mNativeHandle, cameraName);
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onFirstFrameAvailable() {
        mNativeHandleLock.readLock().lock();
        onFirstFrameAvailable(mNativeHandle);
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onCameraClosed() {
        mNativeHandleLock.readLock().lock();
        onCameraClosed(mNativeHandle);
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onCameraFormatsInrequired(String message, String deviceInfo,String cameraInfo,String otherInfo) {
        mNativeHandleLock.readLock().lock();
        // Arguments are passed by position, so the native side receives message, deviceInfo,
        // cameraInfo and otherInfo in that order.
        onCameraFormatsInrequired(mNativeHandle, message, deviceInfo, cameraInfo,otherInfo);
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onCameraReOpen(int errcode) {
        mNativeHandleLock.readLock().lock();
        onCameraReOpen(mNativeHandle,errcode);
        mNativeHandleLock.readLock().unlock();
    }

    private native void onFirstFrameAvailable(long nativeHandler);
    private native void onCameraError(long nativeHandler, String message, int status, boolean reInit);
    private native void onCameraDisconnected(long nativeHandler, boolean disconnected);
    private native void onCameraFreezed(long nativeHandler, String errmsg);
    private native void onCameraOpening(long nativeHandler, String camera_name);
    private native void onCameraClosed(long nativeHandler);
    private native void onCameraFormatsInrequired(long nativeHandler, String msg, String devicename, String cameraname, String timestr);
    private native void onCameraReOpen(long nativeHandler,int error);

}
