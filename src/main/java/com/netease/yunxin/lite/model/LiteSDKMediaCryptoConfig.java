/*
 * Carries media-encryption settings in public fields, each returned unchanged by a getter marked
 * @CalledByNative. enable starts false and mode starts at 0, while key and packetObserver stay
 * null until a caller sets them.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * @brief 媒体加密配置。
 */
@Keep
public class LiteSDKMediaCryptoConfig {

    // 是否开启加密
    public boolean enable = false;

    // 加密方式
    public int mode = 0;

    // 加密密钥
    public String key;

    // 观察者接口
    public LiteSDKPacketObserver packetObserver = null;

    @CalledByNative
    public String getKey() {
        return key;
    }

    @CalledByNative
    public int getMode() {
        return mode;
    }

    @CalledByNative
    public LiteSDKPacketObserver getPacketObserver() {
        return packetObserver;
    }

    @CalledByNative
    public boolean isEnable() {
        return enable;
    }
}
