package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * Native code calls these by exact name and signature. uid is an int in most methods but a String
 * in onLinkDirectCallDisconnect, and initiativeDisconnect is an int, not a boolean. Keep each type
 * as declared.
 */
@Keep
public interface LiteSDKLinkEngineSink {
    /**
     * 收到邀请回调
     *
     * @param channelId 频道ID
     * @param callType 音视频类型
     * @param extra 自定义数据
     */
    @CalledByNative
    void onLinkDirectCallStartCall(String channelId, int callType, String extra);


    /**
     * 通话状态回调
     *
     * @param channelId 频道ID
     * @param uid accId
     * @param hangupType 通话状态
     * @param isLocalAccept 是否是本地接受
     */
    @CalledByNative
    void onLinkDirectCallHangUp(String channelId, int uid, int hangupType, boolean isLocalAccept);

    /**
     * 接通回调
     *
     * @param caller accId
     * @param uid accId
     */
    @CalledByNative
    void onLinkDirectCallAccept(int caller, int uid);

    /**
     * 振铃回调
     *
     * @param uid accId
     */
    @CalledByNative
    void onLinkDirectCallRing(int uid);

    /**
     * 直呼链接模块断开回调
     *
     * @param uid accId
     */
    @CalledByNative
    void onLinkDirectCallDisconnect(String uid, int initiativeDisconnect);

}
