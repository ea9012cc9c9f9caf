/*
 * Base engine callback that subclasses such as CaptionController extend to receive RTC events.
 * Each override here either logs its arguments under one shared tag or does nothing. A subclass
 * therefore overrides only the events it needs and inherits logging for the rest. Because the
 * class is open, these overrides stay overridable, and a subclass that overrides a logging method
 * loses that log line unless it calls super. Four play-streaming hooks are declared here as new
 * open methods rather than inherited.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc

import android.graphics.Rect
import com.netease.lava.nertc.sdk.AbsNERtcCallbackEx
import com.netease.lava.nertc.sdk.LastmileProbeResult
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

internal open class NERtcCallbackWrapper : AbsNERtcCallbackEx() {

    /**
     * Logs in the order result, channel, uid and then elapsed milliseconds, which differs from the
     * parameter order.
     */
    override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long, uid: Long) {
        RoomLog.i(
            TAG,
            "onJoinChannel: $result, $channelId, $uid, $elapsed ms"
        )
    }

    override fun onReJoinChannel(result: Int, channelId: Long) {
        RoomLog.i(TAG, "onReJoinChannel: $result, $channelId")
    }

    override fun onLeaveChannel(result: Int) {
        RoomLog.i(TAG, "onLeaveChannel: $result")
    }

    override fun onDisconnect(reason: Int) {
        RoomLog.i(TAG, "onDisconnect: $reason")
    }

    override fun onClientRoleChange(oldRole: Int, newRole: Int) {
        RoomLog.i(TAG, "onClientRoleChange: $oldRole, $newRole")
    }

    /**
     * This one-argument overload is silent. The overload that also takes join extra info, further
     * down, is the one that logs.
     */
    override fun onUserJoined(uid: Long) {
    }

    override fun onUserVideoStart(uid: Long, maxProfile: Int) {
        RoomLog.i(TAG, "onUserVideoStart: $uid, $maxProfile")
    }

    override fun onUserVideoProfileUpdate(uid: Long, maxProfile: Int) {
        RoomLog.i(TAG, "onUserVideoProfileUpdate: $uid, $maxProfile")
    }

    override fun onUserVideoStop(uid: Long) {
        RoomLog.i(TAG, "onUserVideoStop: $uid")
    }

    override fun onUserAudioStart(uid: Long) {
        RoomLog.i(TAG, "onUserAudioStart: $uid")
    }

    override fun onUserAudioStop(uid: Long) {
        RoomLog.i(TAG, "onUserAudioStop: $uid")
    }

    override fun onUserSubStreamVideoStart(uid: Long, maxProfile: Int) {
        RoomLog.i(TAG, "onUserSubStreamVideoStart: $uid, $maxProfile")
    }

    override fun onUserSubStreamVideoStop(uid: Long) {
        RoomLog.i(TAG, "onUserSubStreamVideoStop: $uid")
    }

    override fun onUserAudioMute(uid: Long, muted: Boolean) {
        RoomLog.i(TAG, "onUserAudioMute: $uid, $muted")
    }

    override fun onUserVideoMute(uid: Long, muted: Boolean) {
        RoomLog.i(TAG, "onUserVideoMute: $uid, $muted")
    }

    override fun onFirstVideoDataReceived(uid: Long) {
        RoomLog.i(TAG, "onFirstVideoDataReceived: $uid")
    }

    override fun onFirstAudioDataReceived(uid: Long) {
        RoomLog.i(TAG, "onFirstAudioDataReceived: $uid")
    }

    override fun onFirstVideoFrameDecoded(uid: Long, width: Int, height: Int) {
        RoomLog.i(TAG, "onFirstVideoFrameDecoded: $uid, $width, $height")
    }

    override fun onFirstAudioFrameDecoded(uid: Long) {
        RoomLog.i(TAG, "onFirstAudioFrameDecoded: $uid")
    }

    /**
     * This callback and the overload with a voice-activity flag are both left empty and write no
     * log.
     */
    override fun onLocalAudioVolumeIndication(volume: Int) {
    }

    override fun onVideoDeviceStageChange(devStage: Int) {
        RoomLog.i(TAG, "onVideoDeviceStageChange: $devStage")
    }

    override fun onAudioDeviceChanged(devType: Int) {
        RoomLog.i(TAG, "onAudioDeviceChanged: $devType")
    }

    override fun onAudioDeviceStateChange(devType: Int, state: Int) {
        RoomLog.i(TAG, "onAudioDeviceStateChange: $devType, $state")
    }

    override fun onPermissionKeyWillExpire() {
        RoomLog.i(TAG, "onPermissionKeyWillExpire")
    }

    /**
     * Only the event name is logged. Key, error and timeout are not written out.
     */
    override fun onUpdatePermissionKey(key: String?, error: Int, timeout: Int) {
        RoomLog.i(TAG, "onUpdatePermissionKey")
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        RoomLog.i(TAG, "onConnectionStateChanged: $state $reason")
    }

    override fun onReconnectingStart() {
        RoomLog.i(TAG, "onReconnectingStart")
    }

    override fun onConnectionTypeChanged(newConnectionType: Int) {
        RoomLog.i(TAG, "onConnectionTypeChanged: $newConnectionType")
    }

    override fun onError(error: Int) {
        RoomLog.i(TAG, "onError: $error")
    }

    /**
     * The parameter is named error, but the value passed to onWarning is logged as it is.
     */
    override fun onWarning(error: Int) {
        RoomLog.i(TAG, "onWarning: $error")
    }

    /**
     * Silent like the one-argument onUserJoined. The overload with leave extra info logs uid,
     * reason and info.
     */
    override fun onUserLeave(uid: Long, reason: Int) {
    }

    override fun onRecvSEIMsg(uid: Long, seiMsg: String?) {
        RoomLog.i(TAG, "onRecvSEIMsg: userID=$uid seiMsg=$seiMsg")
    }

    /**
     * In this and the other stream-type overloads, cid is printed under the label uid.
     */
    override fun onFirstVideoDataReceived(type: NERtcVideoStreamType?, cid: Long) {
        RoomLog.i(TAG, "onFirstVideoDataReceived: type=$type, uid=$cid")
    }

    override fun onFirstVideoFrameDecoded(type: NERtcVideoStreamType?, cid: Long, width: Int, height: Int) {
        RoomLog.i(TAG, "onFirstVideoFrameDecoded: type=$type, uid=$cid, width=$width, height=$height")
    }

    override fun onLocalAudioVolumeIndication(volume: Int, vad: Boolean) {
    }

    override fun onUserJoined(uid: Long, info: NERtcUserJoinExtraInfo?) {
        RoomLog.i(TAG, "onUserJoined: uid=$uid, info=$info")
    }

    override fun onUserLeave(uid: Long, reason: Int, info: NERtcUserLeaveExtraInfo?) {
        RoomLog.i(TAG, "onUserLeave: uid=$uid, reason=$reason, info=$info")
    }

    override fun onUserVideoMute(type: NERtcVideoStreamType?, cid: Long, isMuted: Boolean) {
        RoomLog.i(TAG, "onUserVideoMute: type=$type, uid=$cid, mute=$isMuted")
    }

    /**
     * From here through the camera callbacks every override is empty, so these events have no
     * effect unless a subclass overrides them.
     */
    override fun onVirtualBackgroundSourceEnabled(enabled: Boolean, reason: Int) {}

    override fun onUserSubStreamAudioStart(uid: Long) {}

    override fun onUserSubStreamAudioStop(uid: Long) {}

    override fun onUserSubStreamAudioMute(uid: Long, muted: Boolean) {}

    override fun onAudioEffectFinished(effectId: Int) {}

    override fun onAudioEffectTimestampUpdate(effectId: Long, timeStampMs: Long) {}

    override fun onAudioMixingStateChanged(reason: Int) {}

    override fun onAudioMixingTimestampUpdate(timeStampMs: Long) {}

    override fun onLocalVideoWatermarkState(
        videoStreamType: NERtcVideoStreamType?,
        result: Int
    ) {
    }

    override fun onMediaRelayStatesChange(state: Int, channelName: String?) {
    }

    override fun onMediaRelayReceiveEvent(
        event: Int,
        code: Int,
        channelName: String?
    ) {
    }

    override fun onAudioRecording(code: Int, filePath: String?) {}

    override fun onMediaRightChange(isAudioBanned: Boolean, isVideoBanned: Boolean) {}

    override fun onLocalPublishFallbackToAudioOnly(isFallback: Boolean, streamType: NERtcVideoStreamType?) {
    }

    override fun onRemoteSubscribeFallbackToAudioOnly(
        uid: Long,
        isFallback: Boolean,
        streamType: NERtcVideoStreamType?
    ) {
    }

    override fun onLastmileQuality(quality: Int) {
    }

    override fun onLastmileProbeResult(result: LastmileProbeResult?) {
    }

    override fun onRemoteAudioVolumeIndication(speakers: Array<out NERtcAudioVolumeInfo>?, totalVolume: Int) {
    }

    override fun onLiveStreamState(taskId: String?, pushUrl: String?, liveState: Int) {
    }

    override fun onCameraFocusChanged(rect: Rect?) {
    }

    override fun onCameraExposureChanged(rect: Rect?) {
    }

    /**
     * Play-streaming events. The engine has no CDN pull-stream player, so nothing calls these;
     * they are the hooks NEPlayerServiceImpl listens on.
     */
    open fun onPlayStreamingFirstAudioFramePlayed(streamId: String, timeMs: Long) {
    }

    /**
     * Like the first-audio hook above, these take non-null arguments and have empty bodies, so a
     * subclass decides what each event does.
     */
    open fun onPlayStreamingFirstVideoFrameRender(streamId: String, timeMs: Long, width: Int, height: Int) {
    }

    open fun onPlayStreamingReceiveSeiMessage(streamId: String, message: String) {
    }

    open fun onPlayStreamingStateChange(streamId: String, state: Int, code: Int) {
    }

    /**
     * This tag is private to this class, so every subclass that inherits these logs writes them
     * under this tag and not its own.
     */
    companion object {
        private const val TAG = "RoomRtcCallback"
    }
}
