/*
 * An abstract adapter for NERtcCallbackEx that lets a subclass override only the events it cares
 * about, because most methods have empty bodies. A core set cannot be skipped: onError and the
 * single-form NERtcCallback events are redeclared abstract. These are user join/leave, user audio
 * and video start/stop, disconnect, and channel join/leave. Five methods do real work: the four
 * push-streaming callbacks and clearPkAndSeat. Each passes this instance, plus any arguments, to
 * NERtcCallbackNotifier, so overriding one without calling super stops that forwarding.
 */
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

public abstract class AbsNERtcCallbackEx implements NERtcCallbackEx {
    @Override
    public abstract void onUserVideoStop(long uid);

    @Override
    public abstract void onUserVideoStart(long uid, int maxProfile);

    /**
     * Both onFirstVideoDataReceived overloads are no-ops here, and the class does not route one to
     * the other. A subclass that wants the event overrides each overload it expects to receive.
     */
    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(NERtcVideoStreamType streamType, long uid) {

    }

    @Override
    public void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long elapsed) {

    }

    /**
     * Like most methods below, this is an empty default that satisfies NERtcCallbackEx. Overriding
     * it adds behaviour, and leaving it out simply ignores the event.
     */
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onFirstVideoFrameDecoded(NERtcVideoStreamType streamType, long uid, int width, int height) {

    }

    public void onFirstAudioDataReceived(long uid) {

    }

    public void onFirstAudioFrameDecoded(long uid) {

    }

    public void onWarning(int warn) {

    }

    /**
     * Although NERtcCallbackEx already declares onError, it is redeclared abstract here so every
     * concrete subclass is forced to handle errors rather than inherit a silent default.
     */
    public abstract void onError(int error);

    public void onUserSubStreamAudioStart(long uid) {

    }

    public void onUserSubStreamAudioStop(long uid) {

    }

    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    public void onUserSubStreamVideoStop(long uid) {

    }

    public void onUserSubStreamAudioMute(long uid, boolean muted) {

    }

    public void onUpdatePermissionKey(final String key, final int error, final int timeout) {
    }

    public void onUserVideoMute(long userID, boolean muted) {
    }

    @Override
    public void onUserVideoMute(NERtcVideoStreamType streamType, long uid, boolean muted) {

    }

    public void onUserVideoProfileUpdate(long userId, int maxProfile) {

    }

    public void onAudioRecording(int code, String filePath) {

    }

    public void onLocalAudioVolumeIndication(int volume) {
    }

    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean vad) {

    }

    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumes, int totalVolume) {
    }

    public void onApiCallExecuted(String api, int result, String message) {
    }

    /**
     * The error code is forwarded unchanged with this instance as the source. A subclass override
     * that does not call super.onStopPushStreaming(error) stops the notifier from seeing the
     * event.
     */
    public void onStopPushStreaming(final int error) {
        NERtcCallbackNotifier.notifyStopPushStreaming(this, error);
    }

    /**
     * The reconnect code passes straight through to the notifier, and the same super-call rule
     * applies to overrides.
     */
    public void onPushStreamingReconnecting(final int code) {
        NERtcCallbackNotifier.notifyPushStreamingReconnecting(this, code);
    }

    public void onPushStreamingReconnectedSuccess() {
        NERtcCallbackNotifier.notifyPushStreamingReconnectedSuccess(this);
    }

    /**
     * Both the error code and cid are handed to the notifier exactly as received, with no check on
     * either.
     */
    public void onStartPushStreaming(final int error, final long cid) {
        NERtcCallbackNotifier.notifyStartPushStreaming(this, error, cid);
    }

    public void onRecvSEIMsg(long userId, String seiMsg) {
    }

    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {

    }

    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {

    }

    public void onUserDataStart(long uid) {

    }

    public void onUserDataStop(long uid) {

    }

    public void onUserDataStateChanged(long uid) {

    }

    public void onUserDataReceiveMessage(long uid, ByteBuffer data, long length) {

    }

    @Override
    public void onUserDataBufferedAmountChanged(long uid, long previousAmount) {

    }

    public void onLiveStreamState(String taskId, String pushUrl, int liveState) {

    }

    public void onConnectionStateChanged(int state, int reason) {

    }

    public void onReconnectingStart() {

    }

    public void onUserAudioMute(long userID, boolean muted) {
    }

    public void onMediaRightChange(boolean isAudioBanned, boolean isVideoBanned) {
    }

    /**
     * NERtcCallbackEx names the second argument elapsed. Java binds overrides by position, so this
     * parameter receives that value whatever it is called here.
     */
    public void onReJoinChannel(int result, long channelId) {

    }

    public void onAudioDeviceChanged(int device) {

    }

    public void onAudioDeviceStateChange(int deviceType, int deviceState) {

    }

    public void onAudioMixingStateChanged(int reason) {

    }

    public void onAudioEffectFinished(int effectId) {

    }

    public void onVideoDeviceStageChange(int deviceStaget) {

    }

    public void onConnectionTypeChanged(int newConnectType) {

    }

    public void onLabFeatureCallback(String key, Object parameters) {
    }

    public void onAudioMixingTimestampUpdate(long timestampMS) {

    }

    public void onAudioEffectTimestampUpdate(long id, long timestampMS) {
    }

    /**
     * This extra-info form is an empty default, while the single-argument onUserJoined below is
     * abstract. A subclass must implement the latter and gets nothing from this one unless it
     * overrides it too. onUserLeave follows the same pattern.
     */
    @Override
    public void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo) {
    }

    @Override
    public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {
    }

    @Override
    public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {

    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult lastmileProbeResult) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int channelCode, String channelName) {

    }

    @Override
    public void onLocalVideoWatermarkState(NERtcVideoStreamType streamType, int result) {

    }

    @Override
    public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType streamType, int width, int height) {

    }

    @Override
    public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height) {

    }

    @Override
    public void onCameraFocusChanged(Rect focusrect) {

    }

    @Override
    public void onCameraExposureChanged(Rect focusrect) {

    }

    @Override
    public void onPermissionKeyWillExpire() {

    }

    /**
     * Nothing in this class is cleared here. The method only calls
     * NERtcCallbackNotifier.notifyReady with this instance, and an override without super skips
     * that call.
     */
    public void clearPkAndSeat() {
        NERtcCallbackNotifier.notifyReady(this);
    }

    @Override
    public void onLocalAudioFirstPacketSent(NERtcAudioStreamType audioStreamType) {

    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }

    /**
     * From here on, the basic NERtcCallback events are redeclared abstract, so this class alone
     * can never be instantiated.
     */
    @Override
    public abstract void onDisconnect(int reason);

    @Override
    public abstract void onUserLeave(long uid, int reason);

    @Override
    public abstract void onUserAudioStop(long uid);

    @Override
    public abstract void onUserAudioStart(long uid);

    @Override
    public abstract void onUserJoined(long uid);

    @Override
    public abstract void onLeaveChannel(int res);

    @Override
    public abstract void onJoinChannel(int res, long channelId, long elapsed, long uid);
}
