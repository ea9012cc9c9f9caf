/*
 * Wraps one channel-scoped engine behind the NERtcChannel API. Most methods first call
 * engineIsNull and return 30005 once release has cleared the engine. They then check a few
 * arguments, convert SDK types through LiteHelper and forward the call to LiteEngine. Each
 * instance adds itself to a holder list shared with its creator: getMainChannelUid reads the entry
 * at index 0, and duplicate-join checks scan every entry. mEngineLock serializes engine creation
 * and destruction with the audio, video and data push paths, and it guards the per-stream external
 * video state that setExternalVideoSource creates and release tears down. An optional probe engine
 * runs last-mile tests, and joinChannel refuses to join while a probe is running.
 */
package com.netease.lava.nertc.impl.channel;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.impl.NERtcSinkWrapper;
import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.impl.live.NERtcLiveStreamCallbackWrapper;
import com.netease.lava.nertc.impl.live.NERtcLiveStreamHelper;
import com.netease.lava.nertc.impl.stats.NERtcStatsObserverWrapper;
import com.netease.lava.nertc.impl.wrapper.NERtcSnapshotCallbackWrapper;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcDataExternalFrame;
import com.netease.lava.nertc.sdk.NERtcExternalVideoRenderer;
import com.netease.lava.nertc.sdk.NERtcFeatureType;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcPositionInfo;
import com.netease.lava.nertc.sdk.audio.NERtcRangeAudioMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRenderMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRoomProperty;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcExternalVideoRendererWrapper;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase14Impl;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.lava.webrtc.SurfaceViewRenderer;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvConverter;
import com.netease.lava.webrtc.YuvHelper;
import com.netease.lava.webrtc.EglBaseFactory;
import com.netease.yunxin.lite.LiteEngine;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.LiteProbeEngine;
import com.netease.yunxin.lite.model.LiteSDKEngineConfig;
import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKProbeConfig;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.util.CommonUtils;
import com.netease.yunxin.lite.util.LiteYuvHelper;
import com.netease.yunxin.lite.util.LooperUtils;
import com.netease.yunxin.lite.util.ThreadUtils;
import com.netease.yunxin.lite.video.VideoViewActionListener;
import com.netease.yunxin.lite.video.render.TextureViewRenderer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多场景 频道
 */
public class RtcChannelImpl extends NERtcChannel implements VideoViewActionListener {

    /**
     * Per-instance lock held during engine creation, release, the push and send paths, and every
     * access to mExternalVideoMap. The constructor's engineLock argument is a different object
     * that is only handed to the sink wrapper.
     */
    private final Object mEngineLock = new Object();
    /**
     * Event sink created with the instance, so it can be passed to createEngine and later to
     * createProbeEngine; both engines report through the same callbacks.
     */
    private final NERtcSinkWrapper mSinkWrapper = new NERtcSinkWrapper();
    /**
     * Owned by the caller and shared among channels. Its order matters because index 0 is the
     * channel whose uid getMainChannelUid returns. This class does no locking on the list.
     */
    private final List<RtcChannelImpl> mChannelList; // holder for all the channels
    /**
     * Keyed by stream type, and null is a valid key used by the overloads that pass no stream
     * type. An entry exists only from a successful setExternalVideoSource(true) until a disable or
     * release; pushExternalVideoFrame drops frames that have no entry.
     */
    private final HashMap<NERtcVideoStreamType, ExternalVideoInfo> mExternalVideoMap = new HashMap<>();
    /**
     * Non-null only between a successful startLastmileProbeTest and stopLastmileProbeTest or
     * release. joinChannel refuses to join while its connection state is nonzero.
     */
    private LiteProbeEngine mProbeEngine;
    /**
     * Cleared by release; engineIsNull tests this field before nearly every forwarded call.
     */
    private LiteEngine mLiteEngine;
    /**
     * Rebuilt by setChannelName so that log lines carry the current channel name.
     */
    private String TAG;
    private String mChannelName;
    /**
     * Holds the last value given to updatePermissionKey; nothing in this class reads it back.
     */
    private String permissionSecretKey;

    /**
     * Creates and initializes the engine under mEngineLock, wires the callback and the external
     * lock into the sink wrapper, and only then appends itself to the shared holder. A channel
     * therefore joins the list only after its engine exists, and the first channel added stays at
     * index 0 until it is released.
     */
    public RtcChannelImpl(String channelName, NERtcCallback neRtcCallback, boolean mainChannel, List<RtcChannelImpl> channelsHolder, Object engineLock) {
        TAG = "RtcChannelImpl_" + channelName;
        Logging.i(TAG, "new RtcChannelImpl");
        mChannelName = channelName;
        synchronized (mEngineLock) {
            mLiteEngine = LiteEngineCenter.createEngine(new LiteSDKEngineConfig(), mSinkWrapper);
            LiteSDKEngineParameter liteSDKEngineParameters = new LiteSDKEngineParameter();
            mLiteEngine.initialize(liteSDKEngineParameters);
            mSinkWrapper.setCallback(neRtcCallback, mainChannel);
            mSinkWrapper.setEngineLock(engineLock);
        }
        mChannelList = channelsHolder;
        mChannelList.add(this);
    }

    /**
     * Reads the uid from the channel at the head of the shared list, not from this one, and
     * returns 0 when the list is empty. joinChannel(String) uses this value as its default uid, so
     * secondary channels join with the main channel's uid unless one is given.
     */
    public long getMainChannelUid() {
        if (mChannelList.size() > 0) {
            return mChannelList.get(0).getChannelUid();
        }
        return 0;
    }

    public int getCurrentCamera() {
        // A null reason keeps this check silent. With no engine the method returns 30005.
        if (engineIsNull(null)) {
            return 30005;
        }

        return mLiteEngine.getCurrentCamera();
    }

    @Override
    public int getFeatureSupportedType(NERtcFeatureType featureType) {
        if (engineIsNull("getFeatureSupportedType featureType: " + featureType)) {
            return 30005;
        }

        // Passes the enum ordinal, so the engine's numbering depends on the declaration order of
        // NERtcFeatureType.
        return mLiteEngine.getFeatureSupportedType(featureType.ordinal());
    }

    @Override
    public int initSpatializer() {
        if (engineIsNull("initSpatializer")) {
            return 30005;
        }

        return mLiteEngine.initSpatializer();
    }

    @Override
    public int enableSpatializer(boolean isEnable, boolean applyToTeam) {
        if (engineIsNull("enableSpatializer enable:" + isEnable + " applyToTeam:" + applyToTeam)) {
            return 30005;
        }
        return mLiteEngine.enableSpatializer(isEnable, applyToTeam);
    }

    @Override
    public int setSpatializerRenderMode(NERtcSpatializerRenderMode renderMode) {
        if (engineIsNull("setSpatializerRenderMode mode:" + renderMode)) {
            return 30005;
        }
        // LiteHelper maps the SDK render mode to the engine's own value before forwarding.
        return mLiteEngine.setSpatializerRenderMode(LiteHelper.getLiteSpatializerRenderMode(renderMode));
    }

    @Override
    public int enableSpatializerRoomEffects(boolean enable) {
        if (engineIsNull("enableSpatializerRoomEffects enable:" + enable)) {
            return 30005;
        }
        return mLiteEngine.enableSpatializerRoomEffects(enable);
    }

    @Override
    public int setSpatializerRoomProperty(NERtcSpatializerRoomProperty roomProperty) {
        if (engineIsNull("setSpatializerRoomProperty room_property:" + roomProperty)) {
            return 30005;
        }

        return mLiteEngine.setSpatializerRoomProperty(LiteHelper.getLiteSpatializerRoomProperty(roomProperty));
    }

    @Override
    public int updateSelfPosition(NERtcPositionInfo positionInfo) {
        if (engineIsNull("updateSelfPosition:" + positionInfo)) {
            return 30005;
        }
        // Forwards the speaker and head positions and quaternions as given. positionInfo must be
        // non-null because its fields are read directly, and a null would raise
        // NullPointerException.
        return mLiteEngine.updateSelfPosition(positionInfo.mSpeakerPosition, positionInfo.mSpeakerQuaternion, positionInfo.mHeadPosition, positionInfo.mHeadQuaternion);
    }

    @Override
    public int setSubscribeAudioBlocklist(long[] uids, NERtcAudioStreamType streamType) {
        if (engineIsNull("setSubscribeAudioBlocklist streamType:" + streamType)) {
            return 30005;
        }

        // The uid array goes through unchanged; only the stream type is converted.
        return mLiteEngine.setSubscribeAudioBlocklist(uids, LiteHelper.getLiteAudioStreamType(streamType));
    }

    @Override
    public int setSubscribeAudioAllowlist(long[] uids) {
        if (engineIsNull("setSubscribeAudioAllowlist")) {
            return 30005;
        }

        return mLiteEngine.setSubscribeAudioAllowlist(uids);
    }

    @Override
    public int adjustChannelPlaybackSignalVolume(int volume) {
        if (engineIsNull("adjustChannelPlaybackSignalVolume, volume: " + volume)) {
            return 30005;
        }
        // Negative volumes are rejected with 30003 before they reach the engine. No upper bound is
        // checked here, so the engine decides how to treat large values.
        if (volume < 0) {
            Logging.e(TAG, "adjustChannelPlaybackSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mLiteEngine.adjustChannelPlaybackSignalVolume(volume);
    }

    @Override
    public int adjustLoopBackRecordingSignalVolume(int volume) {
        if (engineIsNull("adjustLoopBackRecordingSignalVolume, volume: " + volume)) {
            return 30005;
        }
        // Applies the same negative-only check as channel playback volume, then calls the engine's
        // loopback method.
        if (volume < 0) {
            Logging.e(TAG, "adjustLoopBackRecordingSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mLiteEngine.adjustLoopbackRecordingSignalVolume(volume);
    }

    @Override
    public int setAudioRecvRange(int audibleDistance, int conversationalDistance, NERtcDistanceRolloffModel roll_off) {
        if (engineIsNull("setAudioRecvRange audible_distance:" + audibleDistance + " ，conversational_distance: " + conversationalDistance + ", roll_off: " + roll_off)) {
            return 30005;
        }
        // Distances are forwarded without checks; only the rolloff model is converted by
        // LiteHelper.
        return mLiteEngine.setAudioRecvRange(audibleDistance, conversationalDistance, LiteHelper.getLiteDistanceRolloffModel(roll_off));
    }

    @Override
    public int setRangeAudioMode(NERtcRangeAudioMode mode) {
        if (engineIsNull("setRangeAudioMode: mode" + mode)) {
            return 30005;
        }

        // The SDK mode enum is mapped to the engine's value by LiteHelper.
        return mLiteEngine.setRangeAudioMode(LiteHelper.getLiteRangeAudioMode(mode));
    }

    @Override
    public int setRangeAudioTeamID(int team_id) {
        if (engineIsNull("setRangeAudioTeamID: teamId" + team_id)) {
            return 30005;
        }

        return mLiteEngine.setRangeAudioTeamID(team_id);
    }

    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        if (engineIsNull("adjustUserPlaybackSignalVolume uid: " + uid + " ,volume: " + volume)) {
            return 30005;
        }

        // Only negative volumes are refused, with 30003. The uid is not checked here.
        if (volume < 0) {
            Logging.e(TAG, "adjustUserPlaybackSignalVolume invalid param with volume: " + volume);
            return 30003;
        }

        return mLiteEngine.adjustUserPlaybackSignalVolume(uid, volume);
    }

    /**
     * Asks every channel in the shared list, this one included, whether its engine has joined the
     * given name with the given uid, and returns true on the first match. A released channel
     * answers false through isChannelJoinedWithUserId, so it never blocks a join.
     */
    public boolean checkHasJoined(String channelName, long channelUid) {
        for (RtcChannelImpl channel : mChannelList) {
            if (channel.isChannelJoinedWithUserId(channelName, channelUid)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad) {
        if (engineIsNull("enableAudioVolumeIndication, enable:" + enable + ", interval:" + interval + ", enableVad: " + enableVad)) {
            return 30005;
        }
        // When enabling, the interval must be a multiple of 100 and at least 100. For example, 250
        // fails because 250 % 100 = 50, while 300 passes. When disabling, the interval is not
        // checked at all.
        if (enable && (interval < 100 || interval % 100 != 0)) {
            Logging.i(TAG, "enableAudioVolumeIndication param error");
            return 30003;
        }
        return mLiteEngine.enableAudioVolumeIndication(enable, interval, enableVad);
    }

    /**
     * Shared guard for the forwarding methods. It returns true only when mLiteEngine is null and
     * logs the reason as an error when one is given; callers pass null for frequent or internal
     * checks.
     */
    private boolean engineIsNull(String reason) {
        if (mLiteEngine == null) {
            if (reason != null) {
                Logging.e(TAG, "engine is null , msg is " + reason);
            }

            return true;
        }
        return false;
    }

    /**
     * Reached through getMainChannelUid on the first list entry. Unlike most methods, it does not
     * check for a missing engine.
     */
    private long getChannelUid() {
        return mLiteEngine.getMainChannelUid();
    }


    private boolean isChannelJoinedWithUserId(String channelName, long channelUid) {
        // Reports false for a released channel so that checkHasJoined skips it.
        if (engineIsNull(null)) {
            return false;
        }

        return mLiteEngine.isChannelJoinedWithUserId(channelName, channelUid);
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        Logging.i(TAG, "enableDualStreamMode: " + enable);
        if (engineIsNull("enableDualStreamMode: " + enable)) {
            return 30005;
        }

        return mLiteEngine.enableDualStreamMode(enable);
    }

    @Override
    public int enableEncryption(boolean enable, NERtcEncryptionConfig config) {
        if (engineIsNull("enable: " + enable + " NERtcEncryptionConfig option: " + config)) {
            return 30005;
        }
        // LiteHelper folds the enable flag and the config into a single crypto config for the
        // engine.
        return mLiteEngine.enableMediaCrypto(LiteHelper.getLiteMediaCryptoConfig(enable, config));
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        if (engineIsNull("enableLocalAudio ,enable: " + enable)) {
            return 30005;
        } else {
            // The trailing 0 here, versus 1 in enableLocalSubStreamAudio, is the only difference
            // between the two paths into the same engine call.
            return mLiteEngine.enableLocalAudio(enable, 0);
        }
    }

    @Override
    public int enableLocalData(boolean enable) {
        if (engineIsNull("enableLocalData enabled: " + enable)) {
            return 30005;
        }
        return mLiteEngine.enableLocalData(enable);
    }

    @Override
    public int enableLocalSubStreamAudio(boolean enable) {
        if (engineIsNull("enableLocalSubStreamAudio: " + enable)) {
            return 30005;
        }
        return mLiteEngine.enableLocalAudio(enable, 1);
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        // The null stream type is passed on, and LiteHelper.getLiteMediaStreamType decides what
        // null maps to.
        return enableLocalVideo(null, enable);
    }

    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        if (engineIsNull("enableLocalVideo: " + enable + " ,streamType: " + streamType)) {
            return 30005;
        }
        return mLiteEngine.enableLocalVideo(enable, LiteHelper.getLiteMediaStreamType(streamType));
    }

    @Override
    public int enableLoopbackRecording(boolean enable, Intent audioProjectionIntent, MediaProjection.Callback callback) {
        if (engineIsNull("enableLoopbackRecording, enable: " + enable + " intent: " + audioProjectionIntent + " callback: " + callback)) {
            return 30005;
        }
        return mLiteEngine.enableLoopbackRecording(enable, audioProjectionIntent, callback);
    }

    @Override
    public int enableMediaPub(int mediaType, boolean enable) {
        if (engineIsNull("enableMediaPub , mediaType: " + mediaType + " ,enable: " + enable)) {
            return 30005;
        }
        // The engine takes its arguments in the opposite order to this API: the flag first, then
        // the media type.
        return mLiteEngine.enableMediaPub(enable, mediaType);
    }

    @Override
    public String getChannelName() {
        // Falls back to the name set at construction or by setChannelName when the engine is gone
        // or reports an empty name. The result is therefore never the engine's empty string.
        if (engineIsNull(null)) {
            return mChannelName;
        }
        String realChannelName = mLiteEngine.getChannelName();
        if (TextUtils.isEmpty(realChannelName)) {
            realChannelName = mChannelName;
        }
        return realChannelName;
    }

    @Override
    public int getConnectionState() {
        // A released channel reports 0. Otherwise the engine's state is translated into the SDK's
        // numbering.
        if (engineIsNull(null)) {
            return 0;
        } else {
            return LiteHelper.liteChannelStateToSDK(mLiteEngine.getConnectionState());
        }
    }

    @Override
    public int joinChannel(String accessToken) {
        // Uses the main channel's uid from the shared list. That is this channel's own uid only
        // when it sits at index 0.
        return joinChannel(accessToken, getMainChannelUid(), null);
    }

    @Override
    public int joinChannel(String accessToken, long uid) {
        return joinChannel(accessToken, uid, null);
    }

    /**
     * The checks run in this order: the engine exists; no channel in the shared list has already
     * joined this name with this uid (30004); no probe is running (30005); then the join is
     * issued. Both rejections are reported to the engine as API events with JSON parameters before
     * returning.
     */
    @Override
    public int joinChannel(String accessToken, long uid, NERtcJoinChannelOptions option) {
        Logging.i(TAG, "joinChannel, token:" + (TextUtils.isEmpty(accessToken) ? "" : "***") + ", channelName:" + mChannelName + ", uid:" + uid + "channelOptions:" + (option == null ? "" : option.toString()));
        if (engineIsNull("joinChannel")) {
            return 30005;
        }
        if (checkHasJoined(mChannelName, uid)) {
            Logging.e(TAG, "channel: " + mChannelName + " has already joined with: " + uid);
            // A JSONException from put is only printed, and the report is still sent with whatever
            // keys were set.
            JSONObject params = new JSONObject();
            try {
                params.put("cname", mChannelName);
                params.put("local_uid", uid);
                params.put("token", accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mLiteEngine.reportApiEvent("joinChannel", 30004, params.toString());
            return 30004;
        }
        // Only a probe engine whose state is nonzero blocks the join; a probe engine left at state
        // 0 does not.
        if (mProbeEngine != null && mProbeEngine.getConnectionState() != 0) {
            Logging.e(TAG, "engine is in probe status");
            JSONObject params = new JSONObject();
            try {
                params.put("errorInfo", "engine is in probe status");
                params.put("channelName", mChannelName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mLiteEngine.reportApiEvent("joinChannel", 30005, params.toString());
            return 30005;
        }
        // LiteHelper packs the token, channel name, uid and options into one join parameter.
        return mLiteEngine.join(LiteHelper.getLiteJoinParameter(accessToken, mChannelName, uid, option));
    }

    @Override
    public int leaveChannel() {
        if (engineIsNull("leaveChannel")) {
            return 30005;
        }
        // Leaving keeps the engine alive; only release destroys it.
        return mLiteEngine.leave();
    }

    @Override
    public int addLiveStreamTask(NERtcLiveStreamTaskInfo lsTaskInfo, AddLiveTaskCallback callback) {
        if (engineIsNull("addLiveStreamTask taskInfo:" + lsTaskInfo + " ，callback: " + callback)) {
            return 30005;
        }

        // Each call creates a new wrapper that adapts the SDK callback to the engine's callback
        // type.
        NERtcLiveStreamCallbackWrapper wrapper = new NERtcLiveStreamCallbackWrapper(callback);
        return mLiteEngine.addLiveStreamTask(NERtcLiveStreamHelper.convertLiveStreamTaskInfo(lsTaskInfo), wrapper);
    }

    @Override
    public int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callback) {
        if (engineIsNull("removeLiveStreamTask taskId:" + taskId + " ，callback: " + callback)) {
            return 30005;
        }

        NERtcLiveStreamCallbackWrapper wrapper = new NERtcLiveStreamCallbackWrapper(callback);
        // The task id is passed unchecked, and the wrapper carries the delete callback.
        return mLiteEngine.removeLiveStreamTask(taskId, wrapper);
    }

    @Override
    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo lsTaskInfo, UpdateLiveTaskCallback callback) {
        if (engineIsNull("updateLiveStreamTask taskInfo:" + lsTaskInfo + " ，callback: " + callback)) {
            return 30005;
        }

        NERtcLiveStreamCallbackWrapper wrapper = new NERtcLiveStreamCallbackWrapper(callback);
        return mLiteEngine.updateLiveStreamTask(NERtcLiveStreamHelper.convertLiveStreamTaskInfo(lsTaskInfo), wrapper);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (engineIsNull("muteLocalAudioStream, mute: " + mute)) {
            return 30005;
        } else {
            // Mute flag with stream 0; the sub-stream variant below passes 1 to the same engine
            // call.
            return mLiteEngine.muteLocalAudio(mute, 0);
        }
    }

    @Override
    public int muteLocalSubStreamAudio(boolean mute) {
        if (engineIsNull("muteLocalSubStreamAudio: " + mute)) {
            return 30005;
        } else {
            return mLiteEngine.muteLocalAudio(mute, 1);
        }
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return muteLocalVideoStream(mute, null);
    }

    @Override
    public int muteLocalVideoStream(boolean mute, NERtcVideoStreamType streamType) {
        if (engineIsNull("muteLocalVideoStream: ,streamType: " + streamType)) {
            return 30005;
        }
        // As with enableLocalVideo, a null stream type is resolved by LiteHelper.
        return mLiteEngine.muteLocalVideo(mute, LiteHelper.getLiteMediaStreamType(streamType));
    }

    @Override
    public void mirrorChange(int streamType, boolean isMirror) {
        if (engineIsNull("mirrorChange streamType: " + streamType + " ,mirror: " + isMirror)) {
            return;
        }
        // Maps the flag to the engine's mirror mode: true becomes 1 and false becomes 2.
        mLiteEngine.setLocalVideoMirrorMode(streamType, isMirror ? 1 : 2);
    }



    /**
     * Runs under mEngineLock so that release cannot destroy the engine in the middle of a push.
     * The engine check comes before the frame check, so a released channel returns 30005 even when
     * the frame is null. type is forwarded as the last engine argument.
     */
    public int pushExternalAudioFrame(NERtcAudioExternalFrame neRtcAudioExternalFrame, int type) {
        synchronized (mEngineLock) {
            if (engineIsNull("pushExternalAudioFrame")) {
                return 30005;
            }
            if (neRtcAudioExternalFrame == null) {
                Logging.e(TAG, "frame is null");
                return 30003;
            } else {
                return mLiteEngine.pushExternalAudioFrame(
                        neRtcAudioExternalFrame.audioData,
                        neRtcAudioExternalFrame.samplesPerChannel,
                        neRtcAudioExternalFrame.sampleRate,
                        neRtcAudioExternalFrame.numberOfChannels,
                        neRtcAudioExternalFrame.syncTimestamp,
                        type
                );
            }
        }
    }

    @Override
    public boolean pushExternalVideoFrame(NERtcVideoFrame neRtcVideoFrame) {
        return pushExternalVideoFrame(null, neRtcVideoFrame);
    }

    /**
     * The whole conversion runs under mEngineLock. An ExternalVideoInfo must exist for streamType;
     * otherwise the method returns false. The frame must be non-null, and it is changed in place:
     * data and format are replaced with I420. The method returns true only when the engine's push
     * returns 0.
     */
    @Override
    public boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame) {
        synchronized (mEngineLock) {
            ExternalVideoInfo externalVideoInfo = mExternalVideoMap.get(streamType);
            if (engineIsNull("pushExternalVideoFrame") || externalVideoInfo == null) {
                return false;
            }

            // NV21 and RGBA are converted on the CPU into I420 and then fall through to the I420
            // case, which does nothing more. Texture formats are read back from the GPU. Any other
            // format goes straight to the engine unchanged.
            switch (frame.format) {
                case NV21:
                case RGBA:
                    byte[] rawI420 = externalVideoInfo.rawI420;
                    // The buffer size is width*height*3/2, so 640x480 gives 460800 bytes. Integer
                    // division truncates odd sizes, so 3x3 gives 13. The buffer is reallocated
                    // only when this size changes between frames.
                    if (rawI420 == null || rawI420.length != frame.width * frame.height * 3 / 2) {
                        externalVideoInfo.rawI420 = new byte[frame.width * frame.height * 3 / 2];
                    }
                    // source format ids: 4 for RGBA, 2 for NV21
                    LiteYuvHelper.nativeToI420(frame.data, frame.format == NERtcVideoFrame.Format.RGBA ? 4 : 2, frame.width, frame.height, externalVideoInfo.rawI420);
                    // After this, the caller's frame points at the shared rawI420 array, which the
                    // next push on this stream overwrites.
                    frame.data = externalVideoInfo.rawI420;
                    frame.format = NERtcVideoFrame.Format.I420;
                // The fall-through from the conversion ends here; input that is already I420
                // passes through unchanged.
                case I420:
                    break;
                case TEXTURE_OES:
                case TEXTURE_RGB:
                    // The first texture frame on this stream sets up the handler and converter.
                    // Later frames reuse them until releaseExternalVideo removes the entry.
                    if (externalVideoInfo.eglHandler == null) {
                        // reuse the current thread's looper when it has one
                        if (Looper.myLooper() != null) {
                            // This handler is bound to the calling thread's looper. No EGL base is
                            // created, so the readback relies on whatever context is current on
                            // that thread.
                            externalVideoInfo.eglHandler = new Handler();
                            externalVideoInfo.yuvConverter = new YuvConverter();
                        } else {
                            // A dedicated thread is used when the caller has no looper.
                            // releaseExternalVideo quits it and joins it.
                            externalVideoInfo.eglThread = new HandlerThread("NERtc_External_GLThread");
                            externalVideoInfo.eglThread.start();
                            externalVideoInfo.eglHandler = new Handler(externalVideoInfo.eglThread.getLooper());
                            externalVideoInfo.yuvConverter = new YuvConverter();

                            // create egl context for this thread
                            final EGLContext context = EGL14.eglGetCurrentContext();
                            // Blocks until the EGL base is current on the new thread, so the first
                            // toI420 below already has a context there.
                            ThreadUtils.runOnThreadBlocking(externalVideoInfo.eglHandler, () -> {
                                if (externalVideoInfo.externalEglBase == null) {
                                    externalVideoInfo.externalEglBase = EglBaseFactory.create(new EglBase14Impl.Context(context), EglBase.ConfigType.kConfigType_PIXEL_BUFFER);
                                    externalVideoInfo.externalEglBase.createDummyPbufferSurface();
                                    externalVideoInfo.externalEglBase.makeCurrent();
                                }
                            });
                        }
                    }

                    // TEXTURE_RGB selects an RGB texture buffer; TEXTURE_OES selects OES.
                    VideoFrame.TextureBuffer.Type textureType = frame.format == NERtcVideoFrame.Format.TEXTURE_RGB ? VideoFrame.TextureBuffer.Type.RGB : VideoFrame.TextureBuffer.Type.OES;
                    // Wraps the caller's texture id with a null release callback, so the caller
                    // keeps ownership of the texture. The conversion work is sent to eglHandler
                    // and uses yuvConverter.
                    VideoFrame.Buffer i420Log = new TextureBufferImpl(
                            frame.width,
                            frame.height,
                            textureType,
                            frame.textureId,
                            RendererCommon.convertMatrixToAndroidGraphicsMatrix(frame.transformMatrix),
                            externalVideoInfo.eglHandler,
                            externalVideoInfo.yuvConverter,
                            null);
                    // Reads the texture back into a CPU I420 buffer. A null result returns false
                    // and nothing is pushed.
                    VideoFrame.I420Buffer i420Buffer = i420Log.toI420();
                    if (i420Buffer == null) {
                        return false;
                    }

                    // The direct buffer and rawI420 are resized together, so that get() below
                    // fills rawI420 exactly. The size comes from the texture buffer's dimensions,
                    // with the chroma planes rounded up for odd sizes as I420Copy needs.
                    int i420Size = YuvHelper.i420Size(i420Log.getWidth(), i420Log.getHeight());
                    if (externalVideoInfo.byteBuffer == null
                            || externalVideoInfo.byteBuffer.limit() != i420Size) {
                        externalVideoInfo.byteBuffer = ByteBuffer.allocateDirect(i420Size);
                        externalVideoInfo.rawI420 = new byte[externalVideoInfo.byteBuffer.capacity()];
                    }
                    // Rewound so the copy writes from the start of the direct buffer.
                    externalVideoInfo.byteBuffer.position(0);
                    YuvHelper.I420Copy(
                            i420Buffer.getDataY(), i420Buffer.getStrideY(),
                            i420Buffer.getDataU(), i420Buffer.getStrideU(),
                            i420Buffer.getDataV(), i420Buffer.getStrideV(),
                            externalVideoInfo.byteBuffer,
                            frame.width, frame.height);

                    // Rewound again so that get reads from the start. get fills the whole of
                    // rawI420 and would throw BufferUnderflowException if fewer bytes remained.
                    externalVideoInfo.byteBuffer.position(0);
                    externalVideoInfo.byteBuffer.get(externalVideoInfo.rawI420);
                    frame.data = externalVideoInfo.rawI420;
                    // Both buffers can be released here because frame.data now points at the heap
                    // copy and no longer at them.
                    i420Buffer.release();
                    i420Log.release();
                    // The frame now looks exactly like I420 input for the engine call below.
                    frame.format = NERtcVideoFrame.Format.I420;
            }

            // The timestamp is the wall-clock time of the push, not a value taken from the frame.
            // The rotation is taken from the frame.
            return mLiteEngine.pushExternalVideoFrame(
                    LiteHelper.getLiteMediaStreamType(streamType),
                    frame.data,
                    frame.width,
                    frame.height,
                    frame.rotation,
                    System.currentTimeMillis()
            ) == 0;
        }
    }

    /**
     * Order matters here. The engine is destroyed under the lock first, so that no locked push or
     * send can reach a destroyed engine. Then the external video entries are released. Last, the
     * channel leaves the shared list, which can change which channel getMainChannelUid treats as
     * main.
     */
    @Override
    public void release() {
        Logging.i(TAG, "release start");
        synchronized (mEngineLock) {
            // The probe is stopped and destroyed under the same lock, in the same way
            // stopLastmileProbeTest does it.
            if (mProbeEngine != null) {
                mProbeEngine.stopProbe();
                LiteEngineCenter.destroyProbeEngine(mProbeEngine);
                mProbeEngine = null;
            }
            if (mLiteEngine != null) {
                // unInitialize runs before destroyEngine, the reverse of the
                // create-then-initialize order in the constructor.
                mLiteEngine.unInitialize();
                LiteEngineCenter.destroyEngine(mLiteEngine);
                mLiteEngine = null;
            }
        }
        this.releaseExternalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        this.releaseExternalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        // The null key covers the overloads that pass no stream type. releaseExternalVideo does
        // nothing for an absent key, so releasing all three keys is harmless.
        this.releaseExternalVideo(null);
        if (mChannelList != null) {
            mChannelList.remove(this);
        }
        Logging.i(TAG, "release finish");
    }

    /**
     * For the two built-in view types, the canvas uses their inner renderer, tagged with identify
     * for logging and set to report fps every 2000 ms. Any other render, null included, is used as
     * given. The hash code, the external-render flag and the buffer type are always derived from
     * the object that was passed in.
     */
    private LiteSDKVideoCanvas createLiteSDKVideoCanvas(IVideoRender render, String identify) {
        LiteSDKVideoCanvas canvas = new LiteSDKVideoCanvas();
        if (render instanceof NERtcVideoView) {
            canvas.render = ((NERtcVideoView) render).mVideoView;
            ((SurfaceViewRenderer) canvas.render).setLogName(identify);
            ((SurfaceViewRenderer) canvas.render).setReportFpsInterval(2000L);
        } else if (render instanceof NERtcTextureView) {
            canvas.render = ((NERtcTextureView) render).mVideoView;
            ((TextureViewRenderer) canvas.render).setLogName(identify);
            ((TextureViewRenderer) canvas.render).setReportFpsInterval(2000L);
        } else {
            canvas.render = render;
        }

        canvas.renderHashCode = CommonUtils.getHashCode(render);
        canvas.useExternalRender = LiteHelper.isExternalRender(render);
        canvas.bufferType = LiteHelper.getBufferType(render);
        return canvas;
    }

    /**
     * The engine check comes before the name check, and an empty event name returns 30003.
     */
    @Override
    public int reportCustomEvent(String eventName, String jsonCustomKey, HashMap<String, Object> paramMap) {
        if (engineIsNull("reportCustomEvent eventName: " + eventName + ", customIdentify: " + jsonCustomKey + ", param: " + paramMap)) {
            return 30005;
        }

        if (TextUtils.isEmpty(eventName)) {
            return 30003;
        }

        // The map is serialized with HashMap.toString, which gives text such as {a=1} rather than
        // JSON. A null map sends an empty string.
        String customParam = paramMap == null ? "" : paramMap.toString();

        return mLiteEngine.reportCustomEvent(eventName, jsonCustomKey, customParam);
    }

    @Override
    public int sendData(NERtcDataExternalFrame dataFrame) {
        // Runs under mEngineLock like the frame pushes. A size of 0 returns 30003 and anything
        // above 128000 returns 30123, so 128000 is accepted and 128001 is not.
        synchronized (mEngineLock) {
            if (engineIsNull(null)) {
                return 30005;
            }

            if (dataFrame == null) {
                Logging.e(TAG, "data frame is null");
                return 30003;
            }

            if (dataFrame.dataSize == 0) {
                Logging.e(TAG, "data size is 0");
                return 30003;
            } else if (dataFrame.dataSize > 128_000) {
                Logging.e(TAG, "data size is overflow");
                return 30123;
            }
            return mLiteEngine.sendData(dataFrame.externalData, dataFrame.dataSize);
        }
    }

    @Override
    public int sendSEIMsg(String sei_msg) {
        if (engineIsNull("sendSEIMsg:" + sei_msg)) {
            return 30005;
        }
        // This overload passes the fixed type 2, the same value the video canvas setup methods
        // below pass for their non-screen slot.
        return mLiteEngine.sendSEIMessage(sei_msg, 2);
    }

    @Override
    public int sendSEIMsg(String sei_msg, NERtcVideoStreamType streamType) {
        if (engineIsNull("sendSEIMsg:" + sei_msg + " streamType: " + streamType)) {
            return 30005;
        }

        // Here the stream type is converted by LiteHelper instead of being fixed.
        return mLiteEngine.sendSEIMessage(sei_msg, LiteHelper.getLiteMediaStreamType(streamType));
    }

    /**
     * Stored in the sink wrapper without an engine check. It always returns 0, even after release.
     */
    public int setAudioProcessObserver(NERtcAudioProcessObserver observer) {
        Logging.i(TAG, "setAudioProcessObserver, observer:" + observer);

        mSinkWrapper.setAudioProcessObserver(observer);
        return 0;
    }

    @Override
    public int setAudioSubscribeOnlyBy(long[] allowUidList) {
        if (engineIsNull("setAudioSubscribeOnlyBy : " + Arrays.toString(allowUidList))) {
            return 30005;
        }

        return mLiteEngine.setAudioSubscribeOnlyBy(allowUidList);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig config) {
        return setCameraCaptureConfig(config, null);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig config, NERtcVideoStreamType streamType) {
        if (engineIsNull("setCameraCaptureConfig captureConfig: " + config + " ,streamType: " + streamType)) {
            return 30005;
        }
        // A null config is reported to the engine with null parameters and then rejected.
        if (config == null) {
            mLiteEngine.reportApiEvent("setCameraCaptureConfig", 30003, null);
            return 30003;
        }
        return mLiteEngine.setCameraCaptureConfig(LiteHelper.getLiteCameraConfig(config), LiteHelper.getLiteMediaStreamType(streamType));
    }

    @Override
    public void setChannelCallback(NERtcChannelCallback callback) {
        Logging.i(TAG, "setChannelCallback: " + callback);
        // No engine check is made; the sink wrapper keeps the callback for events from both the
        // main and the probe engine.
        mSinkWrapper.setChannelCallback(callback);
    }

    @Override
    public void setChannelCallbackHandler(Handler callbackHandler) {
        Logging.i(TAG, "setChannelListenerHandler: " + callbackHandler);

        // Handed to the sink wrapper, which receives the engine's events.
        mSinkWrapper.setCallbackHandler(callbackHandler);
    }

    /**
     * Changes only the local name and the log tag. getChannelName still prefers a non-empty name
     * from the engine, and the next joinChannel uses this name.
     */
    public void setChannelName(String channelName) {
        TAG = "RtcChannelImpl_" + channelName;
        mChannelName = channelName;
    }

    @Override
    public int setChannelProfile(int profile) {
        if (engineIsNull("setChannelProfile")) {
            return 30005;
        }

        return mLiteEngine.setChannelProfile(profile);
    }

    @Override
    public int setClientRole(int role) {
        if (engineIsNull("setClientRole: " + role)) {
            return 30005;
        }

        return mLiteEngine.setUserRole(role);
    }

    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        if (engineIsNull("setExternalAudioSource, enable:" + enabled + ", sampleRate:" + sampleRate + ", channels:" + channels)) {
            return 30005;
        }

        // Negative rate or channel count returns 30003; zero values are allowed through. The
        // engine call always gets 0 as its last argument.
        if (sampleRate < 0 || channels < 0) {
            Logging.e(TAG, "setExternalAudioSource invalid param with sampleRate: " + sampleRate + ", channels: " + channels);
            return 30003;
        }

        return mLiteEngine.setExternalAudioSource(enabled, sampleRate, channels, 0);
    }

    @Override
    public int setExternalVideoSource(boolean enabled) {
        return setExternalVideoSource(null, enabled);
    }

    @Override
    public int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enabled) {
        if (engineIsNull("setExternalVideoSource, enable: " + enabled + ", streamType: " + streamType)) {
            return 30005;
        }

        // The engine is called first. When enabling, local external video state is created only if
        // the engine returns 0. When disabling, the state is released whatever the engine
        // returned.
        int ret = mLiteEngine.setExternalVideoSource(enabled, LiteHelper.getLiteMediaStreamType(streamType));
        if (enabled) {
            if (ret == 0) {
                createExternalVideo(streamType);
            }
        } else {
            releaseExternalVideo(streamType);
        }

        return ret;
    }

    @Override
    public int setLocalExternalVideoRenderer(NERtcVideoStreamType streamType, NERtcExternalVideoRenderer localExternVideoRenderer) {
        // The renderer is logged by hash code, which CommonUtils computes even when the renderer
        // is null.
        String logInfo = "setLocalExternalVideoRenderer streamType=" + streamType + ", renderer=" + CommonUtils.getHashCode(localExternVideoRenderer);
        if (engineIsNull(logInfo)) {
            return 30005;
        }
        Logging.i(TAG, logInfo);

        // A null renderer gives a null wrapper, so the canvas gets a null render and the existing
        // local canvas for that stream is replaced with an empty one.
        NERtcExternalVideoRendererWrapper rendererWrapper = localExternVideoRenderer != null ? new NERtcExternalVideoRendererWrapper((localExternVideoRenderer)) : null;
        LiteSDKVideoCanvas canvas = createLiteSDKVideoCanvas(rendererWrapper, "0_video");

        // The outcome is reported to the engine as an API event with the stream type, the renderer
        // hash and the buffer type.
        int ret = mLiteEngine.setupLocalCanvas(LiteHelper.getLiteMediaStreamType(streamType), canvas);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("streamType", LiteHelper.getVideoStreamTypeString(streamType));
            jsonObject.put("renderer", CommonUtils.getHashCode(localExternVideoRenderer));
            jsonObject.put("bufferType", LiteHelper.getBufferType(rendererWrapper));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLiteEngine.reportApiEvent("setLocalExternalVideoRenderer", ret, jsonObject.toString());

        return ret;
    }

    @Override
    public int setLocalMediaPriority(int priority, boolean preemptive) {
        if (engineIsNull("setLocalMediaPriority priority: " + priority + " ,isPreemptive: " + preemptive)) {
            return 30005;
        }

        // Priority and the preemptive flag go through unchanged.
        return mLiteEngine.setLocalMediaPriority(priority, preemptive);
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        if (engineIsNull("setLocalPublishFallbackOption option: " + option)) {
            return 30005;
        }

        return mLiteEngine.setPublishFallbackOption(option);
    }

    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config) {
        return setLocalVideoConfig(config, null);
    }

    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType) {
        if (engineIsNull("setLocalVideoConfig: " + config + " ,streamType: " + streamType)) {
            return 30005;
        }
        // A null config is reported with null parameters and returns 30003, as in
        // setCameraCaptureConfig.
        if (config == null) {
            mLiteEngine.reportApiEvent("setLocalVideoConfig", 30003, null);
            return 30003;
        }

        return mLiteEngine.setVideoEncoderConfig(LiteHelper.getLiteVideoConfig(config), LiteHelper.getLiteMediaStreamType(streamType));
    }

    public void setMainChannelNERtcCallback(NERtcCallback neRtcCallback) {
        Logging.i(TAG, "setMainChannelNERtcCallback  ,callback: " + neRtcCallback);
        // Only a sink wrapper set up as the main channel accepts the new callback; on other
        // channels the call only writes a log line.
        if (mSinkWrapper.isMainChannel()) {
            mSinkWrapper.setCallback(neRtcCallback, true);
        }
    }

    @Override
    public int setRemoteExternalVideoRenderer(NERtcVideoStreamType streamType, long uid, NERtcExternalVideoRenderer remoteExternVideoRenderer) {
        String logInfo = "setRemoteExternalVideoRenderer streamType=" + streamType + ", uid=" + uid + ", renderer=" + CommonUtils.getHashCode(remoteExternVideoRenderer);
        if (engineIsNull(logInfo)) {
            return 30005;
        }

        Logging.i(TAG, logInfo);

        // A null renderer clears the remote canvas for this uid and stream. The canvas uses the
        // identify 0_video, not one based on the uid.
        NERtcExternalVideoRendererWrapper rendererWrapper = remoteExternVideoRenderer != null ? new NERtcExternalVideoRendererWrapper((remoteExternVideoRenderer)) : null;
        LiteSDKVideoCanvas canvas = createLiteSDKVideoCanvas(rendererWrapper, "0_video");
        int ret = mLiteEngine.setupRemoteCanvas(uid, LiteHelper.getLiteMediaStreamType(streamType), canvas);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("streamType", LiteHelper.getVideoStreamTypeString(streamType));
            jsonObject.put("uid", uid);
            jsonObject.put("renderer", CommonUtils.getHashCode(remoteExternVideoRenderer));
            jsonObject.put("bufferType", LiteHelper.getBufferType(rendererWrapper));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLiteEngine.reportApiEvent("setRemoteExternalVideoRenderer", ret, jsonObject.toString());

        return ret;
    }

    @Override
    public int setRemoteHighPriorityAudioStream(boolean enabled, long uid) {
        if (engineIsNull("setRemoteHighPriorityAudioStream enabled: " + enabled + " ,uid: " + uid)) {
            return 30005;
        }

        // The trailing 0 is passed unchanged to the engine.
        return mLiteEngine.setHighPriorityRemoteAudioStream(enabled, uid, 0);
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        if (engineIsNull("setRemoteSubscribeFallbackOption option: " + option)) {
            return 30005;
        }

        return mLiteEngine.setSubscribeFallbackOption(option);
    }

    @Override
    public void setStatsObserver(NERtcStatsObserver observer) {
        if (engineIsNull("setStatsObserver")) {
            return;
        }
        // A null observer clears the stats observer; any other observer is wrapped before it
        // reaches the engine.
        mLiteEngine.setMediaStatsObserver(observer == null ? null : new NERtcStatsObserverWrapper(observer));
    }

    /**
     * Slot 3 is used for the local sub stream. The same slot is registered on the view, so view
     * actions come back to this channel as its VideoViewActionListener. useExternalRender is
     * forced to false, overriding what LiteHelper.isExternalRender computed.
     */
    @Override
    public int setupLocalSubStreamVideoCanvas(IVideoRender render) {
        if (engineIsNull("setupLocalSubStreamVideoCanvas: " + render)) {
            return 30005;
        }

        Logging.i(TAG, "setupLocalSubStreamVideoCanvas render: " + render);
        LiteSDKVideoCanvas canvas = createLiteSDKVideoCanvas(render, "0_screen");
        if (render != null) {
            render.setViewActionListener(this, 3);
        }
        canvas.useExternalRender = false;
        return mLiteEngine.setupLocalCanvas(3, canvas);
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender render) {
        String logInfo = "setupLocalVideoCanvas: " + render;
        if (engineIsNull(logInfo)) {
            return 30005;
        }
        Logging.i(TAG, logInfo);

        // Slot 2 with identify 0_video. A null render still produces a canvas and is handed to the
        // engine.
        LiteSDKVideoCanvas canvas = createLiteSDKVideoCanvas(render, "0_video");
        if (render != null) {
            render.setViewActionListener(this, 2);
        }
        canvas.useExternalRender = false;
        return mLiteEngine.setupLocalCanvas(2, canvas);
    }

    @Override
    public int setupRemoteSubStreamVideoCanvas(IVideoRender render, long uid) {
        String logInfo = "setupRemoteSubStreamVideoCanvas render: " + render + " uid: " + uid;
        if (engineIsNull(logInfo)) {
            return 30005;
        }
        Logging.i(TAG, logInfo);

        // Remote views get no view action listener, unlike local ones. The identify includes the
        // uid, so uid 42 gives 42_screen.
        LiteSDKVideoCanvas canvas = createLiteSDKVideoCanvas(render, uid + "_screen");
        canvas.useExternalRender = false;
        return mLiteEngine.setupRemoteCanvas(uid, 3, canvas);
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender render, long uid) {
        String logInfo = "setupRemoteVideoCanvas render: " + render + " uid: " + uid;
        if (engineIsNull(logInfo)) {
            return 30005;
        }
        Logging.i(TAG, logInfo);

        // Same as the remote sub stream but with slot 2, so uid 42 gives the identify 42_video.
        LiteSDKVideoCanvas canvas = createLiteSDKVideoCanvas(render, uid + "_video");
        canvas.useExternalRender = false;
        return mLiteEngine.setupRemoteCanvas(uid, 2, canvas);
    }

    /**
     * Both a null config and an empty destination map are reported to the engine and rejected with
     * 30003. Only the destination map is converted and forwarded.
     */
    @Override
    public int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration config) {
        if (engineIsNull("startChannelMediaRelay config: " + config)) {
            return 30005;
        }
        if (config == null) {
            Logging.e(TAG, "startChannelMediaRelay failed! config is null");
            mLiteEngine.reportApiEvent("startChannelMediaRelay", 30003, null);
            return 30003;
        }
        Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> dstMediaInfo = config.getDstMediaInfo();
        if (dstMediaInfo == null || dstMediaInfo.isEmpty()) {
            Logging.e(TAG, "startChannelMediaRelay failed! getDstMediaInfo is empty");
            mLiteEngine.reportApiEvent("startChannelMediaRelay", 30003, null);
            return 30003;
        }

        return mLiteEngine.startMediaRelayInfos(LiteHelper.getLiteMediaRelay(dstMediaInfo));
    }

    /**
     * Runs without mEngineLock. On failure of initialize or startProbe, the probe engine is
     * destroyed and the field cleared, so a failed start leaves no probe behind and a later start
     * is not blocked.
     */
    public int startLastmileProbeTest(LastmileProbeConfig config) {

        if(engineIsNull("startLastmileProbeTest: " + config)){
            return 30005;
        }

        boolean configInvalid = true;
        // Both expected bitrates must lie within 100000 to 5000000 inclusive, and at least one
        // direction must be probed. For example, an uplink of 50000 fails. A null config also
        // counts as invalid, which makes the later field reads on config safe.
        if (config != null && config.expectedUplinkBitrate >= 100_000 && config.expectedUplinkBitrate <= 5_000_000 && config.expectedDownlinkBitrate >= 100_000 && config.expectedDownlinkBitrate <= 5_000_000 && (config.probeUplink || config.probeDownlink)) {
            configInvalid = false;
        }
        if (configInvalid) {
            Logging.e(TAG, "start probe failed for config is invalid");
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30003, "");
            return 30003;
        }

        int state = mLiteEngine.getConnectionState();
        // Probing is allowed only when the channel's connection state is 0 or 6.
        if (state != 0 && state != 6) {
            Logging.e(TAG, "cannot probe for connection state:" + state);
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30005, "");
            return 30005;
        }

        // A probe engine whose state is back at 0 may be replaced. The old object is not destroyed
        // here before the field is overwritten.
        if (mProbeEngine != null && mProbeEngine.getConnectionState() != 0) {
            Logging.e(TAG, "already is in probe testing");
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30005, "");
            return 30005;
        }

        LiteSDKEngineConfig engineConfig = new LiteSDKEngineConfig();
        // Mode 3 is set for the probe engine, which shares this channel's sink wrapper for its
        // events.
        engineConfig.mode = 3;
        mProbeEngine = LiteEngineCenter.createProbeEngine(engineConfig, mSinkWrapper);

        LiteSDKEngineParameter liteSDKEngineParameters = new LiteSDKEngineParameter();
        // On failure the engine's own initialize code is returned, while the reported API event
        // uses 30001.
        int probeRet = mProbeEngine.initialize(liteSDKEngineParameters);
        if (probeRet != 0) {
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30001, "");
            LiteEngineCenter.destroyProbeEngine(mProbeEngine);
            mProbeEngine = null;
            Logging.e(TAG, "initialize probe engine failed");
            return probeRet;
        }

        LiteSDKProbeConfig liteProbeConfig = new LiteSDKProbeConfig();
        liteProbeConfig.upLink = config.probeUplink;
        liteProbeConfig.downLink = config.probeDownlink;
        liteProbeConfig.expectedUpLinkBitrate = config.expectedUplinkBitrate;
        liteProbeConfig.expectedDownLinkBitrate = config.expectedDownlinkBitrate;
        int ret = mProbeEngine.startProbe(liteProbeConfig);
        if (ret != 0) {
            LiteEngineCenter.destroyProbeEngine(mProbeEngine);
            mProbeEngine = null;
            Logging.e(TAG, "start probe failed: " + ret);
        }

        return ret;
    }

    @Override
    public int startScreenCapture(NERtcScreenConfig config, Intent mediaProjectionPermissionResultData, MediaProjection.Callback callback) {
        // The intent is checked before the engine, so a null intent returns 30003 even on a
        // released channel.
        if (mediaProjectionPermissionResultData == null) {
            Logging.e(TAG, "startScreenCapture error invalid param! intent is null");
            return 30003;
        }

        if (engineIsNull("startScreenCapture screenConfig:" + config + " , intent: " + mediaProjectionPermissionResultData + " , callback: " + callback)) {
            return 30005;
        }
        // LiteHelper bundles the screen config, the permission intent and the callback into one
        // sub-stream config.
        return mLiteEngine.startScreenCapture(LiteHelper.getLiteSubStreamConfig(config, mediaProjectionPermissionResultData, callback));
    }

    @Override
    public int stopChannelMediaRelay() {
        if (engineIsNull("stopChannelMediaRelay")) {
            return 30005;
        }
        return mLiteEngine.stopMediaRelayInfos();
    }

    public int stopLastmileProbeTest() {
        if (engineIsNull("stopLastmileProbeTest")) {
            return 30005;
        }

        // With no probe running, 30005 is reported to the engine but 0 is returned, so stopping
        // twice is not an error for the caller.
        if (mProbeEngine == null) {
            Logging.e(TAG, "not already is in probe testing");
            mLiteEngine.reportApiEvent("stopLastmileProbeTest", 30005, "");
            return 0;
        }

        int ret = mProbeEngine.stopProbe();
        if(ret != 0) {
            Logging.e(TAG, "stop probe failed");
        }
        // The probe engine is destroyed and the field cleared even when stopProbe fails.
        LiteEngineCenter.destroyProbeEngine(mProbeEngine);
        mProbeEngine = null;
        return ret;
    }

    @Override
    public void stopScreenCapture() {
        Logging.i(TAG, "stopScreenCapture");
        // Checks the engine inline, without engineIsNull's error log.
        if (mLiteEngine == null) {
            return;
        }
        mLiteEngine.stopScreenCapture();
    }

    @Override
    public int subscribeAllRemoteAudioStreams(boolean subscribe) {
        if (engineIsNull("subscribeAllRemoteAudioStreams subscribe: " + subscribe)) {
            return 30005;
        }

        return mLiteEngine.subscribeAllRemoteAudio(subscribe);
    }

    @Override
    public int subscribeRemoteAudioStream(long uid, boolean enabled) {
        if (engineIsNull("subscribeRemoteAudioStream uid: " + uid + " ,subscribe: " + enabled)) {
            return 30005;
        } else {
            // Subscribe flag, uid and stream 0; the sub-stream audio variant passes 1 to the same
            // engine call.
            return mLiteEngine.subscribeRemoteAudio(enabled, uid, 0);
        }
    }

    @Override
    public int subscribeRemoteData(boolean subscribe, long uid) {
        if (engineIsNull("subscribeRemoteData subscribe: " + subscribe + " , userID: " + uid)) {
            return 30005;
        }

        return mLiteEngine.subscribeRemoteData(subscribe, uid);
    }

    @Override
    public int subscribeRemoteSubStreamAudio(long uid, boolean subscribe) {
        if (engineIsNull("subscribeRemoteSubStreamAudio uid: " + uid + " ,subscribe: " + subscribe)) {
            return 30005;
        }

        return mLiteEngine.subscribeRemoteAudio(subscribe, uid, 1);
    }

    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        Logging.i(TAG, "subscribeRemoteSubStreamVideo, uid: " + uid + " subscribe: " + subscribe);
        if (engineIsNull("subscribeRemoteSubStreamVideo, uid: " + uid + " subscribe: " + subscribe)) {
            return 30005;
        } else {
            // Arguments are the subscribe flag, a fixed stream type of 0, slot 3 for the sub
            // stream, and the uid.
            return mLiteEngine.subscribeRemoteVideo(subscribe, 0, 3, uid);
        }
    }

    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        if (engineIsNull("subscribeRemoteVideoStream uid: " + uid + " NERtcRemoteVideoStreamType: " + streamType + " subscribe: " + subscribe)) {
            return 30005;
        } else {
            // A null stream type becomes 0; otherwise its ordinal is sent. Slot 2 selects the
            // non-screen video.
            return mLiteEngine.subscribeRemoteVideo(subscribe, streamType == null ? 0 : streamType.ordinal(), 2, uid);
        }
    }

    @Override
    public int switchCamera() {
        if (engineIsNull("switchCamera")) {
            return 30005;
        }

        return mLiteEngine.switchCamera();
    }

    @Override
    public int switchCameraWithPosition(int camera) {
        if (engineIsNull("switchCameraWithPosition, pos: " + camera)) {
            return 30005;
        }

        return mLiteEngine.switchCameraWithPosition(camera);
    }

    @Override
    public int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (engineIsNull("takeLocalSnapshot streamType: " + streamType + " ,callback: " + callback)) {
            return 30005;
        }

        // A null callback returns 30003. Each call wraps the callback in a new snapshot wrapper.
        if (callback == null) {
            Logging.e(TAG, "takeLocalSnapshot failed! callback is null");
            return 30003;
        } else {
            NERtcSnapshotCallbackWrapper wrapper = new NERtcSnapshotCallbackWrapper(callback);
            return mLiteEngine.takeLocalSnapshot(LiteHelper.getLiteMediaStreamType(streamType), wrapper);
        }
    }

    @Override
    public int takeRemoteSnapshot(long uid, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (engineIsNull("takeRemoteSnapshot uid: " + uid + " ,streamType: " + streamType + " ,callback: " + callback)) {
            return 30005;
        }
        // Checked in the same way as takeLocalSnapshot, with the uid added to the engine call.
        if (callback == null) {
            Logging.e(TAG, "takeRemoteSnapshot failed! callback is null");
            return 30003;
        } else {
            NERtcSnapshotCallbackWrapper wrapper = new NERtcSnapshotCallbackWrapper(callback);
            return mLiteEngine.takeRemoteSnapshot(uid, LiteHelper.getLiteMediaStreamType(streamType), wrapper);
        }
    }

    @Override
    public int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration config) {
        if (engineIsNull("updateChannelMediaRelay config: " + config)) {
            return 30005;
        }
        // Has the same null and empty-destination checks as startChannelMediaRelay, reported under
        // this method's name.
        if (config == null) {
            Logging.e(TAG, "updateChannelMediaRelay failed! config is null");
            mLiteEngine.reportApiEvent("updateChannelMediaRelay", 30003, null);
            return 30003;
        }
        Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> dstMediaInfo = config.getDstMediaInfo();
        if (dstMediaInfo == null || dstMediaInfo.isEmpty()) {
            Logging.e(TAG, "updateChannelMediaRelay failed! getDstMediaInfo is empty");
            mLiteEngine.reportApiEvent("updateChannelMediaRelay", 30003, null);
            return 30003;
        }

        return mLiteEngine.updateMediaRelayInfos(LiteHelper.getLiteMediaRelay(dstMediaInfo));
    }

    @Override
    public int updatePermissionKey(String permissionsKey) {
        if (engineIsNull("updatePermissionKey")) {
            return 30005;
        }

        // The key is stored before the engine call, so it is kept even if the engine rejects it.
        this.permissionSecretKey = permissionsKey;
        return mLiteEngine.updatePermissionKey(permissionsKey);
    }

    /**
     * Returns null after release, so callers must check the result.
     */
    public LiteEngine getLiteEngine() {
        return mLiteEngine;
    }

    /**
     * Under the lock, any existing entry for this key is torn down first and then replaced by an
     * empty one. Buffers, the handler and the EGL resources are created lazily by
     * pushExternalVideoFrame. The nested synchronized call works because Java monitors are
     * reentrant.
     */
    private void createExternalVideo(NERtcVideoStreamType streamType) {
        synchronized (mEngineLock) {
            // release first
            releaseExternalVideo(streamType);

            final ExternalVideoInfo externalVideoInfo = new ExternalVideoInfo();
            mExternalVideoMap.put(streamType, externalVideoInfo);
        }
    }

    /**
     * The EGL base and the converter are released by a task posted to eglHandler, so they are
     * freed on the thread that owns them. With a dedicated thread, the task is posted before the
     * quit request, so it is queued ahead of it. The method then waits up to 200 ms for the
     * thread. With a caller-looper handler, the task runs whenever that looper reaches it.
     */
    private void releaseExternalVideo(NERtcVideoStreamType streamType) {
        synchronized (mEngineLock) {
            ExternalVideoInfo externalVideoInfo = mExternalVideoMap.get(streamType);
            if (externalVideoInfo == null) {
                return;
            }
            if (externalVideoInfo.eglHandler != null) {
                Logging.i(TAG, "release egl handler start");
                externalVideoInfo.eglHandler.post(() -> {
                    if (externalVideoInfo.externalEglBase != null) {
                        externalVideoInfo.externalEglBase.release();
                        externalVideoInfo.externalEglBase = null;
                    }

                    if (externalVideoInfo.yuvConverter != null) {
                        externalVideoInfo.yuvConverter.release();
                        externalVideoInfo.yuvConverter = null;
                    }
                    Logging.i(TAG, "release egl handler end");
                });
                if (externalVideoInfo.eglThread != null) {
                    LooperUtils.quitSafely(externalVideoInfo.eglHandler);
                }
                // Cleared right after posting, so no later code here can post further work to a
                // looper that may be quitting.
                externalVideoInfo.eglHandler = null;
                if (externalVideoInfo.eglThread != null) {
                    try {
                        // Waits at most 200 ms; if the thread is still alive after that, release
                        // goes on. If the wait is interrupted, eglThread stays set, but the entry
                        // is still removed below.
                        externalVideoInfo.eglThread.join(200);
                        externalVideoInfo.eglThread = null;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The entry is removed whether or not a texture frame created a handler.
            mExternalVideoMap.remove(streamType);
        }
    }

    /**
     * Per-stream scratch state reused across frames to avoid a new allocation on each push.
     * rawI420 and byteBuffer hold converted pixels. The handler, the converter and, on a dedicated
     * thread, the EGL base are created on the first texture frame.
     */
    private static class ExternalVideoInfo {
        public byte[] rawI420;
        public ByteBuffer byteBuffer;
        /**
         * Set only when the first texture frame came from a thread without a looper.
         * releaseExternalVideo uses it to decide whether to quit and join a thread.
         */
        private HandlerThread eglThread;
        public Handler eglHandler;
        public EglBase externalEglBase;
        public YuvConverter yuvConverter;
    }
}
