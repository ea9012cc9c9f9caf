/*
 * Implements the RTC channel callback interface with empty bodies, so a subclass can override only
 * the events it cares about and inherit no-ops for the rest. No method here stores state, forwards
 * a call or calls another method. Any event the subclass does not override is dropped without
 * effect. That includes errors, warnings, disconnects and received user data.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc;

import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

/**
 * @see NERtcChannelCallback 音视频回调adapter
 */
public class ChannelCallbackAdapter implements NERtcChannelCallback {
    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {

    }

    @Override
    public void onReJoinChannel(int result, long channelId) {

    }

    @Override
    public void onLeaveChannel(int result) {

    }

    @Override
    public void onDisconnect(int reason) {

    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }

    /**
     * Both onUserJoined overloads are empty and neither calls the other. A subclass that overrides
     * only one gets nothing when the SDK invokes the other.
     */
    @Override
    public void onUserJoined(long uid) {

    }

    @Override
    public void onUserJoined(long uid, NERtcUserJoinExtraInfo userJoinExtraInfo) {

    }

    /**
     * As with joins, the two onUserLeave overloads are independent no-ops. Override each one
     * through which leave events should be handled.
     */
    @Override
    public void onUserLeave(long uid, int reason) {

    }

    @Override
    public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo userLeaveExtraInfo) {

    }

    @Override
    public void onUserAudioStart(long uid) {

    }

    /**
     * Start and stop events for main and sub audio and video arrive through separate methods.
     * Handling a stream type means overriding both its start and its stop method here.
     */
    @Override
    public void onUserVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamAudioStart(long uid) {

    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserAudioStop(long uid) {

    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    @Override
    public void onUserSubStreamAudioStop(long uid) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onRecvSEIMsg(long userId, String seiMsg) {

    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    /**
     * This stream-type overload and the plain uid overload above are separate empty methods.
     * Overriding one does not route the other to it.
     */
    @Override
    public void onFirstVideoDataReceived(NERtcVideoStreamType streamType, long uid) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    /**
     * The same split applies to first-frame decoding: the overload with a stream type and the one
     * without each stay empty unless overridden.
     */
    @Override
    public void onFirstVideoFrameDecoded(NERtcVideoStreamType streamType, long uid, int width, int height) {

    }

    @Override
    public void onLocalAudioFirstPacketSent(NERtcAudioStreamType streamType) {

    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] userVolumes, int totalVolume) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {

    }

    /**
     * The volume-only and volume-plus-VAD overloads are independent. A subclass tracking local
     * volume must override whichever one is delivered.
     */
    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean vadFlag) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {

    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {

    }

    @Override
    public void onUserSubStreamAudioMute(long uid, boolean muted) {

    }

    /**
     * This stream-type overload of onUserVideoMute is separate from the uid-only version above.
     * Both default to doing nothing.
     */
    @Override
    public void onUserVideoMute(NERtcVideoStreamType streamType, long uid, boolean muted) {

    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int from, String channelName) {

    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onApiCallExecuted(String api, int result, String message) {

    }

    /**
     * Error and warning codes are discarded by default. Override these to observe channel
     * failures.
     */
    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onWarning(int warningCode) {

    }

    @Override
    public void onReconnectingStart(long channelId, long uid) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onLiveStreamState(String channelId, String url, int liveState) {

    }

    @Override
    public void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long elapsed) {

    }

    @Override
    public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType streamType, int width, int height) {

    }

    @Override
    public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height) {

    }

    @Override
    public void onLabFeatureCallback(String callBackType, Object callbackContent) {

    }

    @Override
    public void onMediaRightChange(boolean isAudioBanned, boolean isVideoBanned) {

    }

    @Override
    public void onUserDataStart(long uid) {

    }

    @Override
    public void onUserDataBufferedAmountChanged(long uid, long previousAmount) {

    }

    @Override
    public void onUserDataStop(long uid) {

    }

    /**
     * The received buffer and its length are ignored here. An override that reads data takes it
     * only from this call.
     */
    @Override
    public void onUserDataReceiveMessage(long uid, ByteBuffer data, long length) {

    }

    @Override
    public void onUserDataStateChanged(long uid) {

    }
}
