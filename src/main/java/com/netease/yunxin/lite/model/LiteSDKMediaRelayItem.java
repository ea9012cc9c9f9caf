/*
 * Describes one relay target as public fields, each returned unchanged by a getter marked
 * @CalledByNative. channelName and channelToken start null, and userId starts at 0.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * @brief 跨频道流转发的目标频道信息，包括频道名、用户ID和令牌。
 */
@Keep
public class LiteSDKMediaRelayItem {

    /**
     * 跨频道转发的目标频道名。
     */
    public String channelName;

    public String channelToken;

    public long userId = 0;

    @CalledByNative
    public String getChannelName() {
        return channelName;
    }

    @CalledByNative
    public String getChannelToken() {
        return channelToken;
    }

    @CalledByNative
    public long getUserId() {
        return userId;
    }
}
