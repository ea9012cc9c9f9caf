/*
 * Declares the extended engine API as abstract methods that a concrete engine subclass implements.
 * The class holds no state, and its one concrete method, getInstance, casts the NERtc singleton to
 * this type. Most methods return an int and take value objects declared alongside it, such as
 * NERtcCreateAudioMixingOption for mixing, NERtcLiveStreamTaskInfo with its callbacks for live
 * streaming, and NERtcAudioFrameRequestFormat for observed audio. A few return boolean, long or
 * nothing, so callers get no int result from them. Several operations come as overload pairs where
 * the longer form adds one argument, such as a stream type, a precision flag, join options or a
 * VAD flag.
 */
package com.netease.lava.nertc.sdk;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.audio.NERtcAudioEncodedFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioRecordingConfiguration;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcPositionInfo;
import com.netease.lava.nertc.sdk.audio.NERtcRangeAudioMode;
import com.netease.lava.nertc.sdk.audio.NERtcReverbParam;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRenderMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRoomProperty;
import com.netease.lava.nertc.sdk.cdn.NERtcPushStreamingConfig;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import java.nio.ByteBuffer;
import java.util.HashMap;

/** The engine's extended API; the SDK's instance comes from {@link #getInstance()}. */
public abstract class NERtcEx extends NERtc {

    /**
     * If the NERtc singleton is not an NERtcEx, the cast throws ClassCastException, and a null
     * singleton comes back as null.
     */
    public static NERtcEx getInstance() {
        return (NERtcEx) NERtc.getInstance();
    }

    public abstract int adjustChannelPlaybackSignalVolume(int volume);

    public abstract int setRangeAudioMode(NERtcRangeAudioMode audioMode);

    public abstract int setRangeAudioTeamID(int teamID);

    /**
     * This method and the allowlist setter take only an array of user ids.
     */
    public abstract int setAudioSubscribeOnlyBy(long[] uid);

    public abstract int setSubscribeAudioAllowlist(long[] uid);

    /**
     * Unlike the allowlist, the blocklist also takes an NERtcAudioStreamType, main or sub, naming
     * the audio stream it applies to.
     */
    public abstract int setSubscribeAudioBlocklist(long[] uid, NERtcAudioStreamType mediaType);

    public abstract int adjustLoopBackRecordingSignalVolume(int volume);

    public abstract int addBeautyFilter(String path);

    public abstract int addBeautyMakeup(String path);

    public abstract int addBeautySticker(String path);

    /**
     * The AddLiveTaskCallback gets a task id and an error code through onAddLiveStreamTask.
     * Updating and removing a task use their own callback types.
     */
    public abstract int addLiveStreamTask(NERtcLiveStreamTaskInfo info, AddLiveTaskCallback callback);

    public abstract int adjustPlaybackSignalVolume(int volume);

    public abstract int adjustRecordingSignalVolume(int volume);

    public abstract int adjustUserPlaybackSignalVolume(long uid, int volume);

    /**
     * Channels are created by name and returned as NERtcChannel objects.
     */
    public abstract NERtcChannel createChannel(String channelName);

    /**
     * The three-argument overload near the end of the class adds an enableVad flag.
     */
    public abstract int enableAudioVolumeIndication(boolean enabled, int interval);

    public abstract int enableBeauty(boolean enable);

    public abstract int enableDualStreamMode(boolean enable);

    public abstract int enableEarback(boolean enabled, int volume);

    /**
     * The NERtcEncryptionConfig carries a mode, a plain String key and an optional
     * NERtcPacketObserver for the custom mode.
     */
    public abstract int enableEncryption(boolean enable, NERtcEncryptionConfig encryptionKey);

    public abstract int enableLocalSubStreamAudio(boolean enable);

    /**
     * Takes the Android media-projection Intent and MediaProjection.Callback, the same pair that
     * startScreenCapture takes.
     */
    public abstract int enableLoopbackRecording(boolean enabled, Intent intentData, MediaProjection.Callback callback);

    public abstract int enableLocalData(boolean enable);

    public abstract int enableMediaPub(int mediaType, boolean enable);

    public abstract int enableSpatializer(boolean enable, boolean applyToTeam);

    public abstract int enableSpatializerRoomEffects(boolean enable);

    public abstract int enableSuperResolution(boolean enable);

    public abstract int enableVideoCorrection(boolean enable);

    public abstract int enableVirtualBackground(boolean enable, NERtcVirtualBackgroundSource source);

    /**
     * Same as the two-argument overload, plus a modelHighPrecision flag.
     */
    public abstract int enableVirtualBackground(boolean enable, NERtcVirtualBackgroundSource source, boolean modelHighPrecision);

    /**
     * The position and duration getters return long, matching the long timestamp taken by
     * setAudioMixingPosition. The pitch and volume getters pair with their int setters.
     */
    public abstract long getAudioMixingCurrentPosition();

    public abstract long getAudioMixingDuration();

    public abstract int getAudioMixingPitch();

    public abstract int getAudioMixingPlaybackVolume();

    public abstract int getAudioMixingSendVolume();

    public abstract int getCameraCurrentZoom();

    public abstract int getCameraMaxZoom();

    public abstract int getConnectionState();

    public abstract int getCurrentCamera();

    /**
     * Each effect getter and setter is keyed by the int effectId given to playEffect.
     */
    public abstract long getEffectCurrentPosition(int effectId);

    public abstract long getEffectDuration(int effectId);

    public abstract int getEffectPitch(int effectId);

    public abstract int getEffectPlaybackVolume(int effectId);

    public abstract int getEffectSendVolume(int effectId);

    /**
     * Both feature queries take one of the three NERtcFeatureType values. This one returns an int
     * type and isFeatureSupported returns a boolean.
     */
    public abstract int getFeatureSupportedType(NERtcFeatureType featureType);

    public abstract long getNtpTimeOffset();

    public abstract int initSpatializer();

    public abstract boolean isCameraExposurePositionSupported();

    public abstract boolean isCameraFocusSupported();

    public abstract boolean isCameraTorchSupported();

    public abstract boolean isCameraZoomSupported();

    public abstract boolean isFeatureSupported(NERtcFeatureType featureType);

    public abstract boolean isPlayoutDeviceMute();

    public abstract boolean isRecordDeviceMute();

    public abstract boolean isSpeakerphoneOn();

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int muteLocalSubStreamAudio(boolean mute);

    public abstract int muteLocalVideoStream(boolean mute);

    public abstract int pauseAllEffects();

    public abstract int pauseAudioMixing();

    public abstract int pauseEffect(int effectId);

    /**
     * The id chosen here is the handle for later pauseEffect, resumeEffect, stopEffect and
     * setEffect* calls. The *AllEffects methods take no id.
     */
    public abstract int playEffect(int effectId, NERtcCreateAudioEffectOption audioEffectOption);

    /**
     * Returns void, so the caller gets no result back from posting the Runnable.
     */
    public abstract void postOnGLThread(Runnable runnable);

    public abstract int pullExternalAudioFrame(ByteBuffer data, int sampleRate);

    /**
     * The audio push methods split two ways: main or sub stream, and encoded
     * NERtcAudioEncodedFrame or raw NERtcAudioExternalFrame. The raw frame carries the bytes,
     * sample rate, channel count, samples per channel and a sync timestamp.
     */
    public abstract int pushExternalAudioEncodedFrame(NERtcAudioEncodedFrame frame);

    public abstract int pushExternalAudioFrame(NERtcAudioExternalFrame frame);

    public abstract int pushExternalSubStreamAudioEncodedFrame(NERtcAudioEncodedFrame frame);

    public abstract int pushExternalSubStreamAudioFrame(NERtcAudioExternalFrame frame);

    public abstract int pushExternalVideoEncodedFrame(NERtcVideoStreamType streamType, NERtcVideoEncodedFrame frame);

    /**
     * Returns boolean rather than an int code. The overload near the end of the class adds a
     * stream type.
     */
    public abstract boolean pushExternalVideoFrame(NERtcVideoFrame frame);

    /**
     * The three beauty remove methods return void and report no result.
     */
    public abstract void removeBeautyFilter();

    public abstract void removeBeautyMakeup();

    public abstract void removeBeautySticker();

    /**
     * Removal is keyed by the taskId string alone, not by the whole NERtcLiveStreamTaskInfo.
     */
    public abstract int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callback);

    /**
     * The parameter type is HashMap, not Map, so callers holding another Map type must copy it
     * into a HashMap first.
     */
    public abstract int reportCustomEvent(String eventName, String eventLabel, HashMap<String, Object> eventMap);

    public abstract int resumeAllEffects();

    public abstract int resumeAudioMixing();

    public abstract int resumeEffect(int effectId);

    /**
     * NERtcDataExternalFrame holds the byte array and a separate dataSize. On the remote side,
     * subscribeRemoteData is toggled per user id.
     */
    public abstract int sendData(NERtcDataExternalFrame frame);

    /**
     * The overload without a stream type comes last in the class.
     */
    public abstract int sendSEIMsg(String seiContent, NERtcVideoStreamType streamType);

    public abstract int setAudioEffectPreset(int preset);

    public abstract int setAudioFocusMode(int mode);

    public abstract int setAudioFrameObserver(NERtcAudioFrameObserver observer);

    public abstract int setAudioMixingPitch(int pitch);

    public abstract int setAudioMixingPlaybackVolume(int volume);

    public abstract int setAudioMixingPosition(long timestamp);

    public abstract int setAudioMixingSendVolume(int volume);

    public abstract int setAudioProcessObserver(NERtcAudioProcessObserver audioProcessObserver);

    /**
     * Together with the spatializer methods and updateSelfPosition, this takes the distance
     * settings and a NERtcDistanceRolloffModel as separate arguments.
     */
    public abstract int setAudioRecvRange(int audibleDistance, int conversationalDistance, NERtcDistanceRolloffModel rolloffModel);

    public abstract int setBeautyEffect(NERtcBeautyEffectType beautyEffectType, float value);

    public abstract int setBeautyFilterLevel(float level);

    /**
     * Takes an android.os.Handler and returns void.
     */
    public abstract void setCallbackHandler(Handler handler);

    public abstract int setCameraExposurePosition(float x, float y);

    public abstract int setCameraFocusPosition(float x, float y);

    public abstract int setCameraTorchOn(boolean on);

    public abstract void setCameraZoomFactor(float zoom);

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role);

    public abstract int setCloudProxy(int cloudProxyType);

    public abstract int setEarbackVolume(int volume);

    public abstract int setEffectPitch(int effectId, int pitch);

    public abstract int setEffectPlaybackVolume(int effectId, int volume);

    public abstract int setEffectPosition(int effectId, long position);

    public abstract int setEffectSendVolume(int effectId, int volume);

    /**
     * The external audio render and source setters each take an enable flag, a sample rate and a
     * channel count. The sub-stream source setter has the same shape.
     */
    public abstract int setExternalAudioRender(boolean enable, int sampleRate, int channels);

    public abstract int setExternalAudioSource(boolean enable, int sampleRate, int channels);

    public abstract int setExternalSubStreamAudioSource(boolean enable, int sampleRate, int channels);

    public abstract int setExternalVideoSource(boolean enable);

    /**
     * Same as the one-argument overload, with an NERtcVideoStreamType added.
     */
    public abstract int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enable);

    /**
     * The NERtcExternalVideoRenderer gets each frame through onVideoFrame(NERtcVideoFrame). The
     * remote variant is also keyed by a user id.
     */
    public abstract int setLocalExternalVideoRenderer(NERtcVideoStreamType streamType, NERtcExternalVideoRenderer ExternalVideo);

    public abstract int setLocalMediaPriority(int priority, boolean isPreemptive);

    public abstract int setLocalPublishFallbackOption(int option);

    public abstract int setLocalVideoWatermarkConfigs(NERtcVideoStreamType streamType, NERtcVideoWatermarkConfig config);

    public abstract int setLocalVoiceEqualization(int bandFrequency, int bandGain);

    public abstract int setLocalVoicePitch(double voicePitch);

    public abstract int setLocalVoiceReverbParam(NERtcReverbParam param);

    /**
     * All four audio-frame parameter setters take the same NERtcAudioFrameRequestFormat of
     * channels, sample rate and op mode.
     */
    public abstract int setMixedAudioFrameParameters(NERtcAudioFrameRequestFormat param);

    public abstract int setNERtcCallback(NERtcCallback callback);

    public abstract int setPlaybackAudioFrameParameters(NERtcAudioFrameRequestFormat param);

    public abstract int setPlaybackBeforeMixingAudioFrameParameters(NERtcAudioFrameRequestFormat param);

    public abstract int setPlayoutDeviceMute(boolean mute);

    public abstract int setPreDecodeObserver(final NERtcPreDecodeObserver observer);

    public abstract int setRecordDeviceMute(boolean mute);

    public abstract int setRecordingAudioFrameParameters(NERtcAudioFrameRequestFormat param);

    public abstract int setRemoteExternalVideoRenderer(NERtcVideoStreamType streamType, long userID, NERtcExternalVideoRenderer renderer);

    public abstract int setRemoteHighPriorityAudioStream(boolean enable, long uid);

    public abstract int setRemoteSubscribeFallbackOption(int option);

    public abstract int setSpatializerRenderMode(NERtcSpatializerRenderMode renderMode);

    public abstract int setSpatializerRoomProperty(NERtcSpatializerRoomProperty property);

    public abstract int setSpeakerphoneOn(boolean speakerphone);

    public abstract void setStatsObserver(NERtcStatsObserver statsObserver);

    public abstract void setStreamAlignmentProperty(boolean enable);

    /**
     * Takes a textureWithI420 flag next to the callback and returns void.
     */
    public abstract void setVideoCallback(final NERtcVideoCallback videoCallback, final boolean textureWithI420);

    /**
     * The configuration holds four PointF corners, the canvas size and a mirror flag. Correction
     * is switched on and off separately by enableVideoCorrection.
     */
    public abstract int setVideoCorrectionConfig(NERtcVideoCorrectionConfiguration config);

    public abstract int setVideoEncoderQosObserver(final NERtcVideoEncoderQosObserver videoEncoderQosObserver);

    public abstract int setVoiceBeautifierPreset(int preset);

    public abstract int setupLocalSubStreamVideoCanvas(IVideoRender render);

    public abstract int setupRemoteSubStreamVideoCanvas(IVideoRender render, long uid);

    public abstract int startAudioDump();

    /**
     * Same as startAudioDump, with an int dump type.
     */
    public abstract int startAudioDumpWithType(int type);

    public abstract int startAudioMixing(NERtcCreateAudioMixingOption option);

    /**
     * The configuration-based variant that follows carries the same path, sample rate and quality,
     * plus a recording position and cycle time.
     */
    public abstract int startAudioRecording(String audioFilePath, int sampleRate, int quality);

    public abstract int startAudioRecordingWithConfig(NERtcAudioRecordingConfiguration configuration);

    public abstract int startBeauty();

    /**
     * ChannelMediaRelayConfiguration is an inner class, so it must be built through an
     * NERtcMediaRelayParam instance. The update call takes the same type.
     */
    public abstract int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration);

    public abstract int startLastmileProbeTest(LastmileProbeConfig config);

    /**
     * The config pairs a streaming URL with a room's token, channel name and uid.
     */
    public abstract int startPushStreaming(NERtcPushStreamingConfig config);

    public abstract int startScreenCapture(NERtcScreenConfig screenConfig, Intent intentData, MediaProjection.Callback callback);

    public abstract int stopAllEffects();

    public abstract int stopAudioDump();

    public abstract int stopAudioMixing();

    public abstract int stopAudioRecording();

    public abstract void stopBeauty();

    public abstract int stopChannelMediaRelay();

    public abstract int stopEffect(int effectId);

    public abstract int stopLastmileProbeTest();

    public abstract int stopPushStreaming();

    /**
     * Returns void, unlike startScreenCapture.
     */
    public abstract void stopScreenCapture();

    public abstract int subscribeRemoteData(boolean subscribe, long userId);

    /**
     * The argument order here is uid, then subscribed, which is the reverse of
     * subscribeRemoteData's flag-then-userId order.
     */
    public abstract int subscribeRemoteSubStreamAudio(long uid, boolean subscribed);

    public abstract int subscribeRemoteSubStreamVideo(long uid, boolean subscribed);

    public abstract int switchCamera();

    public abstract int switchCameraWithPosition(int cameraPosition);

    public abstract int switchChannel(String token, String channelName);

    /**
     * Same as the two-argument form, plus NERtcJoinChannelOptions.
     */
    public abstract int switchChannel(String token, String channelName, NERtcJoinChannelOptions channelOptions);

    public abstract int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback);

    /**
     * The remote variant adds a user id. Both snapshot calls deliver their result through an
     * NERtcTakeSnapshotCallback.
     */
    public abstract int takeRemoteSnapshot(long uid, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback);

    public abstract int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration);

    public abstract int updateLiveStreamTask(NERtcLiveStreamTaskInfo info, UpdateLiveTaskCallback callback);

    public abstract int updateSelfPosition(NERtcPositionInfo info);

    public abstract void uploadSdkInfo();

    /**
     * Overload of muteLocalVideoStream that names the stream type.
     */
    public abstract int muteLocalVideoStream(NERtcVideoStreamType streamType, boolean mute);

    public abstract boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame);

    public abstract int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad);

    public abstract int sendSEIMsg(String seiContent);
}
