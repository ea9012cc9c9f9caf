/*
 * Wraps a native probe engine through JNI, with the same handle, lock and private native-only
 * constructor layout as the other engines. LiteEngineCenter.createProbeEngine returns instances
 * and destroyProbeEngine takes them back; initialize, the probe start and stop calls and the state
 * query all go straight to native code.
 */
package com.netease.yunxin.lite;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKProbeConfig;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LiteProbeEngine {
    /**
     * Engine handle set by the constructor and replaceable only through its native-called setter.
     */
    private long mNativeHandle;

    @CalledByNative
    private long getNativeHandle() {
        return mNativeHandle;
    }

    @CalledByNative
    private void setNativeHandle(long _handle) {
        mNativeHandle = _handle;
    }

    private long mSinkNativeHandle;

    @CalledByNative
    private long getSinkNativeHandle() {
        return mSinkNativeHandle;
    }

    @CalledByNative
    private void setSinkNativeHandle(long _handle) {
        mSinkNativeHandle = _handle;
    }

    /**
     * Never locked by Java code in this class; native code reaches it through getReadLock and
     * getWriteLock.
     */
    private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

    /**
     * Only native code can construct an instance, since the constructor is private.
     */
    @CalledByNative
    private LiteProbeEngine(long engineHandle, long sinkHandle) {
        mNativeHandle = engineHandle;
        mSinkNativeHandle = sinkHandle;
    }

    @CalledByNative
    private Lock getReadLock() {
        return mReadWriteLock.readLock();
    }

    @CalledByNative
    private Lock getWriteLock() {
        return mReadWriteLock.writeLock();
    }

    public native int initialize(LiteSDKEngineParameter engineParameter);

    public native int unInitialize();

    /**
     * startProbe takes a LiteSDKProbeConfig, and stopProbe takes no arguments.
     */
    public native int startProbe(LiteSDKProbeConfig liteSDKProbeConfig);

    public native int stopProbe();

    public native int reportProbeApiEvent(String api, int status, String params);

    public native int getConnectionState();

}
