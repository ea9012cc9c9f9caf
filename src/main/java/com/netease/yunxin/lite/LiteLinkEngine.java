/*
 * Wraps a native link engine for direct calls through JNI: its methods are native apart from
 * private @CalledByNative accessors for two long native handles and a read-write lock. Instances
 * are built only by native code, since the constructor is private;
 * LiteEngineCenter.createLinkEngine returns one and destroyLinkEngine takes one back.
 */
package com.netease.yunxin.lite;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.model.LiteSDKSessionInfo;
import com.netease.yunxin.lite.model.pstn.LinkEngineDirectCallParam;
import com.netease.yunxin.lite.model.pstn.LinkEngineParameter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LiteLinkEngine {
    /**
     * Opaque native value for the engine, set at construction and replaceable only through the
     * native-called setter.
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
     * Never locked by Java code here; native code gets the read and write views through the two
     * accessors below.
     */
    private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

    @CalledByNative
    private LiteLinkEngine(long engineHandle, long sinkHandle) {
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

    public native int initialize(LinkEngineParameter linkEngineParameter);

    public native int unInitialize();

    /**
     * Both call methods take a LiteSDKSessionInfo along with the call parameters, and
     * setSessionConfig takes the same type.
     */
    public native int directCallStartCall(LinkEngineDirectCallParam linkEngineDirectCallParam,
                                          LiteSDKSessionInfo liteSDKSessionInfo);

    public native int directCallHangup(LiteSDKSessionInfo liteSDKSessionInfo);

    public native int setSessionConfig(LiteSDKSessionInfo liteSDKSessionInfo);

    public native int reportApiEvent(String api, int status, String params);
}
