/*
 * Startup settings for the SDK: log directory and level, app key, area code, server addresses, an
 * EGL context and an audio dump folder. Callers set the public fields, and native code reads them
 * back through the getters, some of which are private.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.EglBase;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKConfig {
    /**
     * SDK 日志目录路径
     */
    public String logDirPath;
    /**
     * SDK 日志级别
     */
    public int logLevel = 2;
    /**
     * SDK AppKey
     */
    public String appKey;
    /**
     * 地区代码
     */
    public int areaCodeType = 0;
    /**
     * 服务器地址
     */
    public LiteSDKServerAddresses serverAddresses;

    /**
     * SDK EGL渲染Context
     */
    public Object eglContext;

    /**
     * SDK音频dump时所需要的文件目录, 用于设置音频dump文件存放地址
     */
    public String audioDumpDir;


    /**
     * Private getters are still reachable from native code.
     */
    @CalledByNative
    private String getAppKey() {
        return this.appKey;
    }

    @CalledByNative
    private String getLogDirPath() {
        return this.logDirPath;
    }

    @CalledByNative
    private int getLogLevel() {
        return this.logLevel;
    }

    @CalledByNative
    public int getAreaCodeType() {
        return this.areaCodeType;
    }

    @CalledByNative
    public String getAudioDumpDir() {
        return audioDumpDir;
    }

    /**
     * Returns the context object as stored, whatever its type, unlike getEglNativeContext.
     */
    @CalledByNative
    public Object getEglContext() {
        return this.eglContext;
    }

    @CalledByNative
    public LiteSDKServerAddresses getServerAddresses() {
        return this.serverAddresses;
    }

    /**
     * Turns eglContext into a native handle: only an EglBase.Context yields its
     * getNativeEglContext() value, while null or any other object gives 0.
     */
    @CalledByNative
    public long getEglNativeContext() {
        if (this.eglContext instanceof EglBase.Context) {
            return ((EglBase.Context) this.eglContext).getNativeEglContext();
        }
        return 0;
    }
}
