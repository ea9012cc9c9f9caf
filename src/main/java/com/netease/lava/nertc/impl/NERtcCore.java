/*
 * Exposes the engine-wide RTC API as a lazily created singleton. Nearly every call is forwarded to
 * one main RtcChannelImpl or to its lite engine, after checkUninitialized confirms that init has
 * created that channel; otherwise the call returns 30005, false, 0 or nothing. init builds a
 * LiteSDKConfig and resolves an EGL context, then, under mEngineLock, initializes
 * LiteEngineCenter, replays cached settings and creates the main channel. setParameters and the
 * audio-profile setters cache their values in fields so that an init issued later can apply them.
 * setVideoCallback runs user code on a GL thread started on first use. release frees the channels,
 * the native engine, the cached state and that GL thread.
 */
package com.netease.lava.nertc.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.projection.MediaProjection;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.foreground.ForegroundKit;
import com.netease.lava.nertc.impl.audio.NERtcAudioFrameObserverWrapper;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.impl.wrapper.NERtcPreDecodeObserverWrapper;
import com.netease.lava.nertc.impl.wrapper.NERtcVideoEncoderQosObserverWrapper;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcDataExternalFrame;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcExternalVideoRenderer;
import com.netease.lava.nertc.sdk.NERtcFeatureType;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcVersion;
import com.netease.lava.nertc.sdk.NERtcVideoCorrectionConfiguration;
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
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase10Impl;
import com.netease.lava.webrtc.EglBase14Impl;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvHelper;
import com.netease.lava.webrtc.EglBaseFactory;
import com.netease.lava.webrtc.device.AndroidDeviceInfo;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.model.LiteSDKBeautyExtraTemplateType;
import com.netease.yunxin.lite.model.LiteSDKConfig;
import com.netease.yunxin.lite.model.LiteSDKReverbParam;
import com.netease.yunxin.lite.util.BeautyFileUtil;
import com.netease.yunxin.lite.util.CommonUtils;
import com.netease.yunxin.lite.util.Compatibility;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.LooperUtils;
import com.netease.yunxin.lite.util.NativeLibLoader;
import com.netease.yunxin.lite.util.OldVersionCompatUtil;
import com.netease.yunxin.lite.util.SystemPermissionUtils;
import com.netease.yunxin.lite.util.ThreadUtils;
import com.netease.yunxin.lite.util.emulator.EmulatorCheckUtil;
import com.netease.yunxin.lite.video.IVideoFrameFilter;
import com.netease.yunxin.lite.video.LiteNativeCapturerObserver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers normally use getInstance. The constructor is public, so a second instance would call
 * NativeLibLoader again and keep its own main channel, settings and GL state, separate from the
 * singleton's.
 */
public class NERtcCore extends NERtcEx {

    /**
     * The tag differs from the class name, so log searches for this class should use NERtcImpl.
     */
    private static final String TAG = "NERtcImpl";

    /**
     * Monitor held by init and release, by the external audio and video push and pull paths, and
     * by getCurrentCamera. The same object is passed to every RtcChannelImpl built here, the main
     * channel included.
     */
    private final Object mEngineLock = new Object();

    /**
     * List passed to every RtcChannelImpl constructed here. release iterates over a copy, releases
     * each entry and then clears the list, so a channel whose release edits the list cannot cause
     * a ConcurrentModificationException in that loop.
     */
    private final List<RtcChannelImpl> mChannelList = new ArrayList<>();

    /**
     * Null before init and again after release. checkUninitialized tests only this field, so it is
     * the one flag for whether the engine can be used.
     */
    private RtcChannelImpl mMainChannel;
    /**
     * Callback that createChannel hands to channels made after it is set. init stores the caller's
     * value as given; setNERtcCallback replaces a null with EmptyNERtcCallbackEx.
     */
    private NERtcCallback mCallback;
    /**
     * EGL base that init creates only when the option carries no EGL context. A repeated init
     * reuses it, and release frees it and sets the field back to null.
     */
    private EglBase mEglBase;
    /**
     * Config from the most recent init. Its eglContext is also the share context for the
     * pixel-buffer EGL base that the video-callback filter creates on the GL thread.
     */
    private LiteSDKConfig sdkConfig;
    /**
     * Created and made current on the GL thread when the first filtered frame arrives.
     * releaseEglHandler releases it by posting to that same thread.
     */
    private EglBase mEglBaseVideoCallback;
    /**
     * Handler of the NERtcGLThread. The video filter starts the thread when this field is null,
     * postOnGLThread only logs while it is null, and releaseEglHandler quits the thread and clears
     * the field.
     */
    private Handler mEglHandler;
    /**
     * Direct buffer allocated at the same size as the callback frame's byte array whenever that
     * array grows. It is passed to VideoFrameUtils for conversion, and releaseEglHandler drops it.
     */
    private ByteBuffer mCallbackDirectBuffer;

    /**
     * Settings accumulated across setParameters calls. Each call after init sends the whole object
     * again, and init replays it before it creates the main channel.
     */
    private JSONObject mSettingJson;
    /**
     * Settings sent through executePrivateApi on the main channel's engine rather than through
     * LiteEngineCenter.setParameters. init replays it only when it is non-empty.
     */
    private JSONObject mPrivateSettingJson;
    /**
     * JSON of the most recent leftover keys that carry the engine., lava. or e. prefixes. init
     * sends it again as pass-through parameters.
     */
    private String mConfigEngineParam;

    /**
     * -1 means the value has not been recorded. init applies profile and scenario together only
     * when both differ from -1, and release resets both to -1.
     */
    private int audioProfile = -1;
    private int audioScenario = -1;

    /**
     * Native libraries are loaded once, when the singleton is first constructed. A library that
     * fails to load is only logged by NativeLibLoader and construction goes on, as most of these
     * are optional add-ons.
     */
    public NERtcCore() {
        NativeLibLoader.loadLibrary("nertc_sdk");
        NativeLibLoader.loadLibrary("NERtcFaceDetect");
        NativeLibLoader.loadLibrary("NERtcBeauty");
        NativeLibLoader.loadLibrary("NERtcPersonSegment");
        NativeLibLoader.loadLibrary("NERtcFaceEnhance");
        NativeLibLoader.loadLibrary("NERtcVideoDenoise");
        NativeLibLoader.loadLibrary("NERtcSuperResolution");
        NativeLibLoader.loadLibrary("NERtcnn");
        NativeLibLoader.loadLibrary("NERtcAiHowling");
        NativeLibLoader.loadLibrary("NERtcAiDenoise");
        NativeLibLoader.loadLibrary("NERtcAudio3D");
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder on its first access, so the instance and
     * its library loads are built on the first getInstance call. The class-initialization lock
     * keeps concurrent first callers from building two instances.
     */
    private static class SingletonHolder {
        static NERtcCore instance = new NERtcCore();
    }

    public static NERtcCore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns true when mMainChannel is null, meaning init has not run or release has cleared it.
     * A null or empty methodName suppresses the error log, which the quieter getters use. Most
     * callers make this check outside mEngineLock; the frame push and pull paths and
     * getCurrentCamera make it inside the lock.
     */
    private boolean checkUninitialized(String methodName) {
        if (mMainChannel == null) {
            if (!TextUtils.isEmpty(methodName)) {
                Logging.e(TAG, "uninitialized " + methodName);
            }

            return true;
        }
        return false;
    }


    /**
     * Most methods below follow this shape: return 30005 without touching the engine when
     * uninitialized, otherwise delegate. Unlike adjustPlaybackSignalVolume, this one does no range
     * check of its own.
     */
    @Override
    public int adjustChannelPlaybackSignalVolume(int volume) {
        if (checkUninitialized("adjustChannelPlaybackSignalVolume volume: " + volume)) {
            return 30005;
        }
        return mMainChannel.adjustChannelPlaybackSignalVolume(volume);
    }


    /**
     * Forwarded to the main channel unchanged; a null mode is not rejected here.
     */
    @Override
    public int setRangeAudioMode(NERtcRangeAudioMode audioMode) {
        if (checkUninitialized("setRangeAudioMode mode:" + audioMode)) {
            return 30005;
        }
        return mMainChannel.setRangeAudioMode(audioMode);
    }


    /**
     * The team ID is passed as given; no range check is done in this class.
     */
    @Override
    public int setRangeAudioTeamID(int teamID) {
        if (checkUninitialized("setRangeAudioTeamID teamId:" + teamID)) {
            return 30005;
        }
        return mMainChannel.setRangeAudioTeamID(teamID);
    }


    /**
     * The uid array reaches the channel as is; null or empty arrays are not filtered here.
     */
    @Override
    public int setAudioSubscribeOnlyBy(long[] uid) {
        if (checkUninitialized("setAudioSubscribeOnlyBy")) {
            return 30005;
        }
        return mMainChannel.setAudioSubscribeOnlyBy(uid);
    }


    /**
     * Same pattern as setAudioSubscribeOnlyBy, with the array forwarded untouched.
     */
    @Override
    public int setSubscribeAudioAllowlist(long[] uid) {
        if (checkUninitialized("setSubscribeAudioAllowlist")) {
            return 30005;
        }
        return mMainChannel.setSubscribeAudioAllowlist(uid);
    }


    /**
     * Both the uid array and the stream type are forwarded; neither is validated in this class.
     */
    @Override
    public int setSubscribeAudioBlocklist(long[] uid, NERtcAudioStreamType mediaType) {
        if (checkUninitialized("setSubscribeAudioBlocklist")) {
            return 30005;
        }
        return mMainChannel.setSubscribeAudioBlocklist(uid, mediaType);
    }

    /**
     * Delegates to the channel, not to the lite engine, with no negative-volume check, unlike the
     * recording and playback volume setters below.
     */
    @Override
    public int adjustLoopBackRecordingSignalVolume(int volume) {
        if (checkUninitialized("adjustLoopBackRecordingSignalVolume, volume: " + volume)) {
            return 30005;
        }
        return mMainChannel.adjustLoopBackRecordingSignalVolume(volume);
    }

    /**
     * Expects a directory that contains template.json, for example path /sdcard/fx/a leads to a
     * check of /sdcard/fx/a/template.json. A null or empty path becomes "", which makes File
     * resolve template.json against the platform's default directory instead.
     */
    @Override
    public int addBeautyFilter(String path) {
        if (checkUninitialized("addBeautyFilter path: " + path)) {
            return 30005;
        }
        File file = new File(TextUtils.isEmpty(path) ? "" : path, "template.json");
        if (!file.exists()) {
            // A missing template is reported to the engine as an API event before 30003 is
            // returned, so failed calls still appear in the engine's reporting.
            mMainChannel.getLiteEngine().reportApiEvent("addBeautyFilter", 30003, null);
            Logging.w(TAG, "addBeautyFilter failed, " + file.getAbsolutePath() + " not exist");
            return 30003;
        }
        // The template-type enum value tells the engine which slot the file fills. Filter, makeup
        // and sticker share this code path and differ only in that value and in the event name.
        return mMainChannel.getLiteEngine().addExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeFilter.getValue(),
                file.getAbsolutePath());
    }

    /**
     * Identical to addBeautyFilter except for the makeup template type and the event name.
     */
    @Override
    public int addBeautyMakeup(String path) {
        if (checkUninitialized("addBeautyMakeup path: " + path)) {
            return 30005;
        }
        File file = new File(TextUtils.isEmpty(path) ? "" : path, "template.json");
        if (!file.exists()) {
            mMainChannel.getLiteEngine().reportApiEvent("addBeautyMakeup", 30003, null);
            Logging.w(TAG, "addBeautyMakeup failed, " + file.getAbsolutePath() + " not exist");
            return 30003;
        }
        return mMainChannel.getLiteEngine().addExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeMakeup.getValue(),
                file.getAbsolutePath());
    }

    /**
     * Identical to addBeautyFilter except for the sticker template type and the event name.
     */
    @Override
    public int addBeautySticker(String path) {
        if (checkUninitialized("addBeautySticker path: " + path)) {
            return 30005;
        }
        File file = new File(TextUtils.isEmpty(path) ? "" : path, "template.json");
        if (!file.exists()) {
            mMainChannel.getLiteEngine().reportApiEvent("addBeautySticker", 30003, null);
            Logging.w(TAG, "addBeautySticker failed, " + file.getAbsolutePath() + " not exist");
            return 30003;
        }
        return mMainChannel.getLiteEngine().addExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeSticker.getValue(),
                file.getAbsolutePath());
    }

    /**
     * The task info and callback go to the main channel untouched; results arrive through the
     * callback.
     */
    @Override
    public int addLiveStreamTask(NERtcLiveStreamTaskInfo info, AddLiveTaskCallback callback) {
        if (checkUninitialized("addLiveStreamTask taskInfo:" + info + " ，callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.addLiveStreamTask(info, callback);
    }

    /**
     * The initialization check runs first, so an uninitialized call with volume -5 returns 30005,
     * not 30003. After init, only negative values are rejected with 30003; no upper bound is
     * checked in this class.
     */
    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (checkUninitialized("adjustPlaybackSignalVolume, volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "adjustPlaybackSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().adjustPlaybackSignalVolume(volume);
    }

    /**
     * Same validation order as adjustPlaybackSignalVolume: 30005 before init, then 30003 for a
     * negative volume.
     */
    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (checkUninitialized("adjustRecordingSignalVolume, volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "adjustRecordingSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().adjustRecordingSignalVolume(volume);
    }

    /**
     * The per-user volume is not range-checked here, unlike the engine-wide playback volume.
     */
    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        if (checkUninitialized("adjustUserPlaybackSignalVolume uid: " + uid + " ,volume: " + volume)) {
            return 30005;
        }
        return mMainChannel.adjustUserPlaybackSignalVolume(uid, volume);
    }

    /**
     * Does not call checkUninitialized, so it also works before init. A channel made then receives
     * whatever mCallback holds at that moment, which can be null. init passes true for the main
     * channel; false is passed here.
     */
    @Override
    public NERtcChannel createChannel(String channelName) {
        Logging.i(TAG, "createChannel: " + channelName);
        return new RtcChannelImpl(channelName, mCallback, false, mChannelList, mEngineLock);
    }

    /**
     * Same as the three-argument overload with enableVad set to false.
     */
    @Override
    public int enableAudioVolumeIndication(boolean enabled, int interval) {
        if (checkUninitialized("enableAudioVolumeIndication, enable:" + enabled + ", interval:" + interval)) {
            return 30005;
        }
        return mMainChannel.enableAudioVolumeIndication(enabled, interval, false);
    }

    /**
     * Goes straight to the lite engine rather than through the channel, as the beauty and
     * audio-effect calls in this class do.
     */
    @Override
    public int enableBeauty(boolean enable) {
        if (checkUninitialized("enableBeauty")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().enableBeauty(enable);
    }

    /**
     * Delegated to the main channel, which owns stream-level state such as dual-stream mode.
     */
    @Override
    public int enableDualStreamMode(boolean enable) {
        if (checkUninitialized("enableDualStreamMode: " + enable)) {
            return 30005;
        }
        return mMainChannel.enableDualStreamMode(enable);
    }

    /**
     * Only a negative volume is rejected; the enabled flag and the volume are sent together in one
     * engine call.
     */
    @Override
    public int enableEarback(boolean enabled, int volume) {
        if (checkUninitialized("enableEarback, enabled:" + enabled + ", volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "enableEarback invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().enableEarback(enabled, volume);
    }

    /**
     * The encryption config is forwarded as given; a null config is not rejected here.
     */
    @Override
    public int enableEncryption(boolean enable, NERtcEncryptionConfig encryptionKey) {
        if (checkUninitialized("enableEncryption: " + enable)) {
            return 30005;
        }
        return mMainChannel.enableEncryption(enable, encryptionKey);
    }

    /**
     * Main-stream audio only; the substream variant follows.
     */
    @Override
    public int enableLocalAudio(boolean enable) {
        if (checkUninitialized("enableLocalAudio: " + enable)) {
            return 30005;
        }
        return mMainChannel.enableLocalAudio(enable);
    }

    @Override
    public int enableLocalSubStreamAudio(boolean enable) {
        if (checkUninitialized("enableLocalSubStreamAudio: " + enable)) {
            return 30005;
        }
        return mMainChannel.enableLocalSubStreamAudio(enable);
    }

    /**
     * Passes null as the stream type. The two-argument overload forwards it unchanged to the
     * channel, which decides what null means.
     */
    @Override
    public int enableLocalVideo(boolean enable) {
        return enableLocalVideo(null, enable);
    }

    /**
     * The MediaProjection intent and callback are forwarded without the null check that
     * startScreenCapture applies to its intent.
     */
    @Override
    public int enableLoopbackRecording(boolean enabled, Intent intentData, MediaProjection.Callback callback) {
        if (checkUninitialized("enableLoopbackRecording, enable: " + enabled + " intent: " + intentData + " callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.enableLoopbackRecording(enabled, intentData, callback);
    }

    @Override
    public int enableLocalData(boolean enable) {
        if (checkUninitialized("enableLocalData enabled: " + enable)) {
            return 30005;
        }
        return mMainChannel.enableLocalData(enable);
    }

    /**
     * mediaType is an int whose values are interpreted by the channel; nothing is checked here.
     */
    @Override
    public int enableMediaPub(int mediaType, boolean enable) {
        if (checkUninitialized("enableMediaPub: " + enable + " , mediaType: " + mediaType)) {
            return 30005;
        }
        return mMainChannel.enableMediaPub(mediaType, enable);
    }

    /**
     * applyToTeam is forwarded alongside enable with no validation.
     */
    @Override
    public int enableSpatializer(boolean enable, boolean applyToTeam) {
        if (checkUninitialized("EnableSpatializer enable:" + enable + ", applyToTeam: " + applyToTeam)) {
            return 30005;
        }
        return mMainChannel.enableSpatializer(enable, applyToTeam);
    }

    @Override
    public int enableSpatializerRoomEffects(boolean enable) {
        if (checkUninitialized("EnableSpatializerRoomEffects enable:" + enable)) {
            return 30005;
        }
        return mMainChannel.enableSpatializerRoomEffects(enable);
    }

    /**
     * Engine-level switch; no channel state is involved.
     */
    @Override
    public int enableSuperResolution(boolean enable) {
        if (checkUninitialized("enableSuperResolution: " + enable)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().enableSuperResolution(enable);
    }

    @Override
    public int enableVideoCorrection(boolean enable) {
        if (checkUninitialized("enableVideoCorrection: " + enable)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().enableLocalVideoCorrection(enable);
    }

    /**
     * Only the combination enable with a null source is rejected. Disabling with a null source
     * passes, and null then still goes through LiteHelper.getLiteVirtualBackgroundSource.
     */
    @Override
    public int enableVirtualBackground(boolean enable, NERtcVirtualBackgroundSource source) {
        if (checkUninitialized("enableVirtualBackground " + enable + ", " + source)) {
            return 30005;
        }
        if (enable && source == null) {
            Logging.e(TAG, "enableVirtualBackground invalid parameters");
            mMainChannel.getLiteEngine().reportApiEvent("enableVirtualBackground", 30003, null);
            return 30003;
        }
        return mMainChannel.getLiteEngine().enableVirtualBackground(enable, LiteHelper.getLiteVirtualBackgroundSource(source));
    }

    /**
     * Same validation as the two-argument form; modelHighPrecision is forwarded to the engine's
     * force variant.
     */
    @Override
    public int enableVirtualBackground(boolean enable, NERtcVirtualBackgroundSource source, boolean modelHighPrecision) {
        if (checkUninitialized("enableVirtualBackground " + enable + ", " + source + ", force " + modelHighPrecision)) {
            return 30005;
        }
        if (enable && source == null) {
            Logging.e(TAG, "enableVirtualBackground invalid parameters");
            mMainChannel.getLiteEngine().reportApiEvent("enableVirtualBackground", 30003, null);
            return 30003;
        }
        return mMainChannel.getLiteEngine().enableVirtualBackgroundForce(enable, LiteHelper.getLiteVirtualBackgroundSource(source), modelHighPrecision);
    }


    /**
     * Getters in this group pass null to checkUninitialized, so nothing is logged, and before init
     * they return the number 30005 itself as the position, duration, pitch or volume.
     */
    @Override
    public long getAudioMixingCurrentPosition() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingCurrentPosition();
    }

    /**
     * Same uninitialized behaviour as getAudioMixingCurrentPosition.
     */
    @Override
    public long getAudioMixingDuration() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingPitch() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingPitch();
    }

    @Override
    public int getAudioMixingPlaybackVolume() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingPlaybackVolume();
    }

    @Override
    public int getAudioMixingSendVolume() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingSendVolume();
    }

    /**
     * The engine value is cast to int, so a fractional zoom such as 2.7 would come back as 2.
     */
    @Override
    public int getCameraCurrentZoom() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return (int) mMainChannel.getLiteEngine().getCameraCurrentZoom();
    }

    /**
     * Same int cast as getCameraCurrentZoom, but this getter logs when uninitialized.
     */
    @Override
    public int getCameraMaxZoom() {
        if (checkUninitialized("getCameraMaxZoom")) {
            return 30005;
        }
        return (int) mMainChannel.getLiteEngine().getCameraMaxZoom();
    }

    /**
     * Answers 0 rather than 30005 before init.
     */
    @Override
    public int getConnectionState() {
        if (checkUninitialized(null)) {
            return 0;
        }
        return mMainChannel.getConnectionState();
    }

    /**
     * Unlike most getters, this one holds mEngineLock across both the check and the call, so a
     * release on another thread cannot clear mMainChannel between them.
     */
    @Override
    public int getCurrentCamera() {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }

            return mMainChannel.getCurrentCamera();
        }
    }

    /**
     * Effect getters take the effectId used by playEffect; unknown IDs are left to the engine.
     */
    @Override
    public long getEffectCurrentPosition(int effectId) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectCurrentPosition(effectId);
    }

    @Override
    public long getEffectDuration(int effectId) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectDuration(effectId);
    }

    @Override
    public int getEffectPitch(int effectId) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectPitch(effectId);
    }

    @Override
    public int getEffectPlaybackVolume(int effectId) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectPlaybackVolume(effectId);
    }

    /**
     * Same as the other effect getters, but this one logs when uninitialized.
     */
    @Override
    public int getEffectSendVolume(int effectId) {
        if (checkUninitialized("getEffectSendVolume, effectId:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectSendVolume(effectId);
    }

    /**
     * Delegated to the channel, whereas isFeatureSupported asks the lite engine directly.
     */
    @Override
    public int getFeatureSupportedType(NERtcFeatureType featureType) {
        if (checkUninitialized("getFeatureSupportedType featureType:" + featureType)) {
            return 30005;
        }
        return mMainChannel.getFeatureSupportedType(featureType);
    }

    /**
     * Answers 0 rather than 30005 before init.
     */
    @Override
    public long getNtpTimeOffset() {
        if (checkUninitialized(null)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().getNtpTimeOffset();
    }

    /**
     * Reads mMainChannel once into a local, so a release that nulls the field cannot cause a
     * NullPointerException between the check and the use. Returns null, not defaultValue, before
     * init. The key is mapped through LiteHelper.getLitePrivateParamKey, the same mapping
     * setParameters applies to its private keys.
     */
    @Override
    public String getParameter(String key, String defaultValue) {
        RtcChannelImpl channel = mMainChannel;
        if (channel != null) {
            return channel.getLiteEngine().getParameters(LiteHelper.getLitePrivateParamKey(key), defaultValue);
        }
        return null;
    }

    @Override
    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        // Log level 2 is used when option is null. The directories and server addresses then
        // default to null and the area code to 0.
        int logLevel = 2;
        if (option != null) {
            logLevel = option.logLevel;
        }
        // Start time for the cost passed to setInitializeDone at the end; for example, readings of
        // 1000 and 1180 ms give a cost of 180.
        long start = SystemClock.uptimeMillis();
        // The returned instance is discarded; the call only makes sure the emulator checker
        // singleton exists before the engine starts. setParameters later adjusts its threshold.
        EmulatorCheckUtil.getSingleInstance();
        LiteHelper.enableLogToDebugOutput(logLevel);
        OldVersionCompatUtil.init(context);
        sdkConfig = new LiteSDKConfig();
        sdkConfig.appKey = appKey;
        sdkConfig.logLevel = logLevel;
        sdkConfig.logDirPath = (option != null) ? option.logDir : null;
        sdkConfig.audioDumpDir = (option != null) ? option.audioDumpDir : null;
        sdkConfig.serverAddresses = LiteHelper.getLiteServerAddress((option != null) ? option.serverAddresses : null);
        sdkConfig.areaCodeType = (option != null) ? option.areaCodeType : 0;
        // A caller-supplied context is wrapped according to its type: android.opengl EGLContext
        // becomes EglBase14Impl.Context, a javax.microedition EGLContext becomes
        // EglBase10Impl.Context, and an EglBase contributes its own context. Any other object is
        // stored as is, so it must already be an EglBase.Context to pass the cast below.
        if (option != null && option.eglContext != null) {
            Object eglContext = option.eglContext;
            sdkConfig.eglContext = eglContext;
            if (eglContext instanceof EGLContext) {
                sdkConfig.eglContext = new EglBase14Impl.Context((EGLContext) eglContext);
            } else if (eglContext instanceof javax.microedition.khronos.egl.EGLContext) {
                sdkConfig.eglContext = new EglBase10Impl.Context((javax.microedition.khronos.egl.EGLContext) eglContext);
            } else if (eglContext instanceof EglBase) {
                sdkConfig.eglContext = ((EglBase) eglContext).getEglBaseContext();
            }
        } else {
            // Without a supplied context, a plain EGL base is created once and reused by later
            // init calls until release frees it.
            if (mEglBase == null) {
                mEglBase = EglBaseFactory.create(EglBase.ConfigType.kConfigType_PLAIN);
            }
            sdkConfig.eglContext = mEglBase.getEglBaseContext();
        }
        // The capture observer receives the context through a static setter; release sets it back
        // to null.
        LiteNativeCapturerObserver.setEGLBase((EglBase.Context) sdkConfig.eglContext);
        // Engine start-up and creation of the main channel happen under mEngineLock, so they
        // cannot interleave with release or with the frame push and pull paths.
        synchronized (mEngineLock) {
            LiteEngineCenter.initialize(sdkConfig);

            // Replays settings that setParameters cached before init; they reach the engine before
            // the main channel exists.
            if (mSettingJson != null) {
                LiteEngineCenter.setParameters(mSettingJson.toString());
            }

            if (!TextUtils.isEmpty(mConfigEngineParam)) {
                LiteEngineCenter.setPassThroughParameters(mConfigEngineParam);
            }

            // A repeated init with a live main channel only swaps the callback and returns. It
            // skips the audio profile, the foreground report, the private settings, the info
            // logging and setInitializeDone, although LiteEngineCenter.initialize and the replays
            // above have already run again.
            if (mMainChannel != null) {
                mCallback = callback;
                mMainChannel.setMainChannelNERtcCallback(callback);
                return;
            }

            mCallback = callback;
            // The main channel is named Main and receives true where createChannel passes false.
            // It shares mChannelList and mEngineLock with the other channels.
            mMainChannel = new RtcChannelImpl("Main", mCallback, true, mChannelList, mEngineLock);
            // Applies a profile and scenario recorded before init only when both were recorded.
            // setAudioProfile(int) alone leaves audioScenario at -1, so the step is skipped.
            if (audioProfile != -1 && audioScenario != -1) {
                mMainChannel.getLiteEngine().setAudioProfileAndScenario(audioProfile, audioScenario);
            }

            // When ForegroundKit's cache flag is set and a context is present, records a
            // startForeground event whose payload is a HashMap string of the form {pkg=<package
            // name>}.
            if (ForegroundKit.mCacheReport && context != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pkg", context.getPackageName());
                mMainChannel.getLiteEngine().reportApiEvent("startForeground", 0, map.toString());
            }

            // Private settings are executed only after the main channel exists, because they go
            // through its engine.
            if (mPrivateSettingJson != null && mPrivateSettingJson.length() > 0) {
                mMainChannel.getLiteEngine().executePrivateApi(mPrivateSettingJson.toString());
            }
        }
        // Logging and timing run outside the lock; the cost is measured in uptime milliseconds
        // from method entry.
        EglBaseFactory.printLiveCount();
        printCommonInfo();
        long cost = SystemClock.uptimeMillis() - start;
        mMainChannel.getLiteEngine().setInitializeDone(cost);
        Logging.i(TAG, "init, context:" + context + ", callback:" + callback);
    }

    /**
     * Spatializer set-up is delegated to the channel; the enable and room calls above need it to
     * take effect on the engine side.
     */
    @Override
    public int initSpatializer() {
        if (checkUninitialized("initSpatializer")) {
            return 30005;
        }
        return mMainChannel.initSpatializer();
    }

    /**
     * Boolean queries in this group answer false before init and log nothing, except
     * isCameraZoomSupported and isFeatureSupported.
     */
    @Override
    public boolean isCameraExposurePositionSupported() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraExposurePositionSupported();
    }

    @Override
    public boolean isCameraFocusSupported() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraFocusSupported();
    }

    @Override
    public boolean isCameraTorchSupported() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraTorchSupported();
    }

    @Override
    public boolean isCameraZoomSupported() {
        if (checkUninitialized("isCameraZoomSupported")) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraZoomSupported();
    }

    /**
     * Sends the enum's ordinal, so the value the engine receives depends on the declaration order
     * of NERtcFeatureType; reordering that enum changes which feature is queried. A null
     * featureType throws NullPointerException after the init check.
     */
    @Override
    public boolean isFeatureSupported(NERtcFeatureType featureType) {
        if (checkUninitialized("isFeatureSupported")) {
            return false;
        }
        return mMainChannel.getLiteEngine().isFeatureSupport(featureType.ordinal());
    }

    @Override
    public boolean isPlayoutDeviceMute() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isPlayoutDeviceMute();
    }

    @Override
    public boolean isRecordDeviceMute() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isRecordDeviceMute();
    }

    /**
     * Reports the engine's loudspeaker mode; setSpeakerphoneOn writes the same setting.
     */
    @Override
    public boolean isSpeakerphoneOn() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().getLoudspeakerMode();
    }

    /**
     * Stores the channel name on the main channel before joining, then joins with null options.
     */
    @Override
    public int joinChannel(String token, String channelName, long uid) {
        if (checkUninitialized("joinChannel, token:" + token + ", channelName:" + channelName + ", uid:" + uid)) {
            return 30005;
        }
        mMainChannel.setChannelName(channelName);
        return mMainChannel.joinChannel(token, uid, null);
    }

    /**
     * Same as the three-argument form, with the options forwarded to the channel's join.
     */
    @Override
    public int joinChannel(String token, String channelName, long uid, NERtcJoinChannelOptions channelOptions) {
        if (checkUninitialized("joinChannel, token:" + token + ", channelName:" + channelName + ", uid:" + uid + ", channelOptions:" + channelOptions)) {
            return 30005;
        }
        mMainChannel.setChannelName(channelName);
        return mMainChannel.joinChannel(token, uid, channelOptions);
    }

    /**
     * Leaves through the main channel only; channels from createChannel are not touched here.
     */
    @Override
    public int leaveChannel() {
        if (checkUninitialized("leaveChannel")) {
            return 30005;
        }
        return mMainChannel.leaveChannel();
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (checkUninitialized("muteLocalAudioStream:" + mute)) {
            return 30005;
        }
        return mMainChannel.muteLocalAudioStream(mute);
    }

    @Override
    public int muteLocalSubStreamAudio(boolean mute) {
        if (checkUninitialized("muteLocalSubStreamAudio: " + mute)) {
            return 30005;
        }
        return mMainChannel.muteLocalSubStreamAudio(mute);
    }

    /**
     * Passes null as the stream type to the two-argument overload.
     */
    @Override
    public int muteLocalVideoStream(boolean mute) {
        return muteLocalVideoStream(null, mute);
    }

    /**
     * Engine-wide effect and mixing controls below carry no argument checks of their own.
     */
    @Override
    public int pauseAllEffects() {
        if (checkUninitialized("pauseAllEffects")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().pauseAllEffects();
    }

    @Override
    public int pauseAudioMixing() {
        if (checkUninitialized("pauseAudioMixing")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().pauseAudioMixing();
    }

    @Override
    public int pauseEffect(int effectId) {
        if (checkUninitialized("pauseEffect:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().pauseEffect(effectId);
    }


    /**
     * The option is converted by LiteHelper before it reaches the engine. effectId is the handle
     * that the pause, resume, stop and position calls take later.
     */
    @Override
    public int playEffect(int effectId, NERtcCreateAudioEffectOption audioEffectOption) {
        if (checkUninitialized("playEffect:" + effectId + ", path:" + audioEffectOption.path)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().playEffect(effectId, LiteHelper.getLiteAudioEffectOption(audioEffectOption));
    }

    /**
     * Reads the handler once into a local. The runnable is dropped with an error log when no GL
     * thread exists yet, which is the case until the first frame passes the filter from
     * setVideoCallback, or when Handler.post returns false, as it does once the looper is
     * quitting.
     */
    @Override
    public void postOnGLThread(Runnable runnable) {
        Handler handler = mEglHandler;
        if (handler == null || !handler.post(runnable)) {
            Logging.e(TAG, "postOnGLThread failed:" + runnable + ", handler: " + handler);
        }
    }


    /**
     * Runs under mEngineLock. The buffer must be direct, and its capacity must be at least the
     * sampleRate value; for example, a 960-byte direct buffer with sampleRate 48000 fails with
     * 30003. The capacity is compared, not remaining().
     */
    @Override
    public int pullExternalAudioFrame(ByteBuffer data, int sampleRate) {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            if (data == null || data.capacity() < sampleRate) {
                return 30003;
            }
            if (!data.isDirect()) {
                return 30003;
            }
            return mMainChannel.getLiteEngine().pullExternalAudioFrame(data, sampleRate);
        }
    }

    /**
     * Stream index 0 selects main-stream audio in the shared internal helper.
     */
    @Override
    public int pushExternalAudioEncodedFrame(NERtcAudioEncodedFrame frame) {
        return pushExternalAudioEncodedFrameInternal(0, frame);
    }


    /**
     * Index 0 is the main audio stream; pushExternalSubStreamAudioFrame passes 1 to the same
     * channel method.
     */
    @Override
    public int pushExternalAudioFrame(NERtcAudioExternalFrame frame) {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            return mMainChannel.pushExternalAudioFrame(frame, 0);
        }
    }

    /**
     * Index 1 selects substream audio in the shared helper.
     */
    @Override
    public int pushExternalSubStreamAudioEncodedFrame(NERtcAudioEncodedFrame frame) {
        return pushExternalAudioEncodedFrameInternal(1, frame);
    }

    @Override
    public int pushExternalSubStreamAudioFrame(NERtcAudioExternalFrame frame) {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            return mMainChannel.pushExternalAudioFrame(frame, 1);
        }
    }

    /**
     * A null frame, codecType or frameType is rejected before the lock is taken, with an
     * info-level log. Enum fields travel as their intValue, and the stream type is converted by
     * LiteHelper.
     */
    @Override
    public int pushExternalVideoEncodedFrame(NERtcVideoStreamType streamType, NERtcVideoEncodedFrame frame) {
        if (frame == null || frame.codecType == null || frame.frameType == null) {
            Logging.i(TAG, "pushExternalVideoEncodedFrame frame or codecType or frameType is null");
            return 30003;
        }
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            // The engine call happens under mEngineLock so that release cannot tear down the
            // engine in the middle of a push.
            return mMainChannel.getLiteEngine().pushExternalVideoEncodedFrame(LiteHelper.getLiteMediaStreamType(streamType),
                    frame.codecType == null ? 3 : frame.codecType.intValue,
                    frame.frameType == null ? 1 : frame.frameType.intValue,
                    frame.nalLengths,
                    frame.nalData,
                    frame.timestampUs,
                    frame.width,
                    frame.height
            );
        }
    }

    /**
     * Passes null as the stream type to the two-argument overload.
     */
    @Override
    public boolean pushExternalVideoFrame(NERtcVideoFrame frame) {
        return pushExternalVideoFrame(null, frame);
    }

    /**
     * Under the lock it releases the main channel, then every channel in mChannelList, then the
     * native engine. After that the cached settings and audio profile are reset, so a later init
     * starts from defaults and does not replay anything set before this release.
     */
    @Override
    public void release() {
        Logging.i(TAG, "release start");
        EglBaseFactory.printLiveCount();
        synchronized (mEngineLock) {
            if (mMainChannel != null) {
                mMainChannel.release();
                mMainChannel = null;
            }
            // Copying first lets each channel's release modify mChannelList without breaking the
            // loop.
            ArrayList<RtcChannelImpl> list = new ArrayList<>(mChannelList.size());
            list.addAll(mChannelList);
            for (RtcChannelImpl rtcChannel : list) {
                rtcChannel.release();
            }
            mChannelList.clear();
            LiteEngineCenter.unInitialize();
        }
        mSettingJson = null;
        mPrivateSettingJson = null;
        mConfigEngineParam = null;
        audioProfile = -1;
        audioScenario = -1;
        // Only the EGL base that init created itself is freed here; a caller-supplied context is
        // not released.
        if (mEglBase != null) {
            mEglBase.release();
            mEglBase = null;
        }
        // The filter is removed before releaseEglHandler runs. Otherwise the filter, which starts
        // a new GL thread whenever mEglHandler is null, could start one after the old thread has
        // been quit.
        LiteNativeCapturerObserver.setFilter(null);
        LiteNativeCapturerObserver.setEGLBase(null);
        releaseEglHandler();
        Logging.i(TAG, "release finish");
    }


    /**
     * Void, so an uninitialized call only logs; the remove calls need no path, just the template
     * type.
     */
    @Override
    public void removeBeautyFilter() {
        if (checkUninitialized("removeBeautyFilter")) {
            return;
        }
        mMainChannel.getLiteEngine().removeExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeFilter.getValue());
    }

    @Override
    public void removeBeautyMakeup() {
        if (checkUninitialized("removeBeautyMakeup")) {
            return;
        }
        mMainChannel.getLiteEngine().removeExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeMakeup.getValue());
    }

    @Override
    public void removeBeautySticker() {
        if (checkUninitialized("removeBeautySticker")) {
            return;
        }
        mMainChannel.getLiteEngine().removeExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeSticker.getValue());
    }

    /**
     * The task ID and callback are forwarded; the outcome arrives through the callback.
     */
    @Override
    public int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callback) {
        if (checkUninitialized("removeLiveStreamTask taskId:" + taskId + " ，callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.removeLiveStreamTask(taskId, callback);
    }

    /**
     * Silent before init because null is passed to the check; the event map is forwarded as given.
     */
    @Override
    public int reportCustomEvent(String eventName, String eventLabel, HashMap<String, Object> eventMap) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.reportCustomEvent(eventName, eventLabel, eventMap);
    }

    /**
     * 继续播放所有音频特效。
     *
     * @return 接口执行结果
     */
    @Override
    public int resumeAllEffects() {
        if (checkUninitialized("resumeAllEffects")) {
            return 30005;
        }
        // Resumes every effect in one engine call; the per-effect state is held by the engine.
        return mMainChannel.getLiteEngine().resumeAllEffects();
    }

    /**
     * 继续播放伴奏。
     *
     * @return 接口执行结果
     */
    @Override
    public int resumeAudioMixing() {
        if (checkUninitialized("resumeAudioMixing")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().resumeAudioMixing();
    }

    /**
     * 继续播放指定音频特效。
     *
     * @param effectId 特效ID
     * @return 接口执行结果
     */
    @Override
    public int resumeEffect(int effectId) {
        if (checkUninitialized("resumeEffect:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().resumeEffect(effectId);
    }

    /**
     * 发送自定义数据。
     *
     * @param frame 数据帧
     * @return 接口执行结果
     */
    @Override
    public int sendData(NERtcDataExternalFrame frame) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        // Silent before init; the frame is forwarded to the channel without inspection.
        return mMainChannel.sendData(frame);
    }

    /**
     * The stream-type overload; sendSEIMsg(String) further down takes no type.
     */
    @Override
    public int sendSEIMsg(String seiContent, NERtcVideoStreamType streamType) {
        if (checkUninitialized("sendSEIMsg:" + seiContent + " streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.sendSEIMsg(seiContent, streamType);
    }


    /**
     * Preset values are interpreted by the engine; nothing is checked here.
     */
    @Override
    public int setAudioEffectPreset(int preset) {
        if (checkUninitialized("setAudioEffectPreset:" + preset)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioEffectPreset(preset);
    }

    @Override
    public int setAudioFocusMode(int mode) {
        if (checkUninitialized("setAudioFocusMode: " + mode)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioFocusMode(mode);
    }

    /**
     * A non-null observer is wrapped in a new NERtcAudioFrameObserverWrapper on each call, so
     * setting the same observer twice gives the engine two different wrapper objects. A null
     * observer is passed through unwrapped.
     */
    @Override
    public int setAudioFrameObserver(NERtcAudioFrameObserver observer) {
        if (checkUninitialized("setAudioFrameObserver, observer:" + observer)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioFrameObserver(observer == null ? null : new NERtcAudioFrameObserverWrapper(observer));
    }

    @Override
    public int setAudioMixingPitch(int pitch) {
        if (checkUninitialized("setAudioMixingPitch , pitch: " + pitch)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioMixingPitch(pitch);
    }

    /**
     * Only a negative volume is rejected, with 30003; no upper limit is checked in this class.
     */
    @Override
    public int setAudioMixingPlaybackVolume(int volume) {
        if (checkUninitialized("setAudioMixingPlaybackVolume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "adjustLoopBackRecordingSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setAudioMixingPlaybackVolume(volume);
    }

    /**
     * A negative position gets 30003; 0 is accepted.
     */
    @Override
    public int setAudioMixingPosition(long timestamp) {
        if (checkUninitialized("setAudioMixingPosition:" + timestamp)) {
            return 30005;
        }
        if (timestamp < 0) {
            Logging.e(TAG, "setAudioMixingPosition invalid param with position: " + timestamp);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setAudioMixingPosition(timestamp);
    }

    /**
     * Same checks as the playback-volume setter, but the uninitialized log here omits the volume.
     */
    @Override
    public int setAudioMixingSendVolume(int volume) {
        if (checkUninitialized("setAudioMixingSendVolume")) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setAudioMixingSendVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setAudioMixingSendVolume(volume);
    }

    /**
     * 设置音频处理事件回调的监听器
     *
     * @param audioProcessObserver 音频处理事件监听器
     * @return 接口执行结果
     */
    @Override
    public int setAudioProcessObserver(NERtcAudioProcessObserver audioProcessObserver) {
        if (checkUninitialized("setAudioProcessObserver, observer:" + audioProcessObserver)) {
            return 30005;
        }
        return mMainChannel.setAudioProcessObserver(audioProcessObserver);
    }

    /**
     * Records both values even before init and then returns 0, not 30005, so that init can apply
     * them later. After init they also reach the engine at once. The uninitialized log still fires
     * on the early path.
     */
    @Override
    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        if (checkUninitialized("setAudioProfile profile: " + profile + " , scenario: " + scenario)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().setAudioProfileAndScenario(profile, scenario);
    }

    /**
     * The distances and rolloff model are forwarded to the channel without validation.
     */
    @Override
    public int setAudioRecvRange(int audibleDistance, int conversationalDistance, NERtcDistanceRolloffModel rolloffModel) {
        if (checkUninitialized("setAudioRecvRange audibleDistance:" + audibleDistance + " ，conversationalDistance: " + conversationalDistance + ", rollOff: " + rolloffModel)) {
            return 30005;
        }
        return mMainChannel.setAudioRecvRange(audibleDistance, conversationalDistance, rolloffModel);
    }

    /**
     * Records the scenario for init as the profile setters do. For example, setAudioProfile(1)
     * followed by setAudioScenario(2) before init leads init to call setAudioProfileAndScenario(1,
     * 2).
     */
    @Override
    public int setAudioScenario(int scenario) {
        audioScenario = scenario;
        if (checkUninitialized("setAudioScenario scenario: " + scenario)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().setAudioScenario(scenario);
    }

    /**
     * Sends the enum's getValue with the level; a null type throws NullPointerException after the
     * init check.
     */
    @Override
    public int setBeautyEffect(NERtcBeautyEffectType beautyEffectType, float value) {
        if (checkUninitialized("setBeautyEffect level: " + value)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setBeautyEffect(beautyEffectType.getValue(), value);
    }

    /**
     * Routes through the same engine call as setBeautyEffect, with type value -1 in place of an
     * enum value.
     */
    @Override
    public int setBeautyFilterLevel(float level) {
        if (checkUninitialized("setBeautyFilterLevel level: " + level)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setBeautyEffect(-1, level);
    }

    /**
     * The result code is computed only for the report, since the method returns nothing. Before
     * init the handler is neither stored nor reported, because the report needs the main channel's
     * engine.
     */
    @Override
    public void setCallbackHandler(Handler handler) {
        int ret = checkUninitialized("setListenerHandler, listenerHandler:" + handler) ? 30005 : 0;
        if (ret == 0) {
            mMainChannel.setChannelCallbackHandler(handler);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("callbackHandler", handler);
        if (mMainChannel != null) {
            mMainChannel.getLiteEngine().reportApiEvent("setCallbackHandler", ret, map.toString());
        }
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType) {
        if (checkUninitialized("setCameraCaptureConfig captureConfig: " + captureConfig + " ,streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.setCameraCaptureConfig(captureConfig, streamType);
    }

    /**
     * Passes null as the stream type to the two-argument overload.
     */
    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig) {
        return setCameraCaptureConfig(captureConfig, null);
    }

    /**
     * 设置相机曝光位置。
     *
     * @param x X轴坐标
     * @param y Y轴坐标
     * @return 接口执行结果
     */
    @Override
    public int setCameraExposurePosition(float x, float y) {
        if (checkUninitialized("setCameraExposurePosition, x:" + x + " ,y:" + y)) {
            return 30005;
        }
        // Coordinates go to the engine unchanged; isCameraExposurePositionSupported tells whether
        // the device supports this.
        return mMainChannel.getLiteEngine().setCameraExposurePosition(x, y);
    }

    /**
     * 设置视频对焦位置。
     *
     * @param x X轴坐标
     * @param y Y轴坐标
     * @return 接口执行结果
     */
    @Override
    public int setCameraFocusPosition(float x, float y) {
        if (checkUninitialized("setCameraFocusPosition, x:" + x + " ,y:" + y)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setCameraFocusPosition(x, y);
    }

    @Override
    public int setCameraTorchOn(boolean on) {
        if (checkUninitialized("setCameraTorchOn: " + on)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setCameraTorchOn(on);
    }

    /**
     * Void, so an uninitialized call only logs. The zoom factor is a float here, while the getters
     * return ints.
     */
    @Override
    public void setCameraZoomFactor(float zoom) {
        if (checkUninitialized("setCameraZoomFactor: " + zoom)) {
            return;
        }
        mMainChannel.getLiteEngine().setCameraZoomFactor(zoom);
    }

    /**
     * The channel profile is handled by the main channel, not by the engine directly.
     */
    @Override
    public int setChannelProfile(int profile) {
        if (checkUninitialized("setChannelProfile: " + profile)) {
            return 30005;
        }
        return mMainChannel.setChannelProfile(profile);
    }

    @Override
    public int setClientRole(int role) {
        if (checkUninitialized("setClientRole: " + role)) {
            return 30005;
        }
        return mMainChannel.setClientRole(role);
    }

    /**
     * The proxy type is forwarded to the engine as an int without a check.
     */
    @Override
    public int setCloudProxy(int cloudProxyType) {
        if (checkUninitialized("setCloudProxy: " + cloudProxyType)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setCloudProxy(cloudProxyType);
    }

    /**
     * Same negative-volume rule as enableEarback.
     */
    @Override
    public int setEarbackVolume(int volume) {
        if (checkUninitialized("setEarbackVolume, volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setEarbackVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEarbackVolume(volume);
    }

    @Override
    public int setEffectPitch(int effectId, int pitch) {
        if (checkUninitialized("setEffectPitch, effectId:" + effectId + ", pitch:" + pitch)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setEffectPitch(effectId, pitch);
    }


    /**
     * Negative volumes get 30003; effectId is not checked here.
     */
    @Override
    public int setEffectPlaybackVolume(int effectId, int volume) {
        if (checkUninitialized("setEffectPlaybackVolume, effectId:" + effectId + ", volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setEffectPlaybackVolume invalid param with effectId: " + effectId + "volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEffectPlaybackVolume(effectId, volume);
    }

    /**
     * A negative position gets 30003, while 0 is accepted.
     */
    @Override
    public int setEffectPosition(int effectId, long position) {
        if (checkUninitialized("setEffectPosition, effectId:" + effectId + ", position:" + position)) {
            return 30005;
        }
        if (position < 0) {
            Logging.e(TAG, "setEffectPosition invalid param with position: " + position);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEffectPosition(effectId, position);
    }

    /**
     * Silent when uninitialized, unlike setEffectPlaybackVolume, but with the same negative-volume
     * rule.
     */
    @Override
    public int setEffectSendVolume(int effectId, int volume) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setEffectSendVolume invalid param with effectId: " + effectId + "volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEffectSendVolume(effectId, volume);
    }

    /**
     * Negative sampleRate or channels gives 30003, while 0 passes this check. Before init the call
     * returns 30005 silently, because null is passed to the check.
     */
    @Override
    public int setExternalAudioRender(boolean enable, int sampleRate, int channels) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        if (sampleRate < 0 || channels < 0) {
            Logging.e(TAG, "setExternalAudioRender invalid param with sampleRate: " + sampleRate + ", channels: " + channels);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setExternalAudioRender(enable, sampleRate, channels);
    }

    /**
     * The main-stream source goes through the channel; the substream variant below calls the
     * engine directly with stream index 1.
     */
    @Override
    public int setExternalAudioSource(boolean enable, int sampleRate, int channels) {
        if (checkUninitialized("setExternalAudioSource, enable:" + enable + ", sampleRate:" + sampleRate + ", channels:" + channels)) {
            return 30005;
        }
        return mMainChannel.setExternalAudioSource(enable, sampleRate, channels);
    }

    @Override
    public int setExternalSubStreamAudioSource(boolean enable, int sampleRate, int channels) {
        if (checkUninitialized("setExternalSubStreamAudioSource, enable:" + enable + ", sampleRate:" + sampleRate + ", channels:" + channels)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setExternalAudioSource(enable, sampleRate, channels, 1);
    }

    @Override
    public int setExternalVideoSource(boolean enable) {
        return setExternalVideoSource(null, enable);
    }

    /**
     * The stream type, null included, is forwarded unchanged to the channel.
     */
    @Override
    public int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enable) {
        if (checkUninitialized("setExternalVideoSource enable: " + enable + ", streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.setExternalVideoSource(streamType, enable);
    }

    /**
     * 设置本地视频的外部渲染器
     *
     * @param streamType    视频流类型
     * @param ExternalVideo 外部视频渲染器
     * @return 接口执行结果
     */

    @Override
    public int setLocalExternalVideoRenderer(NERtcVideoStreamType streamType, NERtcExternalVideoRenderer ExternalVideo) {
        // The log records the renderer's hash code through CommonUtils rather than its toString.
        if (checkUninitialized("setLocalExternalVideoRenderer streamType=" + streamType + ", renderer=" + CommonUtils.getHashCode(ExternalVideo))) {
            return 30005;
        }
        return mMainChannel.setLocalExternalVideoRenderer(streamType, ExternalVideo);
    }

    /**
     * Priority and the preemptive flag are forwarded to the channel as given.
     */
    @Override
    public int setLocalMediaPriority(int priority, boolean isPreemptive) {
        if (checkUninitialized("setLocalMediaPriority priority: " + priority + " ,isPreemptive: " + isPreemptive)) {
            return 30005;
        }
        return mMainChannel.setLocalMediaPriority(priority, isPreemptive);
    }

    /**
     * 设置本地发布的回退选项
     *
     * @param option 回退优化选项
     * @return 接口执行结果
     */
    @Override
    public int setLocalPublishFallbackOption(int option) {
        if (checkUninitialized("setLocalPublishFallbackOption option: " + option)) {
            return 30005;
        }
        return mMainChannel.setLocalPublishFallbackOption(option);
    }

    /**
     * 设置本地视频编码参数。
     *
     * @param config 本地视频编码参数配置类，详细参考 NERtcVideoConfig
     * @return 接口执行结果
     */
    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config) {
        return setLocalVideoConfig(config, null);
    }


    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType) {
        if (checkUninitialized("setLocalVideoConfig: " + config + ", streamType: " + streamType)) {
            return 30005;
        }
        // The stream type, null included, reaches the channel unchanged; the single-argument
        // overload supplies null.
        return mMainChannel.setLocalVideoConfig(config, streamType);
    }

    /**
     * 设置本地视频水印
     *
     * @return 接口执行结果
     */
    @Override
    public int setLocalVideoWatermarkConfigs(NERtcVideoStreamType streamType, NERtcVideoWatermarkConfig config) {
        if (checkUninitialized("setLocalVideoWatermarkConfigs type: " + streamType + " ,config: " + config)) {
            return 30005;
        }
        // Both the stream type and the watermark config are converted by LiteHelper before the
        // engine call.
        return mMainChannel.getLiteEngine().setLocalVideoWatermarkConfigs(LiteHelper.getLiteMediaStreamType(streamType),
                LiteHelper.getLiteVideoWatermarkConfig(config));
    }

    @Override
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
        if (checkUninitialized("setLocalVoiceEqualization, bandFrequency:" + bandFrequency + ", bandGain:" + bandGain)) {
            return 30005;
        }
        // Band index and gain go to the engine without range checks.
        return mMainChannel.getLiteEngine().setLocalVoiceEqualization(bandFrequency, bandGain);
    }

    @Override
    public int setLocalVoicePitch(double voicePitch) {
        if (checkUninitialized("setLocalVoicePitch:" + voicePitch)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setLocalVoicePitch(voicePitch);
    }

    @Override
    public int setLocalVoiceReverbParam(NERtcReverbParam param) {
        // The null check precedes the init check, so a null param gets 30003 even before init. The
        // fields are copied one by one, so a field added to NERtcReverbParam is not forwarded
        // unless it is also copied here.
        if (param == null) {
            Logging.e(TAG, "setLocalVoiceReverbParam, param is null");
            return 30003;
        }
        if (checkUninitialized(null)) {
            return 30005;
        }
        LiteSDKReverbParam liteReverbParam = new LiteSDKReverbParam();
        liteReverbParam.wetGain = param.wetGain;
        liteReverbParam.dryGain = param.dryGain;
        liteReverbParam.damping = param.damping;
        liteReverbParam.roomSize = param.roomSize;
        liteReverbParam.decayTime = param.decayTime;
        liteReverbParam.preDelay = param.preDelay;
        return mMainChannel.getLiteEngine().setLocalVoiceReverbParam(liteReverbParam);
    }

    /**
     * The init check precedes the null check here, the reverse of setLocalVoiceReverbParam, and
     * the format is converted by LiteHelper.
     */
    @Override
    public int setMixedAudioFrameParameters(NERtcAudioFrameRequestFormat param) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + param)) {
            return 30005;
        }
        if (param == null) {
            Logging.e(TAG, "setMixedAudioFrameParameters, invalid params");
            return 30003;
        }
        return mMainChannel.getLiteEngine().setMixedAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(param));
    }

    /**
     * 设置事件监听回调。
     *
     * @param callback 回调对象，为 null 时使用空回调
     * @return 接口执行结果
     */
    @Override
    public int setNERtcCallback(NERtcCallback callback) {
        int ret = checkUninitialized("setNERtcCallback, callback:" + callback) ? 30005 : 0;
        if (ret == 0) {
            // Only the main channel is told here; mCallback is also what createChannel hands to
            // channels made afterwards.
            mCallback = callback == null ? new EmptyNERtcCallbackEx() : callback;
            mMainChannel.setMainChannelNERtcCallback(mCallback);
        }
        HashMap<String, Object> map = new HashMap<>();
        // hashCodeStr gives a compact identity for the report, the string null for a null
        // argument.
        map.put("callback", hashCodeStr(callback));
        if (mMainChannel != null) {
            mMainChannel.getLiteEngine().reportApiEvent("setNERtcCallback", ret, map.toString());
        }
        return ret;
    }

    /**
     * Renames public parameter keys into engine keys stored in mSettingJson and
     * mPrivateSettingJson, and removes each recognized key from src so that
     * parseConfigEngineParameters sees only the leftovers. Before init the JSON is only cached for
     * init to replay; after init it is sent at the end. An exception during translation is logged
     * and not rethrown, and what was gathered before it is still sent.
     */
    @Override
    public void setParameters(NERtcParameters parameters) throws IllegalArgumentException {
        if (parameters == null) {
            return;
        }
        RtcParameters src = parameters.getRawParameters();
        Set<String> keys = src.keys();
        // An empty parameter set returns before any JSON objects are created.
        if (keys.isEmpty()) {
            return;
        }

        if (mSettingJson == null) {
            mSettingJson = new JSONObject();
        }
        if (mPrivateSettingJson == null) {
            mPrivateSettingJson = new JSONObject();
        }

        try {
            // This key and key_test_server_uri are pushed to LiteEngineCenter at once, even before
            // init. The other keys wait for the send at the end, which happens only after init.
            if (src.containsKey("sdk.enable.encrypt.log")) {
                boolean enable = src.getBoolean("sdk.enable.encrypt.log");
                mSettingJson.put("sdk.enable.encrypt.log", enable);
                LiteEngineCenter.setParameters(mSettingJson.toString());
                src.removeParameters("sdk.enable.encrypt.log");
            }

            // Read as a boolean, it drives two things: the engine's debug-environment setting and
            // ContextUtils.setDebug.
            if (src.containsKey("key_test_server_uri")) {
                boolean enable = src.getBoolean("key_test_server_uri");
                mSettingJson.put("sdk.enable.debug.environment", enable);
                LiteEngineCenter.setParameters(mSettingJson.toString());
                ContextUtils.setDebug(src.getBoolean("key_test_server_uri"));
                src.removeParameters("key_test_server_uri");
            }

            // From here most keys are only renamed into mSettingJson. Values come through the
            // NERtcParameters typed getters or from src directly.
            if (src.containsKey("key_auto_subscribe_audio")) {
                mSettingJson.put("sdk.auto.subscribe.audio", parameters.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO));
                src.removeParameters("key_auto_subscribe_audio");
            }

            if (src.containsKey("key_video_local_preview_mirror")) {
                mSettingJson.put("sdk.mirror.with.front.camera", parameters.getBoolean(NERtcParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR));
                src.removeParameters("key_video_local_preview_mirror");
            }

            if (src.containsKey("key_server_record_audio")) {
                mSettingJson.put("sdk.enable.record.audio", parameters.getBoolean(NERtcParameters.KEY_SERVER_RECORD_AUDIO));
                src.removeParameters("key_server_record_audio");
            }

            if (src.containsKey("key_server_record_video")) {
                mSettingJson.put("sdk.enable.record.video", parameters.getBoolean(NERtcParameters.KEY_SERVER_RECORD_VIDEO));
                src.removeParameters("key_server_record_video");
            }

            if (src.containsKey("key_server_record_speaker")) {
                mSettingJson.put("sdk.enable.record.host", parameters.getBoolean(NERtcParameters.KEY_SERVER_RECORD_SPEAKER));
                src.removeParameters("key_server_record_speaker");
            }

            if (src.containsKey("key_server_record_mode")) {
                mSettingJson.put("sdk.set.record.type", parameters.getInteger(NERtcParameters.KEY_SERVER_RECORD_MODE));
                src.removeParameters("key_server_record_mode");
            }

            if (src.containsKey("key_video_encode_mode")) {
                String value = parameters.getString(NERtcParameters.KEY_VIDEO_ENCODE_MODE);
                // Maps media_codec_hardware to 1, media_codec_software to 0 and anything else,
                // null included, to -1. For example, media_codec_hardware stores
                // sdk.prefer.encode.mode as 1.
                int type = "media_codec_hardware".equals(value) ? 1 : "media_codec_software".equals(value) ? 0 : -1;
                mSettingJson.put("sdk.prefer.encode.mode", type);
                src.removeParameters("key_video_encode_mode");
            }

            if (src.containsKey("key_video_decode_mode")) {
                String value = parameters.getString(NERtcParameters.KEY_VIDEO_DECODE_MODE);
                // Same three-way mapping as the encode mode, stored under the decode key.
                int type = "media_codec_hardware".equals(value) ? 1 : "media_codec_software".equals(value) ? 0 : -1;
                mSettingJson.put("sdk.prefer.decode.mode", type);
                src.removeParameters("key_video_decode_mode");
            }

            if (src.containsKey("key_video_camera_type")) {
                mSettingJson.put("sdk.set.camera.type", parameters.getInteger(NERtcParameters.KEY_VIDEO_CAMERA_TYPE));
                src.removeParameters("key_video_camera_type");
            }

            if (src.containsKey("key_publish_self_stream")) {
                mSettingJson.put("sdk.enable.push.self.stream", parameters.getBoolean(NERtcParameters.KEY_PUBLISH_SELF_STREAM));
                src.removeParameters("key_publish_self_stream");
            }

            if (src.containsKey("key_video_send_mode")) {
                mSettingJson.put("sdk.publish.video.mode", parameters.getInteger(NERtcParameters.KEY_VIDEO_SEND_MODE));
                src.removeParameters("key_video_send_mode");
            }

            if (src.containsKey("key_auto_subscribe_video")) {
                mSettingJson.put("sdk.auto.subscribe.video", parameters.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_VIDEO));
                src.removeParameters("key_auto_subscribe_video");
            }

            if (src.containsKey("key_auto_subscribe_data")) {
                mSettingJson.put("sdk.auto.subscribe.data", parameters.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_DATA));
                src.removeParameters("key_auto_subscribe_data");
            }

            if (src.containsKey("key_simulator_threshold")) {
                // The threshold goes straight to the emulator checker and is not kept in
                // mSettingJson, so init does not replay it.
                int threshold = parameters.getInteger(NERtcParameters.KEY_SIMULATOR_THRESHOLD);
                EmulatorCheckUtil.getSingleInstance().setThreshold(threshold);
                src.removeParameters("key_simulator_threshold");
            }

            if (src.containsKey("key_audio_bluetooth_sco")) {
                boolean enable = parameters.getBoolean(NERtcParameters.KEY_AUDIO_BLUETOOTH_SCO);
                // Stored as 1 or 0. A requested 1 is downgraded to 0 when the connect permission
                // is missing; for example, true without the permission stores
                // sdk.audio.enable.bluetooth.sco as 0.
                int param = enable ? 1 : 0;
                if (enable && !SystemPermissionUtils.checkBluetoothScoConnectPermission(ContextUtils.getContext())) {
                    param = 0;
                    Logging.e(TAG, "no bluetooth permission so force use a2dp ");
                }

                mSettingJson.put("sdk.audio.enable.bluetooth.sco", param);
                src.removeParameters("key_audio_bluetooth_sco");
            }

            if (src.containsKey("key_disable_video_decoder")) {
                mSettingJson.put("sdk.disable.video.decoder", parameters.getBoolean(NERtcParameters.KEY_DISABLE_VIDEO_DECODER));
                src.removeParameters("key_disable_video_decoder");
            }

            if (src.containsKey("key_enable_1v1_mode")) {
                mSettingJson.put("sdk.enable.1v1.Mode", parameters.getBoolean(NERtcParameters.KEY_ENABLE_1V1_MODEL));
                src.removeParameters("key_enable_1v1_mode");
            }

            if (src.containsKey("key_custom_extra_info")) {
                mSettingJson.put("sdk.set.extra.info", parameters.getString(NERtcParameters.KEY_CUSTOM_EXTRA_INFO));
                src.removeParameters("key_custom_extra_info");
            }

            if (src.containsKey("key_enable_report_volume_when_mute")) {
                mSettingJson.put("sdk.enable.report.volume.with.mute", parameters.getBoolean(NERtcParameters.KEY_ENABLE_REPORT_VOLUME_WHEN_MUTE));
                src.removeParameters("key_enable_report_volume_when_mute");
            }

            if (src.containsKey("key_disable_first_user_create_channel")) {
                mSettingJson.put("sdk.disable.first.user.create.channel", parameters.getBoolean(NERtcParameters.KEY_DISABLE_FIRST_USER_CREATE_CHANNEL));
                src.removeParameters("key_disable_first_user_create_channel");
            }

            if (src.containsKey("key_h265_switch")) {
                mSettingJson.put("sdk.prefer.h265", src.getBoolean("key_h265_switch"));
                src.removeParameters("key_h265_switch");
            }

            if (src.containsKey("key_nevc_switch")) {
                mSettingJson.put("sdk.prefer.nevc", src.getBoolean("key_nevc_switch"));
                src.removeParameters("key_nevc_switch");
            }

            if (src.containsKey("key_data_encrypt_mode")) {
                mSettingJson.put("sdk.enable.encrypt.media", src.getBoolean("key_data_encrypt_mode"));
                src.removeParameters("key_data_encrypt_mode");
            }

            // The server URI and address keys are stored as strings under engine key names.
            if (src.containsKey("key_media_server_uri")) {
                mSettingJson.put("sdk.set.tune.server", src.getString("key_media_server_uri"));
                src.removeParameters("key_media_server_uri");
            }

            if (src.containsKey("key_quic_server_uri")) {
                mSettingJson.put("sdk.set.signal.proxy.server", src.getString("key_quic_server_uri"));
                src.removeParameters("key_quic_server_uri");
            }

            if (src.containsKey("key_dispatcher_forwarded_ip")) {
                mSettingJson.put("sdk.set.forward.server", src.getString("key_dispatcher_forwarded_ip"));
                src.removeParameters("key_dispatcher_forwarded_ip");
            }

            if (src.containsKey("key_audio_aec_enable")) {
                mSettingJson.put("sdk.enable.aec", src.getBoolean("key_audio_aec_enable"));
                src.removeParameters("key_audio_aec_enable");
            }

            if (src.containsKey("key_audio_agc_enable")) {
                mSettingJson.put("sdk.enable.agc", src.getBoolean("key_audio_agc_enable"));
                src.removeParameters("key_audio_agc_enable");
            }

            if (src.containsKey("key_audio_ns_enable")) {
                mSettingJson.put("sdk.enable.ns", src.getBoolean("key_audio_ns_enable"));
                src.removeParameters("key_audio_ns_enable");
            }

            if (src.containsKey("key_audio_external_audio_mix")) {
                mSettingJson.put("sdk.enable.audio.mix", src.getBoolean("key_audio_external_audio_mix"));
                src.removeParameters("key_audio_external_audio_mix");
            }

            if (src.containsKey("key_audio_ai_ns_enable")) {
                mSettingJson.put("sdk.enable.audio.ains", src.getBoolean("key_audio_ai_ns_enable"));
                src.removeParameters("key_audio_ai_ns_enable");
            }

            if (src.containsKey("key_vp8_mode")) {
                mSettingJson.put("sdk.set.vp8.mode", src.getInteger("key_vp8_mode"));
                src.removeParameters("key_vp8_mode");
            }

            if (src.containsKey("sdk.audience.keep.audio.recording")) {
                mSettingJson.put("sdk.audience.keep.audio.recording", src.getBoolean("sdk.audience.keep.audio.recording"));
                src.removeParameters("sdk.audience.keep.audio.recording");
            }

            if (src.containsKey("sdk.audio.codec.bitrate")) {
                mSettingJson.put("sdk.audio.codec.bitrate", src.getInteger("sdk.audio.codec.bitrate"));
                src.removeParameters("sdk.audio.codec.bitrate");
            }

            if (src.containsKey("sdk.cdn.gop")) {
                mSettingJson.put("sdk.cdn.gop", src.getInteger("sdk.cdn.gop"));
                src.removeParameters("sdk.cdn.gop");
            }

            if (src.containsKey("key_audiomix_enable_without_mic")) {
                boolean isEnable = src.getBoolean("key_audiomix_enable_without_mic");
                mSettingJson.put("sdk.enable.audio.mixing.pub.standalone", isEnable);
                src.removeParameters("key_audiomix_enable_without_mic");
            }

            if (src.containsKey("sdk.join.max.time.out")) {
                mSettingJson.put("sdk.join.max.time.out", src.getInteger("sdk.join.max.time.out"));
                src.removeParameters("sdk.join.max.time.out");
            }

            if (src.containsKey("key_disable_sdk_audio_route")) {
                boolean disable = src.getBoolean("key_disable_sdk_audio_route");
                mSettingJson.put("sdk.audio.disable.route", disable);
                src.removeParameters("key_disable_sdk_audio_route");
            }

            if (src.containsKey("sdk.disable.getChannelInfo")) {
                boolean disable = src.getBoolean("sdk.disable.getChannelInfo");
                // These getChannelInfo keys go to mPrivateSettingJson under names mapped by
                // LiteHelper.getLitePrivateParamKey, the same mapping getParameter uses for reads.
                mPrivateSettingJson.put(LiteHelper.getLitePrivateParamKey("sdk.disable.getChannelInfo"), disable);
                src.removeParameters("sdk.disable.getChannelInfo");
            }

            if (src.containsKey("sdk.getChannelInfo.custom.data")) {
                String params = src.getString("sdk.getChannelInfo.custom.data");
                mPrivateSettingJson.put(LiteHelper.getLitePrivateParamKey("sdk.getChannelInfo.custom.data"), params);
                src.removeParameters("sdk.getChannelInfo.custom.data");
            }


            if (src.containsKey("sdk.getChannelInfo.response")) {
                String paramJsonStr = src.getString("sdk.getChannelInfo.response");
                mPrivateSettingJson.put(LiteHelper.getLitePrivateParamKey("sdk.getChannelInfo.response"), paramJsonStr);
                src.removeParameters("sdk.getChannelInfo.response");
            }

            if (src.containsKey("sdk.private.api.request.asr.caption")) {
                // The caption request is stored under its own name and, unlike the other keys, is
                // removed when a call does not carry it, so only the latest call decides whether
                // it is sent.
                mPrivateSettingJson.put("sdk.private.api.request.asr.caption", src.getString("sdk.private.api.request.asr.caption"));
                src.removeParameters("sdk.private.api.request.asr.caption");
            } else {
                mPrivateSettingJson.remove("sdk.private.api.request.asr.caption");
            }

            // The remaining keys go to parseConfigEngineParameters. The prefixed ones come back as
            // a pass-through string, sent now only when the main channel exists, since init
            // replays mConfigEngineParam otherwise; every other leftover key is written into
            // mSettingJson under its own name.
            String engineParameters = parseConfigEngineParameters(src);
            if (!TextUtils.isEmpty(engineParameters) && mMainChannel != null) {
                LiteEngineCenter.setPassThroughParameters(engineParameters);
            }
        } catch (Exception e) {
            Logging.e(TAG, Objects.toString(e.getMessage(), e.toString()));
        }

        // After init the whole accumulated mSettingJson is resent, not just this call's keys, and
        // the private settings are executed when non-empty.
        if (mMainChannel != null) {
            LiteEngineCenter.setParameters(mSettingJson.toString());
            if (mPrivateSettingJson != null && mPrivateSettingJson.length() > 0) {
                mMainChannel.getLiteEngine().executePrivateApi(mPrivateSettingJson.toString());
            }
        }
    }

    /**
     * Null format gives 30003 after the init check; the format is converted by LiteHelper.
     */
    @Override
    public int setPlaybackAudioFrameParameters(NERtcAudioFrameRequestFormat param) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + param)) {
            return 30005;
        }
        if (param == null) {
            Logging.e(TAG, "setPlaybackAudioFrameParameters, invalid params");
            return 30003;
        }
        return mMainChannel.getLiteEngine().setPlaybackAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(param));
    }

    /**
     * Same checks as setPlaybackAudioFrameParameters, sent to the before-mixing engine setter.
     */
    @Override
    public int setPlaybackBeforeMixingAudioFrameParameters(NERtcAudioFrameRequestFormat param) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + param)) {
            return 30005;
        }
        if (param == null) {
            Logging.e(TAG, "setPlaybackAudioFrameParameters, invalid params");
            return 30003;
        }
        return mMainChannel.getLiteEngine().setPlaybackBeforeMixingAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(param));
    }

    @Override
    public int setPlayoutDeviceMute(boolean mute) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setPlayoutDeviceMute(mute);
    }

    @Override
    public int setPreDecodeObserver(final NERtcPreDecodeObserver observer) {
        if (checkUninitialized("setPreDecodeObserver, observer:" + observer)) {
            return 30005;
        }
        // Wrapped in a new NERtcPreDecodeObserverWrapper on each call; null passes through
        // unwrapped.
        return mMainChannel.getLiteEngine().setPreDecodeObserver(observer == null ? null : new NERtcPreDecodeObserverWrapper(observer));
    }

    @Override
    public int setRecordDeviceMute(boolean mute) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setRecordDeviceMute(mute);
    }


    @Override
    public int setRecordingAudioFrameParameters(NERtcAudioFrameRequestFormat param) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + param)) {
            return 30005;
        }
        if (param == null) {
            Logging.e(TAG, "setRecordingAudioFrameParameters, invalid params");
            return 30003;
        }
        // Same checks as the other frame-format setters, applied to captured audio.
        return mMainChannel.getLiteEngine().setRecordingAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(param));
    }

    /**
     * 设置远端视频的外部渲染器
     *
     * @param streamType 视频流类型
     * @param userID     远端用户 ID
     * @param renderer   外部视频渲染器
     * @return 接口执行结果
     */

    @Override
    public int setRemoteExternalVideoRenderer(NERtcVideoStreamType streamType, long userID, NERtcExternalVideoRenderer renderer) {
        if (checkUninitialized("setRemoteExternalVideoRenderer streamType=" + streamType + ", uid=" + userID + ", renderer=" + CommonUtils.getHashCode(renderer))) {
            return 30005;
        }
        // The renderer and uid are forwarded; the log records only the renderer's hash code.
        return mMainChannel.setRemoteExternalVideoRenderer(streamType, userID, renderer);
    }

    /**
     * Silent before init; the uid is forwarded unchecked.
     */
    @Override
    public int setRemoteHighPriorityAudioStream(boolean enable, long uid) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.setRemoteHighPriorityAudioStream(enable, uid);
    }

    /**
     * 设置远端订阅的回退选项
     *
     * @param option 回退选项
     * @return 接口执行结果
     */
    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        if (checkUninitialized("setRemoteSubscribeFallbackOption option: " + option)) {
            return 30005;
        }
        return mMainChannel.setRemoteSubscribeFallbackOption(option);
    }

    @Override
    public int setSpatializerRenderMode(NERtcSpatializerRenderMode renderMode) {
        if (checkUninitialized("SetSpatializerRenderMode mode:" + renderMode)) {
            return 30005;
        }
        // Spatializer settings go through the main channel rather than the engine.
        return mMainChannel.setSpatializerRenderMode(renderMode);
    }

    @Override
    public int setSpatializerRoomProperty(NERtcSpatializerRoomProperty property) {
        if (checkUninitialized("NERtcSpatializerRoomProperty property:" + property)) {
            return 30005;
        }
        return mMainChannel.setSpatializerRoomProperty(property);
    }

    @Override
    public int setSpeakerphoneOn(boolean speakerphone) {
        if (checkUninitialized("setSpeakerphoneOn: " + speakerphone)) {
            return 30005;
        }
        // Writes the engine's loudspeaker mode, which isSpeakerphoneOn reads back.
        return mMainChannel.getLiteEngine().setLoudspeakerMode(speakerphone);
    }

    @Override
    public void setStatsObserver(NERtcStatsObserver statsObserver) {
        if (checkUninitialized("setStatsObserver, observer:" + statsObserver)) {
            return;
        }
        // Void, so an uninitialized call only logs; the observer is held by the main channel.
        mMainChannel.setStatsObserver(statsObserver);
    }

    @Override
    public void setStreamAlignmentProperty(boolean enable) {
        if (checkUninitialized("setStreamAlignmentProperty: " + enable)) {
            return;
        }
        // Void engine call with no return code to pass back.
        mMainChannel.getLiteEngine().setStreamAlignmentProperty(enable);
    }


    @Override
    public void setVideoCallback(final NERtcVideoCallback videoCallback, final boolean textureWithI420) {
        if (checkUninitialized("setVideoCallback, videoCallback:" + videoCallback + ", textureWithI420: " + textureWithI420)) {
            return;
        }
        // The filter is set through a static method of LiteNativeCapturerObserver rather than on a
        // channel. Passing null removes it, while the GL thread and its EGL base stay alive until
        // release.
        if (videoCallback == null) {
            LiteNativeCapturerObserver.setFilter(null);
        } else {
            LiteNativeCapturerObserver.setFilter(new IVideoFrameFilter() {

                // State reused across frames: the NERtcVideoFrame and its byte array are recycled,
                // and filterdFrame carries the result out of the blocking lambda, which cannot
                // assign a local variable.
                NERtcVideoFrame rtcVideoFrame = null;
                VideoFrame filterdFrame = null;

                @Override
                public VideoFrame onVideoFrameFilter(VideoFrame frame) {
                    // The GL thread starts on the first frame, and its handler is stored in
                    // mEglHandler so that postOnGLThread and release can reach it.
                    Handler handler = mEglHandler;
                    if (handler == null) {
                        HandlerThread thread = new HandlerThread("NERtcGLThread");
                        thread.start();
                        handler = new Handler(thread.getLooper());
                        mEglHandler = handler;
                    }

                    if (rtcVideoFrame == null) {
                        rtcVideoFrame = new NERtcVideoFrame();
                    }
                    // Frame metadata is copied before conversion; the timestamp is kept in
                    // nanoseconds, as the source frame reports it.
                    rtcVideoFrame.width = frame.getBuffer().getWidth();
                    rtcVideoFrame.height = frame.getBuffer().getHeight();
                    rtcVideoFrame.rotation = frame.getRotation();
                    rtcVideoFrame.timeStamp = frame.getTimestampNs();

                    // I420 needs width*height bytes of luma plus two quarter-size chroma planes,
                    // rounded up for odd sizes. For example, 640x480 gives 640*480*3/2 = 460800
                    // bytes. The array is reallocated only when it is too small for the current
                    // frame, so a shrinking resolution keeps the larger buffer.
                    int size = YuvHelper.i420Size(rtcVideoFrame.width, rtcVideoFrame.height);
                    if (rtcVideoFrame.data == null || rtcVideoFrame.data.length < size) {
                        rtcVideoFrame.data = new byte[size];
                        mCallbackDirectBuffer = ByteBuffer.allocateDirect(rtcVideoFrame.data.length);
                    }
                    // A null conversion result makes the filter return null and also resets the
                    // cached frame, so the next call allocates a fresh NERtcVideoFrame, byte array
                    // and direct buffer.
                    rtcVideoFrame = VideoFrameUtils.getNeRTCVideoFrame(frame, textureWithI420, rtcVideoFrame, mCallbackDirectBuffer);
                    if (rtcVideoFrame == null) {
                        return null;
                    }
                    // The user callback runs on the GL thread; block until it has produced the filtered frame.
                    ThreadUtils.runOnThreadBlocking(handler, () -> {
                        // The pixel-buffer EGL base shares sdkConfig's context and is created and
                        // made current once, on this thread, so the callback runs with a current
                        // context that shares objects with the capture context.
                        if (mEglBaseVideoCallback == null) {
                            mEglBaseVideoCallback = EglBaseFactory.create(
                                    (EglBase.Context) sdkConfig.eglContext, EglBase.ConfigType.kConfigType_PIXEL_BUFFER);
                            mEglBaseVideoCallback.createDummyPbufferSurface();
                            mEglBaseVideoCallback.makeCurrent();
                        }
                        // A false return from the callback means no filtered frame: filterdFrame
                        // is cleared and the filter returns null.
                        if (!videoCallback.onVideoCallback(rtcVideoFrame)) {
                            filterdFrame = null;
                            return;
                        }
                        // glFinish waits until the callback's GL work completes, while glFlush
                        // only submits it; ContextUtils chooses which one runs before the frame is
                        // handed on.
                        if (ContextUtils.isUseGlFinish()) {
                            GLES20.glFinish();
                        } else {
                            GLES20.glFlush();
                        }
                        // Builds the outgoing frame from the callback's result together with the
                        // original frame.
                        filterdFrame = VideoFrameUtils.getWebRtcVideoFrame(rtcVideoFrame, frame);
                    });
                    return filterdFrame;
                }
            });
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The report records the callback's hashCode or the string null, plus the I420 flag,
            // always with result 0; a JSONException is only printed.
            jsonObject.put("callback", String.valueOf(videoCallback != null ? (Object) videoCallback.hashCode() : "null"));
            jsonObject.put("force_i420", textureWithI420);
            mMainChannel.getLiteEngine().reportApiEvent("setVideoCallback", 0, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setVideoCorrectionConfig(NERtcVideoCorrectionConfiguration config) {
        if (checkUninitialized("setVideoCorrectionConfig: " + config)) {
            return 30005;
        }
        // A null config sends true with a config converted from null, and a non-null config sends
        // false with the converted config; the flag is the only switch between the two cases.
        if (config == null) {
            return mMainChannel.getLiteEngine().setLocalVideoCorrectionConfig(true, LiteHelper.getLiteVideoCorrection(null));
        } else {
            return mMainChannel.getLiteEngine().setLocalVideoCorrectionConfig(false, LiteHelper.getLiteVideoCorrection(config));
        }
    }

    @Override
    public int setVideoEncoderQosObserver(final NERtcVideoEncoderQosObserver videoEncoderQosObserver) {
        if (checkUninitialized("setVideoEncoderQosObserver, observer:" + videoEncoderQosObserver)) {
            return 30005;
        }
        // A non-null observer is wrapped in a new NERtcVideoEncoderQosObserverWrapper; null passes
        // through.
        return mMainChannel.getLiteEngine().setVideoEncoderQosObserver(videoEncoderQosObserver == null ? null : new NERtcVideoEncoderQosObserverWrapper(videoEncoderQosObserver));
    }

    @Override
    public int setVoiceBeautifierPreset(int preset) {
        if (checkUninitialized("setVoiceBeautifierPreset:" + preset)) {
            return 30005;
        }
        // Preset values are interpreted by the engine; nothing is checked here.
        return mMainChannel.getLiteEngine().setVoiceBeautifierPreset(preset);
    }

    @Override
    public int setupLocalSubStreamVideoCanvas(IVideoRender render) {
        if (checkUninitialized("setupLocalSubStreamVideoCanvas: " + render)) {
            return 30005;
        }
        // Canvas set-up methods forward the render target to the main channel unchanged.
        return mMainChannel.setupLocalSubStreamVideoCanvas(render);
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender render) {
        if (checkUninitialized("setupLocalVideoCanvas: " + render)) {
            return 30005;
        }
        return mMainChannel.setupLocalVideoCanvas(render);
    }

    @Override
    public int setupRemoteSubStreamVideoCanvas(IVideoRender render, long uid) {
        if (checkUninitialized("setupRemoteSubStreamVideoCanvas render: " + render + " uid: " + uid)) {
            return 30005;
        }
        // The remote canvases are keyed by uid in the channel call.
        return mMainChannel.setupRemoteSubStreamVideoCanvas(render, uid);
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender render, long uid) {
        if (checkUninitialized("setupRemoteVideoCanvas render: " + render + " uid: " + uid)) {
            return 30005;
        }
        return mMainChannel.setupRemoteVideoCanvas(render, uid);
    }

    @Override
    public int startAudioDump() {
        if (checkUninitialized("startAudioDump")) {
            return 30005;
        }
        // Dump without a type; startAudioDumpWithType takes an int type instead.
        return mMainChannel.getLiteEngine().startAudioDump();
    }

    @Override
    public int startAudioDumpWithType(int type) {
        if (checkUninitialized("startAudioDumpWithType: " + type)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startAudioDumpWithType(type);
    }

    @Override
    public int startAudioMixing(NERtcCreateAudioMixingOption option) {
        if (checkUninitialized("startAudioMixing, path:" + option.path)) {
            return 30005;
        }
        // The mixing option is converted by LiteHelper before the engine sees it.
        return mMainChannel.getLiteEngine().startAudioMixing(LiteHelper.getLiteAudioMixingOption(option));
    }

    /**
     * 开始录音。
     *
     * @param audioFilePath 录音文件存储路径
     * @param sampleRate    采样率
     * @param quality       编码质量
     * @return 接口执行结果
     */
    @Override
    public int startAudioRecording(String audioFilePath, int sampleRate, int quality) {
        if (checkUninitialized("startAudioRecording filePath: " + audioFilePath + " ,sampleRate: " + sampleRate + " ,quality: " + quality)) {
            return 30005;
        }
        // Only a negative sampleRate is rejected; quality and the file path are not checked here.
        if (sampleRate < 0) {
            Logging.e(TAG, "startAudioRecording invalid param with sampleRate:" + sampleRate + ", quality:" + quality);
            return 30003;
        }
        return mMainChannel.getLiteEngine().startAudioRecording(audioFilePath, sampleRate, quality);
    }

    @Override
    public int startAudioRecordingWithConfig(NERtcAudioRecordingConfiguration configuration) {
        // A null configuration is rejected before the init check. Unset enums default to 0:
        // recordPosition is sent as its ordinal and recordCycleTime as getValue, so a null
        // recordCycleTime sends 0.
        if (configuration == null) {
            Logging.e(TAG, "startAudioRecordingWithConfig invalid param");
            return 30003;
        }
        if (checkUninitialized("startAudioRecordingWithConfig")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startAudioRecordingWithConfig(
                configuration.recordFilePath,
                configuration.recordSampleRate,
                configuration.recordQuality,
                configuration.recordPosition == null ? 0 : configuration.recordPosition.ordinal(),
                configuration.recordCycleTime == null ? 0 : configuration.recordCycleTime.getValue()
        );
    }

    @Override
    public int startBeauty() {
        if (checkUninitialized("startBeauty")) {
            return 30005;
        }
        // error stays 30005 when model.dat or the beauty directory is missing, becomes 30006 on an
        // IOException and 0 when both exist; only 0 leads on to initBeauty.
        int error = 30005;
        // path is the beauty root from BeautyFileUtil; model.dat and the beauty folder are looked
        // up inside it. The model files are copied on every call, before the version check.
        String path = BeautyFileUtil.getFilePath(ContextUtils.getContext(), "");
        BeautyFileUtil.copyModelFiles(ContextUtils.getContext());
        String assetsVersionPath = BeautyFileUtil.getFilePath(ContextUtils.getContext(), "assetsVersion");
        File assets = new File(assetsVersionPath);
        try {
            // copyBeauty decides whether copyAllFiles recopies the beauty assets. It becomes false
            // only when the assetsVersion file exists and its first line, trimmed and compared
            // ignoring case, equals 5.6.33.
            boolean copyBeauty = true;
            if (assets.exists()) {
                BufferedReader assetsReader = new BufferedReader(new FileReader(assets));
                String readAssetsVersion;
                // Each reader and writer is closed in a finally block, so an IOException during
                // the read or write still closes the file before the outer catch maps it to 30006.
                try {
                    readAssetsVersion = assetsReader.readLine();
                } finally {
                    assetsReader.close();
                }
                // 比较两个版本号是否一致，一致就不重新拷贝 beauty 资源
                if (readAssetsVersion != null && readAssetsVersion.trim().equalsIgnoreCase("5.6.33")) {
                    copyBeauty = false;
                }
            } else {
                // A missing marker is written with 5.6.33 while copyBeauty stays true, so that
                // call copies the assets and a later call that finds the matching marker skips the
                // copy. A marker with any other first line leaves copyBeauty true.
                BufferedWriter assetsWrite = new BufferedWriter(new FileWriter(assets));
                try {
                    assetsWrite.write("5.6.33");
                } finally {
                    assetsWrite.close();
                }
            }
            BeautyFileUtil.copyAllFiles(ContextUtils.getContext(), "beauty", copyBeauty);
            File file = new File(path, "model.dat");
            File templatePath = new File(path, "beauty");
            if (!file.exists()) {
                Logging.w(TAG, "startBeauty model.dat not prepared");
            } else if (!templatePath.exists()) {
                Logging.w(TAG, "startBeauty beauty template not prepared");
            } else {
                error = 0;
            }
        } catch (IOException e) {
            Logging.w(TAG, "startBeauty " + e.toString());
            error = 30006;
        }

        // A preparation failure is reported as an API event and returned without initBeauty. On
        // success the result is whatever initBeauty returns.
        if (error != 0) {
            mMainChannel.getLiteEngine().reportApiEvent("startBeauty", error, null);
        } else {
            error = mMainChannel.getLiteEngine().initBeauty(path);
            if (error != 0) {
                Logging.w(TAG, "startBeauty initBeauty failed, return " + error);
            }
        }
        return error;
    }


    @Override
    public int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        if (checkUninitialized("startChannelMediaRelay config: " + configuration)) {
            return 30005;
        }
        // The relay configuration is forwarded to the channel as given.
        return mMainChannel.startChannelMediaRelay(configuration);
    }

    @Override
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        if (checkUninitialized("startLastmileProbeTest: " + config)) {
            return 30005;
        }
        // The probe config goes to the channel; results are delivered outside this method.
        return mMainChannel.startLastmileProbeTest(config);
    }

    @Override
    public int startPushStreaming(NERtcPushStreamingConfig config) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        // A null config gives 30003 after the init check. The token, channel name and uid from
        // streamingRoomInfo are packed by LiteHelper.getLiteJoinParameter with null options.
        if (config == null) {
            Logging.e(TAG, "startPushStreaming invalid param with config is null");
            return 30003;
        }
        return mMainChannel.getLiteEngine().startPushStreaming(config.streamingUrl, LiteHelper.getLiteJoinParameter(config.streamingRoomInfo.token,
                config.streamingRoomInfo.channelName, config.streamingRoomInfo.uid, null));
    }

    @Override
    public int startScreenCapture(NERtcScreenConfig screenConfig, Intent intentData, MediaProjection.Callback callback) {
        // A null intent is rejected before the init check, so it gets 30003 even before init;
        // screenConfig is not checked here.
        if (intentData == null) {
            Logging.e(TAG, "startScreenCapture error invalid param! intent is null");
            return 30003;
        }
        if (checkUninitialized("startScreenCapture screenConfig:" + screenConfig + " , intent: " + intentData + " , callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.startScreenCapture(screenConfig, intentData, callback);
    }


    /**
     * 开启视频预览。
     *
     * @return 接口执行结果
     */
    @Override
    public int startVideoPreview() {
        return startVideoPreview(null);
    }

    /**
     * 停止所有音频特效播放。
     *
     * @return 接口执行结果
     */
    @Override
    public int stopAllEffects() {
        if (checkUninitialized("stopAllEffects")) {
            return 30005;
        }
        // Stops every effect in one engine call, whatever their IDs.
        return mMainChannel.getLiteEngine().stopAllEffects();
    }

    /**
     * 停止保存音频流。
     *
     * @return 接口执行结果
     */
    @Override
    public int stopAudioDump() {
        if (checkUninitialized("stopAudioDump")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopAudioDump();
    }

    /**
     * 停止播放音乐文件及混音。
     *
     * @return 接口执行结果
     */
    @Override
    public int stopAudioMixing() {
        if (checkUninitialized("stopAudioMixing")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopAudioMixing();
    }

    /**
     * 停止录音。
     *
     * @return 接口执行结果
     */
    @Override
    public int stopAudioRecording() {
        if (checkUninitialized("stopAudioRecording")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopAudioRecording();
    }

    @Override
    public void stopBeauty() {
        if (checkUninitialized("stopBeauty")) {
            return;
        }
        // Void counterpart of startBeauty; the engine's destroy call returns nothing to the
        // caller.
        mMainChannel.getLiteEngine().destroyBeauty();
    }

    @Override
    public int stopChannelMediaRelay() {
        if (checkUninitialized("stopChannelMediaRelay")) {
            return 30005;
        }
        // Delegates to the channel that started the relay.
        return mMainChannel.stopChannelMediaRelay();
    }

    /**
     * 停止播放指定音频特效。
     *
     * @param effectId 特效ID
     * @return 接口执行结果
     */
    @Override
    public int stopEffect(int effectId) {
        if (checkUninitialized("stopEffect:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopEffect(effectId);
    }

    @Override
    public int stopLastmileProbeTest() {
        if (checkUninitialized("stopLastmileProbeTest")) {
            return 30005;
        }
        return mMainChannel.stopLastmileProbeTest();
    }

    @Override
    public int stopPushStreaming() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        // Silent before init, as is startPushStreaming.
        return mMainChannel.getLiteEngine().stopPushStreaming();
    }

    @Override
    public void stopScreenCapture() {
        if (checkUninitialized("stopScreenCapture")) {
            return;
        }
        // Void, so an uninitialized call only logs.
        mMainChannel.stopScreenCapture();
    }

    /**
     * 关闭视频预览。
     *
     * @return 接口执行结果
     */
    @Override
    public int stopVideoPreview() {
        return stopVideoPreview(null);
    }


    @Override
    public int subscribeAllRemoteAudioStreams(boolean subscribe) {
        if (checkUninitialized("subscribeAllRemoteAudioStreams subscribe: " + subscribe)) {
            return 30005;
        }
        // Applies to every remote audio stream in the main channel.
        return mMainChannel.subscribeAllRemoteAudioStreams(subscribe);
    }


    @Override
    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        if (checkUninitialized("subscribeRemoteAudioStream uid: " + uid + " ,subscribe: " + subscribe)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteAudioStream(uid, subscribe);
    }

    @Override
    public int subscribeRemoteData(boolean subscribe, long userId) {
        if (checkUninitialized("subscribeRemoteData subscribe: " + subscribe + " , userID: " + userId)) {
            return 30005;
        }
        // Note the argument order: subscribe comes before userId, unlike the audio and video
        // subscribe calls.
        return mMainChannel.subscribeRemoteData(subscribe, userId);
    }

    @Override
    public int subscribeRemoteSubStreamAudio(long uid, boolean subscribed) {
        if (checkUninitialized("subscribeRemoteSubStreamAudio uid: " + uid + " ,subscribe: " + subscribed)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteSubStreamAudio(uid, subscribed);
    }

    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribed) {
        if (checkUninitialized("subscribeRemoteSubStreamVideo, uid: " + uid + " subscribe: " + subscribed)) {
            return 30005;
        }
        // Substream video is keyed by uid alone, without a stream type.
        return mMainChannel.subscribeRemoteSubStreamVideo(uid, subscribed);
    }


    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        if (checkUninitialized("subscribeRemoteVideoStream uid: " + uid + " type: " + streamType + " subscribe: " + subscribe)) {
            return 30005;
        }
        // The stream type chooses the remote video layer to subscribe to.
        return mMainChannel.subscribeRemoteVideoStream(uid, streamType, subscribe);
    }


    @Override
    public int switchCamera() {
        if (checkUninitialized("switchCamera")) {
            return 30005;
        }
        // Delegated to the channel, which tracks the current camera read by getCurrentCamera.
        return mMainChannel.switchCamera();
    }

    @Override
    public int switchCameraWithPosition(int cameraPosition) {
        if (checkUninitialized("switchCameraWithPosition, pos: " + cameraPosition)) {
            return 30005;
        }
        return mMainChannel.switchCameraWithPosition(cameraPosition);
    }


    @Override
    public int switchChannel(String token, String channelName) {
        if (checkUninitialized("switchChannel token: " + token + " ,channelName: " + channelName)) {
            return 30005;
        }
        // Switches through the lite engine rather than the channel, and unlike joinChannel it does
        // not call setChannelName.
        return mMainChannel.getLiteEngine().switchChannel(LiteHelper.getLiteSwitchParameter(token, channelName, null));
    }

    @Override
    public int switchChannel(String token, String channelName, NERtcJoinChannelOptions channelOptions) {
        if (checkUninitialized("switchChannel token: " + token + " ,channelName: " + channelName + ", channelOptions:" + channelOptions)) {
            return 30005;
        }
        // Same as the two-argument form, with the options passed into the switch parameter.
        return mMainChannel.getLiteEngine().switchChannel(LiteHelper.getLiteSwitchParameter(token, channelName, channelOptions));
    }

    @Override
    public int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (checkUninitialized("takeLocalSnapshot streamType: " + streamType + " ,callback: " + callback)) {
            return 30005;
        }
        // The snapshot result is delivered through the callback; the return value only covers the
        // request.
        return mMainChannel.takeLocalSnapshot(streamType, callback);
    }

    @Override
    public int takeRemoteSnapshot(long uid, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (checkUninitialized("takeRemoteSnapshot uid: " + uid + " ,streamType: " + streamType + " ,callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.takeRemoteSnapshot(uid, streamType, callback);
    }

    @Override
    public int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        if (checkUninitialized("updateChannelMediaRelay config: " + configuration)) {
            return 30005;
        }
        // Updates the relay started by startChannelMediaRelay.
        return mMainChannel.updateChannelMediaRelay(configuration);
    }

    @Override
    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo info, UpdateLiveTaskCallback callback) {
        if (checkUninitialized("updateLiveStreamTask taskInfo:" + info + " ，callback: " + callback)) {
            return 30005;
        }
        // The task info and callback are forwarded; the result arrives through the callback.
        return mMainChannel.updateLiveStreamTask(info, callback);
    }

    @Override
    public int updatePermissionKey(String key) {
        // The key is left out of the log message, unlike the arguments of most other methods.
        if (checkUninitialized("updatePermissionKey")) {
            return 30005;
        }
        return mMainChannel.updatePermissionKey(key);
    }

    @Override
    public int updateSelfPosition(NERtcPositionInfo info) {
        if (checkUninitialized("updateSelfPosition info:" + info)) {
            return 30005;
        }
        // Position info is forwarded to the channel without a null check.
        return mMainChannel.updateSelfPosition(info);
    }

    @Override
    public void uploadSdkInfo() {
        // Void, so an uninitialized call only logs.
        if (checkUninitialized("uploadSdkInfo")) {
            return;
        }
        mMainChannel.getLiteEngine().uploadSdkInfo();
    }

    /**
     * 开启或关闭本地视频。
     *
     * @param streamType 视频流的类型
     * @param enable     true：开启；false：关闭
     * @return 接口执行结果
     */
    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        if (checkUninitialized("enableLocalVideo: " + enable + ",streamType: " + streamType)) {
            return 30005;
        }
        // Shared target of the single-argument overload, which passes a null stream type.
        return mMainChannel.enableLocalVideo(streamType, enable);
    }

    /**
     * 停止/恢复发送本地视频流。
     *
     * @param streamType 要停止/恢复发送的视频流类型。
     * @param mute       true：停止发送指定的视频流；false：继续发送指定的视频流。
     * @return 接口执行结果
     */
    @Override
    public int muteLocalVideoStream(NERtcVideoStreamType streamType, boolean mute) {
        if (checkUninitialized("muteLocalVideoStream:" + mute + ", streamType: " + streamType)) {
            return 30005;
        }
        // The channel takes mute first and the stream type second, the reverse of this method's
        // parameters.
        return mMainChannel.muteLocalVideoStream(mute, streamType);
    }

    @Override
    public boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame) {
        // Returns false both for invalid input and before init. The frame and its format are
        // checked before the lock is taken, and the engine call runs under mEngineLock.
        if (frame == null || frame.format == null) {
            Logging.i(TAG, "pushExternalVideoFrame frame or format is null");
            return false;
        }
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return false;
            }
            return mMainChannel.pushExternalVideoFrame(streamType, frame);
        }
    }


    /**
     * 开启指定视频流的预览。
     *
     * @param streamType 视频流的类型
     * @return 接口执行结果
     */
    @Override
    public int startVideoPreview(NERtcVideoStreamType streamType) {
        if (checkUninitialized("startVideoPreview streamType: " + streamType)) {
            return 30005;
        }
        // The stream type is converted by LiteHelper, including the null that startVideoPreview()
        // passes.
        return mMainChannel.getLiteEngine().startPreview(LiteHelper.getLiteMediaStreamType(streamType));
    }

    /**
     * 停止视频预览
     * 该方法设置是否停止预览指定视频流。
     *
     * @param streamType 视频流的类型
     * @return 接口执行结果
     */
    @Override
    public int stopVideoPreview(NERtcVideoStreamType streamType) {
        if (checkUninitialized("stopVideoPreview streamType: " + streamType)) {
            return 30005;
        }
        // Mirror of startVideoPreview, with the same conversion of the stream type.
        return mMainChannel.getLiteEngine().stopPreview(LiteHelper.getLiteMediaStreamType(streamType));
    }


    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad) {
        if (checkUninitialized("enableAudioVolumeIndication, enable:" + enable + ", interval:" + interval + ", enableVad: " + enableVad)) {
            return 30005;
        }
        // Shared target of the two-argument overload, which passes enableVad as false.
        return mMainChannel.enableAudioVolumeIndication(enable, interval, enableVad);
    }

    /**
     * 发送 SEI。
     *
     * @param seiContent 媒体补充增强信息内容
     * @return 接口执行结果
     */
    @Override
    public int sendSEIMsg(String seiContent) {
        if (checkUninitialized("sendSEIMsg:" + seiContent)) {
            return 30005;
        }
        // Stream-type-less form; the channel chooses the default stream.
        return mMainChannel.sendSEIMsg(seiContent);
    }

    @Override
    public int setAudioProfile(int audioProfile) {
        // this. is needed because the parameter shadows the field. Only the profile is recorded,
        // so init applies it only if a scenario was also recorded; after init the engine's
        // profile-only setter is used.
        this.audioProfile = audioProfile;
        if (checkUninitialized("setAudioProfile profile: " + audioProfile)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().setAudioProfile(audioProfile);
    }

    /**
     * Returns the live main channel, or null before init and after release; no locking is applied.
     */
    public RtcChannelImpl getMainChannel() {
        return mMainChannel;
    }

    /**
     * Splits the leftover keys: those starting with engine., lava. or e. go into a new JSON that
     * is returned and kept in mConfigEngineParam, and every other key goes into mSettingJson
     * unchanged. For example, engine.x=1 and foo=2 return {"engine.x":1} and add foo to
     * mSettingJson. It writes to mSettingJson, so it must run after setParameters has created that
     * object.
     */
    private String parseConfigEngineParameters(RtcParameters parameters) {
        if (parameters != null) {
            Set<String> keys = parameters.keys();
            if (keys.isEmpty()) {
                return null;
            }

            JSONObject configEngineSettingJson = new JSONObject();
            for (String key : keys) {
                try {
                    if (key.startsWith("engine.") ||
                            key.startsWith("lava.") ||
                            key.startsWith("e.")) {
                        configEngineSettingJson.put(key, parameters.getObject(key));
                    } else {
                        mSettingJson.put(key, parameters.getObject(key));
                    }
                } catch (Exception e) {
                    Logging.e(TAG, "parseConfigEngineParameters:" + e.getMessage());
                }
            }
            if (configEngineSettingJson.length() > 0) {
                String paramStr = configEngineSettingJson.toString();
                mConfigEngineParam = paramStr;
                return paramStr;
            }
        }
        // Returns null when no prefixed key is present, leaving mConfigEngineParam unchanged.
        return null;
    }

    /**
     * streamType 0 selects main-stream and 1 substream audio, as the two public wrappers pass. A
     * null frame or payloadType is rejected before the lock, and the frame fields go to the engine
     * one by one under mEngineLock.
     */
    private int pushExternalAudioEncodedFrameInternal(int streamType, NERtcAudioEncodedFrame frame) {
        if (frame == null || frame.payloadType == null) {
            Logging.i(TAG, "pushExternalAudioEncodedFrame frame or payloadType is null");
            return 30003;
        }
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            return mMainChannel.getLiteEngine().pushExternalAudioEncodedFrame(streamType,
                    frame.data,
                    frame.timeStampUs,
                    frame.sampleRate,
                    frame.channels,
                    frame.samplesPerChannel,
                    frame.encodedLen,
                    frame.encodedTimestamp,
                    frame.payloadType == null ? 111 : frame.payloadType.intValue,
                    frame.rmsLevel
            );
        }
    }

    /**
     * Logs the SDK version info first, then the app and device info.
     */
    private void printCommonInfo() {
        printNERTCInfo();
        printDeviceInfo();
    }

    /**
     * Any exception here collapses into one Host: {Unknown} log line, so device logging cannot
     * make init fail. Memory is bytes over 1024^3, so 4294967296 prints as 4.00GB; the CPU value
     * is kHz over 1000000, so 2400000 prints as 2.40.
     */
    private void printDeviceInfo() {
        try {
            Context context = ContextUtils.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String packageName = info.packageName;
            String versionName = info.versionName;
            int verCode = info.versionCode;
            int targetSDKVersionCode = info.applicationInfo.targetSdkVersion;
            String[] abis;
            // SUPPORTED_ABIS is used on Lollipop or higher; earlier versions get the single
            // CPU_ABI wrapped in an array.
            if (Compatibility.runningOnLollipopOrHigher()) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI};
            }
            StringBuilder abiBuilder = new StringBuilder();
            abiBuilder.append("SUPPORTED_ABIS:");
            if (abis != null) {
                abiBuilder.append(Arrays.toString(abis));
            }

            double memoryGB = AndroidDeviceInfo.getTotalMemory(context) * 1.0 / (1024 * 1024 * 1024);
            double cpuMaxKHZ = AndroidDeviceInfo.getCPUMaxFreqKHz() * 1.0 / 1000000;
            Logging.i(TAG, "App: {packageName:[" + packageName +
                    "], version:" + versionName +
                    ", build:" + verCode +
                    ", targetSdkVer:" + targetSDKVersionCode +
                    ", pid:" + android.os.Process.myPid() +
                    ", uid:" + android.os.Process.myUid() +
                    "}");
            Logging.i(TAG, "Device: {MANUFACTURER:" + Build.MANUFACTURER +
                    ", HARDWARE:" + Build.HARDWARE +
                    ", CPU:" + AndroidDeviceInfo.getDeviceCpuName() +
                    ", MODEL:" + Build.MODEL +
                    ", BOARD:" + Build.BOARD +
                    ", SDK_INT:" + Build.VERSION.SDK_INT +
                    ", " + abiBuilder.toString() +
                    ", DISPLAY:" + Build.DISPLAY +
                    ", CPUName: " + AndroidDeviceInfo.getDeviceCpuName() +
                    ", Memory:" + String.format(Locale.CHINA, "%.2f", memoryGB) +
                    "GB,GHZ:" + String.format(Locale.CHINA, "%.2f", cpuMaxKHZ) +
                    "}");
        } catch (Exception e) {
            Logging.e(TAG, "Host: {Unknown}");
        }
    }

    private void printNERTCInfo() {
        final NERtcVersion version = NERtc.version();
        // Version info is logged at warn level, while the device info uses info level.
        Logging.w(TAG, "nertc: {ver:" + version.versionName + "." + version.versionCode +
                ", rev:" + version.buildRevision +
                ", branch:" + version.buildBranch +
                ", date:" + version.buildDate +
                ", host:" + version.buildHost +
                ", type:" + version.buildType +
                ", env:" + version.serverEnv +
                "}");
        Logging.i(TAG, "submodules: {lava:" + version.engineRevision + "}");
    }

    /**
     * No-op when the GL thread was never started. The EGL release is posted to the GL thread
     * because that EGL base was made current there, and it is queued before LooperUtils.quitSafely
     * is called. The fields are cleared at once on the calling thread, without waiting for the
     * posted work.
     */
    private void releaseEglHandler() {
        if (mEglHandler == null) {
            return;
        }
        Logging.i(TAG, "release egl handler start");
        mEglHandler.post(() -> {
            if (mEglBaseVideoCallback != null) {
                mEglBaseVideoCallback.release();
                mEglBaseVideoCallback = null;
            }
            Logging.i(TAG, "release egl handler end");
        });
        LooperUtils.quitSafely(mEglHandler);
        mCallbackDirectBuffer = null;
        mEglHandler = null;
    }

    /**
     * Formats an object as SimpleName##hashCode, for example MyCallback##12345, or the string
     * null. An anonymous class has an empty simple name, which gives ##12345.
     */
    public static String hashCodeStr(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.getClass().getSimpleName() + "##" + obj.hashCode();
    }

}
