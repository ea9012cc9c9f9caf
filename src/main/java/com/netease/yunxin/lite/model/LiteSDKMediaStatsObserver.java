/*
 * Declares callbacks, each marked @CalledByNative, that deliver filled stats objects. Common,
 * video send and audio send stats come as single objects. Network quality, video receive and audio
 * receive stats come as arrays, one filled entry per element.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * @brief local media stats observer.
 */

@Keep
public interface LiteSDKMediaStatsObserver {
    @CalledByNative
    void onCommonStats(LiteSDKMediaStatsCommon commonStats);

    @CalledByNative
    void onNetworkQuality(LiteSDKMediaStatsNetworkQuality[] networkQuality);

    @CalledByNative
    void onVideoRecvStats(LiteSDKMediaStatsVideoRecv[] videoRecvStats);

    @CalledByNative
    void onVideoSendStats(LiteSDKMediaStatsVideoSend videoSendStats);

    @CalledByNative
    void onAudioRecvStats(LiteSDKMediaStatsAudioRecv[] audioRecvStats);

    @CalledByNative
    void onAudioSendStats(LiteSDKMediaStatsAudioSend audioSendStats);
}
