/*
 * Wraps a native real-time audio and video engine as a JNI facade: apart from the handle and lock
 * accessors, every method is a native declaration whose int, boolean, long or object result comes
 * straight from the native layer, with no Java-side checks, caching or ordering. The only Java
 * state is a set of long native handles (the engine, its sink and several observers) and one
 * read-write lock, all reached through private @CalledByNative accessors so native code can read
 * and replace them. Only native code can build an instance, through the private two-handle
 * constructor; LiteEngineCenter's static native createEngine returns one and destroyEngine takes
 * one back.
 */
package com.netease.yunxin.lite;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameObserver;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameRequestFormat;
import com.netease.yunxin.lite.model.LiteSDKCameraCaptureConfiguration;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioEffectOption;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioMixingOption;
import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaCryptoConfig;
import com.netease.yunxin.lite.model.LiteSDKMediaRelayItem;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.LiteSDKPreDecodeObserver;
import com.netease.yunxin.lite.model.LiteSDKReverbParam;
import com.netease.yunxin.lite.model.LiteSDKSessionInfo;
import com.netease.yunxin.lite.model.LiteSDKSpatializerRoomProperty;
import com.netease.yunxin.lite.model.LiteSDKTakeSnapshotCallback;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.model.LiteSDKVideoCorrectionConfiguration;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodeConfig;
import com.netease.yunxin.lite.model.LiteSDKVideoEncoderQosObserver;
import com.netease.yunxin.lite.model.LiteSDKVirtualBackgroundSource;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
public class LiteEngine {
    /**
     * Opaque native value for the engine, first set by the constructor and replaceable only
     * through setNativeHandle; no Java code here interprets it.
     */
    private long mNativeHandle;
    /**
     * Private yet callable from native code, because JNI calls ignore Java access modifiers.
     */
    @CalledByNative
    private long getNativeHandle() {
        return mNativeHandle;
    }

    @CalledByNative
    private void setNativeHandle(long _handle) {
        mNativeHandle = _handle;
    }

    /**
     * Second value passed at construction, stored apart from the engine handle so native code can
     * fetch or swap each one on its own.
     */
    private long mSinkNativeHandle;
    @CalledByNative
    private long getSinkNativeHandle() {
        return mSinkNativeHandle;
    }

    @CalledByNative
    private void setSinkNativeHandle(long _handle) {
        mSinkNativeHandle = _handle;
    }

    /**
     * Unlike the other handle accessors, this pair is public, so Java code outside the class can
     * also read or overwrite the value; it holds 0 until a setter runs.
     */
    private long mPacketObserverNativeHandle;
    @CalledByNative
    public void setPacketObserverNativeHandle(long _handle) {
        mPacketObserverNativeHandle = _handle;
    }

    @CalledByNative
    public long getPacketObserverNativeHandle() {
        return mPacketObserverNativeHandle;
    }

    private long mAudioFrameObserverNativeHandle;
    @CalledByNative
    private long getAudioFrameObserverNativeHandle() {
        return mAudioFrameObserverNativeHandle;
    }

    @CalledByNative
    private void setAudioFrameObserverNativeHandle(long _audioFrameObserverNativeHandle) {
        mAudioFrameObserverNativeHandle = _audioFrameObserverNativeHandle;
    }

    /**
     * Same pattern as the audio frame observer handle: 0 until set, never read by Java code in
     * this class.
     */
    private long mMediaStatsObserverNativeHandle;

    @CalledByNative
    private long getMediaStatsObserverNativeHandle() {
        return mMediaStatsObserverNativeHandle;
    }

    @CalledByNative
    private void setMediaStatsObserverNativeHandle(long _mMediaStatsObserverNativeHandle) {
        mMediaStatsObserverNativeHandle = _mMediaStatsObserverNativeHandle;
    }

    /**
     * Same 0-until-set pattern; setPreDecodeObserver is the like-named native entry point further
     * down.
     */
    private long mPreDecodeObserverNativeHandle;

    @CalledByNative
    private long getPreDecodeObserverNativeHandle() {
        return mPreDecodeObserverNativeHandle;
    }

    @CalledByNative
    private void setPreDecodeObserverNativeHandle(long _mPreDecodeObserverNativeHandle) {
        mPreDecodeObserverNativeHandle = _mPreDecodeObserverNativeHandle;
    }

    /**
     * Same pattern again, paired by name with setVideoEncoderQosObserver.
     */
    private long mVideoEncoderQosObserverNativeHandle;

    @CalledByNative
    private long getVideoEncoderQosObserverNativeHandle() {
        return mVideoEncoderQosObserverNativeHandle;
    }

    @CalledByNative
    private void setVideoEncoderQosObserverNativeHandle(long _videoEncoderQosNativeHandle) {
        mVideoEncoderQosObserverNativeHandle = _videoEncoderQosNativeHandle;
    }

    /**
     * Created once per instance and never acquired by Java code in this class; native code reaches
     * it only through getReadLock and getWriteLock. A ReentrantReadWriteLock lets many holders
     * share the read lock while the write lock is exclusive, and a thread holding the write lock
     * may also take the read lock, but a read holder cannot upgrade to write.
     */
    private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    @CalledByNative
    private LiteEngine(long engineHandle, long sinkHandle) {
        mNativeHandle = engineHandle;
        mSinkNativeHandle = sinkHandle;
    }

    /**
     * ReentrantReadWriteLock.readLock returns the same object on every call, so all callers share
     * one read lock per engine.
     */
    @CalledByNative
    private Lock getReadLock() {
        return mReadWriteLock.readLock();
    }

    /**
     * The write lock is reentrant: a thread that locks it twice must unlock it twice before any
     * reader or writer can proceed.
     */
    @CalledByNative
    private Lock getWriteLock() {
        return mReadWriteLock.writeLock();
    }

    /**
     * Binds a canvas to the local stream selected by mediaType; the native int result comes back
     * with no Java post-processing, as for the methods below.
     */
    public native int setupLocalCanvas(int mediaType, LiteSDKVideoCanvas canvas);

    /**
     * Remote counterpart, selecting the stream by both the remote uid and mediaType.
     */
    public native int setupRemoteCanvas(long uid, int mediaType, LiteSDKVideoCanvas canvas);

    /**
     * Setter and query pairs such as this one keep no Java copy of the flag, so
     * isPlayoutDeviceMute always asks the native side.
     */
    public native int setPlayoutDeviceMute(boolean mute);

    public native boolean isPlayoutDeviceMute();

    public native int setRecordDeviceMute(boolean mute);

    public native boolean isRecordDeviceMute();

    public native String getChannelName();

    public native int stopAudioRecording();

    /**
     *
     * @param filePath  文件路径，请确保文件目录存在且可写
     * @param sampleRate   采样率
     * @param samplePerChannel  单个采样点占用位数
     */
    public native int startAudioRecording(String filePath,
                                          int sampleRate,
                                          int samplePerChannel);


    /** 开始本地语音录音。
     *
     * @param filePath  文件路径，请确保文件目录存在且可写
     * @param sampleRate   采样率
     * @param channel 	    音频声道数：<br>
     *                      1：单声道<br>
     * 		                2：双声道<br>
     * @param samplePerChannel  单个采样点占用位数
     * @param bitrate 码率
     */
    public native int startAudioRecordingWithConfig(String filePath,
                                                           int sampleRate,
                                                           int channel,
                                                           int samplePerChannel,
                                                           int bitrate);

    /**
     * Takes an Intent, which on Android is the result data of the screen-capture consent request,
     * together with a MediaProjection.Callback, whose onStop reports when the platform ends the
     * projection.
     */
    public native int enableLoopbackRecording(boolean enable, Intent mediaProjectionPermissionResultData,
                                              MediaProjection.Callback callback);

    /**
     * Every effect call is keyed by the int effectId also given to playEffect; pause, resume and
     * stop each have a per-id and an all-effects form.
     */
    public native long getEffectDuration(int effectId);

    public native long getEffectCurrentPosition(int effectId);

    /**
     * The position is a long, matching the long returned by getEffectDuration and
     * getEffectCurrentPosition.
     */
    public native int setEffectPosition(int effectId, long pos);

    public native int getEffectPitch(int effectId);

    public native int setEffectPitch(int effectId, int pitch);

    public native int getEffectPlaybackVolume(int effectId);

    public native int setEffectPlaybackVolume(int effectId, int volume);

    public native int pauseEffect(int effectId);

    public native int pauseAllEffects();

    public native int resumeEffect(int effectId);

    public native int resumeAllEffects();

    public native int playEffect(int effectId, LiteSDKCreateAudioEffectOption option);

    public native int stopEffect(int effectId);

    public native int stopAllEffects();

    public native int getCurrentCamera();

    /**
     * switchCamera takes no target, while switchCameraWithPosition names one; getCurrentCamera
     * reports the result as an int.
     */
    public native int switchCamera();

    public native int switchCameraWithPosition(int cameraPosition);

    public native int setLocalVideoMirrorMode(int mediaType, int mirrorMode);

    /**
     * Watermark settings apply to the local stream chosen by mediaType, as mirror mode does just
     * above.
     */
    public native int setLocalVideoWatermarkConfigs(int mediaType, LiteSDKVideoWatermarkConfig config);

    public native int setLoudspeakerMode(boolean enable);

    /**
     * Takes a path string; setBeautyEffect, getBeautyEffectValue, enableBeauty and destroyBeauty
     * are the other calls addressing the beauty feature.
     */
    public native int initBeauty(String beautyPath);

    public native int setBeautyEffect(int beautyType, float value);

    public native int getBeautyEffectValue(int beautyType, Float value);

    public native int destroyBeauty();

    public native int setLocalVoicePitch(double level);

    public native int setLocalVoiceEqualization(int type, int level);

    public native int setLocalVoiceReverbParam(LiteSDKReverbParam reverbParam);

    /**
     * Unlike the effect calls, the mixing calls carry no id, so they can only address a single
     * mixing stream, started from a LiteSDKCreateAudioMixingOption.
     */
    public native int getAudioMixingDuration();

    public native int getAudioMixingCurrentPosition();

    public native int setAudioMixingPosition(long pos);

    public native int setAudioMixingPitch(int pitch);

    public native int getAudioMixingPlaybackVolume();

    public native int setAudioMixingPlaybackVolume(int volume);

    public native int getAudioMixingSendVolume();

    public native int setAudioMixingSendVolume(int volume);

    public native int resumeAudioMixing();

    public native int pauseAudioMixing();

    public native int getAudioMixingPitch();

    public native int startAudioMixing(LiteSDKCreateAudioMixingOption createAudioMixingOption);

    public native int stopAudioMixing();

    /**
     * The volume adjusters differ in scope: whole channel, all played streams, recording, loopback
     * recording, or one remote user picked by uid.
     */
    public native int adjustChannelPlaybackSignalVolume(int volume);

    /** 设置调节所有发布音频流的播放信号音量。 */
    public native int adjustPlaybackSignalVolume(int volume);

    public native int adjustRecordingSignalVolume(int volume);

    public native int adjustLoopbackRecordingSignalVolume(int volume);

    public native int adjustUserPlaybackSignalVolume(long remoteUid, int volume);

    public native int setVoiceBeautifierPreset(int preset);

    public native int enableVirtualBackground(boolean enable, LiteSDKVirtualBackgroundSource backgroundSource);

    /**
     * Same as enableVirtualBackground plus a force flag passed through to native code.
     */
    public native int enableVirtualBackgroundForce(boolean enable,
                                                   LiteSDKVirtualBackgroundSource backgroundSource,
                                                   boolean force);

    public native int enableSuperResolution(boolean enable);

    public native int enableLocalVideoCorrection(boolean enable);

    public native int setLocalVideoCorrectionConfig(boolean enable,
                                                    LiteSDKVideoCorrectionConfiguration videoDistortionCorrectionConfiguration);

    /**
     * Reuses the same LiteSDKJoinParameter type that join takes.
     */
    public native int switchChannel(LiteSDKJoinParameter mediaSDKParams);

    public native long getMainChannelUid();

    public native int enableMediaCrypto(LiteSDKMediaCryptoConfig config);

    /**
     * Relay start and update both take the full array of relay items; stop takes none.
     */
    public native int startMediaRelayInfos(LiteSDKMediaRelayItem[] relayItems);

    public native int updateMediaRelayInfos(LiteSDKMediaRelayItem[] relayItems);

    public native int stopMediaRelayInfos();

    public native boolean isFeatureSupport(int feature);

    public native int setCameraCaptureConfig(LiteSDKCameraCaptureConfiguration config, int mediaType);

    /**
     * Capability queries come in the same group as the setters they relate to, such as zoom
     * support, maximum zoom and setCameraZoomFactor.
     */
    public native boolean isCameraZoomSupported();

    public native boolean isCameraFocusSupported();

    public native boolean isCameraExposurePositionSupported();

    public native float getCameraMaxZoom();

    public native int setCameraZoomFactor(float factor);

    public native float getCameraCurrentZoom();

    public native int setCameraFocusPosition(float x, float y);

    public native int setCameraExposurePosition(float x, float y);

    public native boolean isCameraTorchSupported();

    public native boolean isCameraTorchOn();

    public native int setCameraTorchOn(boolean on);

    public native int setAudioEffectPreset(int preset);

    public native int initSpatializer();

    public native int enableSpatializer(boolean enableSpatializer, boolean applyToTeam);

    public native int setSpatializerRenderMode(int mode);

    public native int enableSpatializerRoomEffects(boolean enableSpatializerRoom);

    public native int setSpatializerRoomProperty(LiteSDKSpatializerRoomProperty roomProperty);

    /**
     * Takes four float arrays; Java checks neither their lengths nor null, so any such rule rests
     * with the native side.
     */
    public native int updateSelfPosition(float[] position, float[] axisForward, float[] axisRight, float[] axisUp);

    public native int stopScreenCapture();


    /**
     * Both snapshot calls hand a callback to native code, and the int return is separate from
     * whatever that callback later receives.
     */
    public native int takeLocalSnapshot(int videoStreamType, LiteSDKTakeSnapshotCallback callback);

    public native int takeRemoteSnapshot(long uid, int videoStreamType, LiteSDKTakeSnapshotCallback callback);


    public native LiteSDKSessionInfo getRoomSessionInfo();

    /**
     * 初始化 SDK 引擎。
     *
     * @param engineParameter 配置信息
     *
     * @return LiteSDKError
     */
    public native int initialize(LiteSDKEngineParameter engineParameter);

    /**
     * Takes a long timestamp and nothing else.
     */
    public native int setInitializeDone(long timestamp);

    /**
     * 销毁引擎，释放资源。
     *
     * @return LiteSDKError
     */
    public native int unInitialize();

    /**
     * join and switchChannel take the same parameter type, and leave takes none.
     */
    public native int join(LiteSDKJoinParameter mediaSDKParams);

    public native int leave();

    public native int setUserRole(int role);

    /**
     * Both keys and options are plain strings, and the result is returned as a string.
     */
    public native String getParameters(String keys, String options);

    public native int setPublishFallbackOption(int fallbackOption);

    public native int setSubscribeFallbackOption(int fallbackOption);

    /**
     * Takes a local URL plus the same join parameter type used by join.
     */
    public native int startPushStreaming(String localUrl, LiteSDKJoinParameter mediaSDKParams);

    public native int stopPushStreaming();

    public native int setCloudProxy(int proxyType);

    /**
     * Screen capture starts and updates with a LiteSDKVideoEncodeConfig; stopScreenCapture takes
     * no arguments.
     */
    public native int startScreenCapture(LiteSDKVideoEncodeConfig config);

    public native int updateScreenCaptureParameters(LiteSDKVideoEncodeConfig config);

    /**
     * Sets profile and scenario together; the two calls below set each one alone.
     */
    public native int setAudioProfileAndScenario(int profile, int scenario);

    public native int setAudioProfile(int profile);

    public native int setAudioScenario(int scenario);

    /**
     * The range audio calls take plain ints for mode, team id, range, rate and distance unit.
     */
    public native int setRangeAudioMode(int rangeAudioMode);

    public native int setRangeAudioTeamID(int teamId);

    public native int setAudioRecvRange(int maxRange, int rangeRate, int distanceUnit);

    public native int setAudioFocusMode(int focusMode);

    /**
     * The subscribe-list setters take uid arrays; the blocklist call also takes a separate count,
     * and Java does not check that it matches the array length.
     */
    public native int setAudioSubscribeOnlyBy(long[] allowUidList);

    public native int setSubscribeAudioBlocklist(long[] blockUidList, int count);

    public native int setSubscribeAudioAllowlist(long[] allowUidList);

    /**
     * The encoder config applies to the stream picked by mediaType, and the QoS observer is
     * installed by the next call.
     */
    public native int setVideoEncoderConfig(LiteSDKVideoEncodeConfig config, int mediaType);

    public native int setVideoEncoderQosObserver(LiteSDKVideoEncoderQosObserver videoEncoderQosObserver);

    public native int muteLocalAudio(boolean mute, int mediaType);

    public native int muteLocalVideo(boolean mute, int mediaType);

    public native int enableLocalAudio(boolean enable, int mediaType);

    /**
     * Its boolean parameter is named muted even though the method's name speaks of enabling.
     */
    public native int enableLocalVideo(boolean muted, int mediaType);

    public native int enableLocalData(boolean enable);

    /**
     * enableLocalData takes no mediaType, unlike the audio, video and publish toggles around it.
     */
    public native int enableMediaPub(boolean enable, int mediaType);

    public native long getNtpTimeOffset();

    /**
     * Raw frame input: bytes plus width, height, rotation and timestamp, without stride values.
     */
    public native int pushExternalVideoFrame(int mediaType, byte[] data, int width, int height, int rotation, long timestamp);
    /**
     * Encoded frame input carries a strides array, the codec type and an int keyFrame flag.
     */
    public native int pushExternalVideoEncodedFrame(int mediaType, int codecType, int width, int[] strides,
                                                    byte[] data,
            long timestamp, int rotation,
                                                    int keyFrame);

    /**
     * Each observer setter has a like-named native handle field above that Java code here never
     * reads.
     */
    public native int setAudioFrameObserver(LiteSDKAudioFrameObserver audioFrameObserver);

    public native int setMediaStatsObserver(LiteSDKMediaStatsObserver mediaStatsObserver);

    public native int setPreDecodeObserver(LiteSDKPreDecodeObserver videoDataObserver);

    /**
     * Fills the caller's ByteBuffer starting at offset; Java performs no capacity check.
     */
    public native int pullExternalAudioFrame(ByteBuffer encodedDataBuffer, int offset);

    /**
     * Raw audio push; samplePerChannel, channelCount and sampleRate describe the byte array, and
     * encodeType is passed alongside.
     */
    public native int pushExternalAudioFrame(byte[] encodedData, int samplePerChannel,
                                             int channelCount, int sampleRate, long timestamp, int encodeType);

    public native int pushExternalAudioEncodedFrame(int mediaType, byte[] encodedData, long timestamp,
                                                    int sampleRate, int channelCount, int samplePerChannel,
                                                    int encodedLength, int payloadType, int rtpSequenceNumber,
                                                    int encodedTimestamp);

    /**
     * The render and source switches take a boolean plus the format fields the native side needs.
     */
    public native int setExternalAudioRender(boolean isExternalRender, int samplePerChannel,
                                             int channelCount);

    public native int setExternalAudioSource(boolean isExternalSource, int samplePerChannel,
                                             int channelCount, int sampleRate);

    /**
     * The four frame-format setters each take a LiteSDKAudioFrameRequestFormat, one per observed
     * audio point.
     */
    public native int setMixedAudioFrameParameters(LiteSDKAudioFrameRequestFormat liteSDKAudioFrameRequestFormat);

    public native int setRecordingAudioFrameParameters(LiteSDKAudioFrameRequestFormat liteSDKAudioFrameRequestFormat);

    public native int setPlaybackAudioFrameParameters(LiteSDKAudioFrameRequestFormat liteSDKAudioFrameRequestFormat);

    public native int setPlaybackBeforeMixingAudioFrameParameters(LiteSDKAudioFrameRequestFormat liteSDKAudioFrameRequestFormat);

    /**
     * Query paired with setLoudspeakerMode.
     */
    public native boolean getLoudspeakerMode();

    public native int setExternalVideoSource(boolean enabled, int sourceType);

    public native int enableBeauty(boolean enable);

    public native int enableDualStreamMode(boolean enable);

    public native int setChannelProfile(int channelProfile);

    public native int setStreamAlignmentProperty(boolean enable);

    public native int uploadSdkInfo();

    /**
     * Live stream task calls all take a task callback; removal names the task by its string id.
     */
    public native int updateLiveStreamTask(LiteSDKLiveStreamTaskInfo taskInfo, LiteSDKLiveStreamTaskCallback callback);

    public native int addLiveStreamTask(LiteSDKLiveStreamTaskInfo taskInfo, LiteSDKLiveStreamTaskCallback callback);

    public native int removeLiveStreamTask(String taskId, LiteSDKLiveStreamTaskCallback callback);

    /**
     * Extra templates are keyed by video width, so removeExtraTemplate needs only that width.
     */
    public native int addExtraTemplate(int videoWidth, String backgroundImgUrl);

    public native int removeExtraTemplate(int videoWidth);

    public native int getConnectionState();

    public native int getEffectSendVolume(int effectId);

    public native int setEffectSendVolume(int effectId, int volume);

    public native int executePrivateApi(String apiName);

    /**
     * startPreview takes a profile id, while stopPreview takes a stream type.
     */
    public native int startPreview(int profileId);

    public native int stopPreview(int streamType);

    public native int updatePermissionKey(String permissionKey);

    /**
     *
     * @param msg 传递的数据
     * @param repeatCount 数据发送次数
     */
    public native int sendSEIMessage(String msg, int repeatCount);

    /**
     * The report calls send event names and values as strings, with an int status or a long cons.
     */
    public native int reportApiEvent(String api, int status, String params);

    public native int reportCustomEvent(String event, String key, String value);

    public native int reportNotifyConsEvent(String event, long cons);

    public native int setLocalMediaPriority(int priority, boolean preemptive);

    public native boolean isChannelJoinedWithUserId(String channelName, long uid);

    /**
     * The payload is sent as raw bytes with a long stream id.
     */
    public native int sendData(byte[] buffer, long streamId);

    /**
     * Takes the reporting interval in milliseconds as a long and a separate voice activity flag.
     */
    public native int enableAudioVolumeIndication(boolean enable, long intervalMs, boolean enableVad);

    /**
     * Audio dump can start with an explicit type or without one; stop takes no arguments.
     */
    public native int startAudioDumpWithType(int type);

    public native int startAudioDump();

    public native int stopAudioDump();

    public native int subscribeRemoteData(boolean enable, long uid);

    public native int enableEarback(boolean enable, int volume);

    public native int setEarbackVolume(int volume);

    /**
     * Video subscription adds stream type and priority to the uid; audio subscription takes uid
     * and priority in a different order.
     */
    public native int subscribeRemoteVideo(boolean enable, int videoStreamType, int priority, long uid);

    public native int subscribeRemoteAudio(boolean enable, long uid, int priority);

    public native int subscribeAllRemoteAudio(boolean enable);

    public native int getFeatureSupportedType(int featureId);

    /**
     * Takes a stream uid and a remote object id along with the enable flag.
     */
    public native int setHighPriorityRemoteAudioStream(boolean enable, long streamUid, int remoteObjectId);
}
