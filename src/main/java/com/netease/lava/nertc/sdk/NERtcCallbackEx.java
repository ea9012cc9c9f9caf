/*
 * Extends NERtcCallback with the engine's full event set. It covers first-frame and first-data
 * events, sub-streams, mute and volume reports, push streaming and live state, and user data
 * channels. It also covers connection, devices, audio mixing and effects, media relay, camera
 * focus/exposure and permission keys. Several events appear twice, once with a
 * NERtcVideoStreamType argument and once without. A class implementing this interface directly
 * must supply every method, whereas AbsNERtcCallbackEx supplies empty defaults for most.
 */
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

public interface NERtcCallbackEx extends NERtcCallback {

    void onFirstVideoDataReceived(long uid);

    /**
     * This overload adds the stream type, so a receiver can tell which video stream produced the
     * first data for the uid.
     */
    void onFirstVideoDataReceived(NERtcVideoStreamType streamType, long uid);

    void onFirstAudioDataReceived(long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onError(int error);

    void onWarning(int warn);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onFirstVideoFrameDecoded(NERtcVideoStreamType streamType, long uid, int width, int height);

    void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long elapsed);

    void onUserSubStreamAudioStart(long uid);

    void onUserSubStreamAudioStop(long uid);

    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserSubStreamVideoStop(long uid);

    void onUserSubStreamAudioMute(long uid, boolean muted);

    void onUpdatePermissionKey(String key, int error, int timeout);

    void onUserVideoMute(long uid, boolean muted);

    /**
     * This overload adds the stream type, so a mute change can be tied to a specific video stream
     * of the user.
     */
    void onUserVideoMute(NERtcVideoStreamType streamType, long uid, boolean muted);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onAudioRecording(int code, String filePath);

    void onLocalAudioVolumeIndication(int volume);

    /**
     * Adds a vad flag alongside the volume, whereas the overload above reports volume only.
     */
    void onLocalAudioVolumeIndication(int volume, boolean vad);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeInfos, int totalVolume);

    void onApiCallExecuted(String api, int result, String message);

    void onStopPushStreaming(int error);

    void onPushStreamingReconnecting(int code);

    void onPushStreamingReconnectedSuccess();

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onStartPushStreaming(int error, long cid);

    void onRecvSEIMsg(long uid, String seiMsg);

    void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType);

    void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType);

    void onUserDataStart(long uid);

    void onUserDataStop(long uid);

    void onUserDataStateChanged(long uid);

    /**
     * Only the earlier buffered amount is passed, so a receiver wanting the current amount must
     * obtain it elsewhere.
     */
    void onUserDataBufferedAmountChanged(long uid, long previousAmount);

    /**
     * The byte count comes as a separate length argument next to the ByteBuffer.
     */
    void onUserDataReceiveMessage(long uid, ByteBuffer data, long length);

    void onConnectionStateChanged(int state, int reason);

    void onReconnectingStart();

    void onUserAudioMute(long uid, boolean muted);

    void onMediaRightChange(boolean isAudioBanned, boolean isVideoBanned);

    void onAudioDeviceChanged(int device);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    /**
     * AbsNERtcCallbackEx names this second argument channelId. Overrides match by position, so
     * both names refer to the same value.
     */
    void onReJoinChannel(int res, long elapsed);

    void onAudioMixingStateChanged(int reason);

    void onAudioEffectFinished(int effectId);

    void onVideoDeviceStageChange(int stage);

    void onConnectionTypeChanged(int newConnectType);

    void onLabFeatureCallback(String key, Object parameters);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onAudioEffectTimestampUpdate(long effectId, long timestampMs);

    void onVirtualBackgroundSourceEnabled(boolean enabled, int reason);

    void onLastmileProbeResult(LastmileProbeResult result);

    void onLastmileQuality(int quality);

    void onMediaRelayStatesChange(int state, String channelName);

    void onMediaRelayReceiveEvent(int event, int channelCode, String channelName);

    void onLocalVideoWatermarkState(NERtcVideoStreamType streamType, int result);

    void onLocalVideoRenderSizeChanged(NERtcVideoStreamType streamType, int width, int height);

    void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height);

    void onCameraFocusChanged(Rect rect);

    void onCameraExposureChanged(Rect rect);

    void onPermissionKeyWillExpire();

    /**
     * Unlike the on-prefixed events, AbsNERtcCallbackEx implements this by calling
     * NERtcCallbackNotifier.notifyReady.
     */
    void clearPkAndSeat();

    /**
     * Reports the first locally sent audio packet for the given NERtcAudioStreamType.
     */
    void onLocalAudioFirstPacketSent(NERtcAudioStreamType audioStreamType);
}
