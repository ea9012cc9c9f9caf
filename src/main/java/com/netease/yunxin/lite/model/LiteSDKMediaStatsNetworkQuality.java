/*
 * Fills an NERtcNetworkQualityInfo for one user through @CalledByNative setters. Receive quality
 * is stored in downStatus and transmit quality in upStatus.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKMediaStatsNetworkQuality extends NERtcNetworkQualityInfo {

    @CalledByNative
    private LiteSDKMediaStatsNetworkQuality() {}

    @CalledByNative
    private void setUserId(long userId) {
        // The user id tags the entry, so each element of a quality array names the user it belongs
        // to.
        super.userId = userId;
    }

    @CalledByNative
    private void setRxNetworkQuality(int rxNetworkQuality) {
        super.downStatus = rxNetworkQuality;
    }

    @CalledByNative
    private void setTxNetworkQuality(int txNetworkQuality) {
        super.upStatus = txNetworkQuality;
    }

    // 更新时间不保存
    @CalledByNative
    public void setLastUpdateTime(long lastUpdateTime) {
    }

}
