/*
 * Holds the settings for joining a channel as public fields that callers fill in. Each field is
 * read back through a getter marked @CalledByNative that only returns the field. userId starts at
 * 0, and every object field starts null until it is set.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * @brief 进房接口的参数。
 */
@Keep
public class LiteSDKJoinParameter {

    /**
     * 用户 UID。
     */
    public long userId = 0;

    /**
     * 用户名称。
     */
    public String userName;


    /**
     * 通行证
     */
    public String token;

    /**
     * 用户自定义信息。
     */
    public String customInfo;

    /**
     * 设置频道名。
     */
    public String channelName;

    /**
     * Low-latency settings; null unless assigned, and getLowLatencyParam returns it unchanged.
     */
    public LiteSDKLowLatencyParameter lowLatencyParam;


    /**
     * Read through getPermissionKey; null unless set, like token.
     */
    public String permissionKey;


    @CalledByNative
    public String getChannelName() {
        return channelName;
    }

    @CalledByNative
    public String getCustomInfo() {
        return customInfo;
    }

    @CalledByNative
    public LiteSDKLowLatencyParameter getLowLatencyParam() {
        return lowLatencyParam;
    }

    @CalledByNative
    public String getPermissionKey() {
        return permissionKey;
    }

    @CalledByNative
    public String getToken() {
        return token;
    }

    @CalledByNative
    public long getUserId() {
        return userId;
    }

    @CalledByNative
    public String getUserName() {
        return userName;
    }
}
