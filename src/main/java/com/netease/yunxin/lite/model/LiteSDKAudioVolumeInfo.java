/*
 * Per-user volume report that native code creates and fills through the setters, writing fields
 * inherited from NERtcAudioVolumeInfo.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

@Keep
public class LiteSDKAudioVolumeInfo extends NERtcAudioVolumeInfo {
    /**
     * Private, so other Java classes cannot construct it; native code creates the object itself.
     */
    @CalledByNative
    private LiteSDKAudioVolumeInfo() {

    }

    @CalledByNative
    public void setSubStreamVolume(int subStreamVolume) {
        this.subStreamVolume = subStreamVolume;
    }

    @CalledByNative
    public void setUid(long uid) {
        this.uid = uid;
    }

    @CalledByNative
    public void setVolume(int volume) {
        this.volume = volume;
    }
}
