/*
 * Implements the SDK entry point over a native engine: it holds the engine, the main channel, a
 * channel manager and a plugin manager, and forwards engine events to the app callback returned by
 * getCallbackEx(). Engine events for mixing tasks, timestamps, device changes and watermark state
 * are first matched against local task and channel state, and some are dropped during last-mile
 * probe testing. External audio and video frames are checked against their channel's state before
 * reaching the engine, and engine result codes pass through engineCodeToRtcCode. Errors are posted
 * to the UI handler, and the EGL context is created lazily and released through
 * releaseEglHandlerInternal.
 */
package com.netease.lava.nertc.impl;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoCapturer;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCEngineConfig;
import com.netease.lava.audio.AudioDeviceCompatibility;
import com.netease.lava.base.util.FileUtil;
import com.netease.lava.base.util.LooperUtils;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.reporter.stats.AppStatusChange;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcVersion;
import com.netease.lava.nertc.sdk.audio.NERtcAudioEncodedFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkImageConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkTextConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkTimestampConfig;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.video.wateramrk.RTCVideoWatermarkConfig;
import com.netease.lava.video.wateramrk.RTCVideoWatermarkImageConfig;
import com.netease.lava.video.wateramrk.RTCVideoWatermarkTextConfig;
import com.netease.lava.video.wateramrk.RTCVideoWatermarkTimestampConfig;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase14;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.YuvConverter;
import com.netease.lava.webrtc.a_2;
import java.util.Iterator;
import java.util.Set;

/**
 * NERtc 接口实现
 */
public class NERtcImpl extends NERtcEx implements NetworkMonitor.NetworkObserver, ILavaRTCEngineSink,
        CameraVideoCapturer.AreaFocusCallback, ILavaRTCAudioDeviceObserver {

    /**
     * Native engine used by every engine call here; each method that uses it checks it for null
     * first and returns early or reports an error code.
     */
    private ILavaRtcEngine mRtcEngine;
    private RtcChannelImpl mMainChannel;
    /**
     * Parameters whose keys and values printParams logs.
     */
    private RtcParameters mRtcParameters;

    private Handler mUIHandler;
    private Handler mEglHandler;
    /**
     * Created on first use by createEglBaseIfNeeded and set back to null by
     * releaseEglHandlerInternal, so the next call builds a new one.
     */
    private EglBase mEglBase;

    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);

    /**
     * Background music task; handleAudioMixTaskStateChanged and notifyTimestampUpdate compare its
     * taskId with the id the engine reports.
     */
    private RtcAudioTask mAudioMixingTask;

    /**
     * Sound effect tasks. Lookups here scan the values for a matching taskId rather than using the
     * long key, and report the task's externalId to the app.
     */
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();
    /**
     * Guards mExternalCapturer while pushExternalVideoEncodedFrameInternal reads a slot and writes
     * to it.
     */
    private final Object mExternalLock = new Object();
    /**
     * Two slots indexed by NERtcVideoStreamType.ordinal(); a null slot makes an encoded video push
     * fail.
     */
    private IVideoCapturer[] mExternalCapturer = new IVideoCapturer[]{null,null};
    private YuvConverter yuvConverter;
    /**
     * Starts at -1, which matches neither 1 nor 3, so isWiredHead is false and no Bluetooth
     * reconnect happens until a device code is stored.
     */
    private int currentAudioDevice = -1;
    /**
     * Last applied audio processing params; while it is null, the next applyAudioProcessingParam
     * call applies both the Bluetooth and the audio mode settings.
     */
    private RTCAudioProcessingParam mCompatAPMParams = null;

    /**
     * @return true if joined the main channel. Otherwise, false.
     */
    private boolean isInChannel() {
        // A missing main channel is logged under the "inChannel" tag and counts as not joined.
        if (mainChannelIsNull("inChannel")) {
            return false;
        }

        // Being joined is not enough: the engine must also exist, so callers can use mRtcEngine
        // safely after a true result.
        return mMainChannel.isInChannel() && mRtcEngine != null;
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private int joinChannelInternal(String token, String uid, long cid,
            NERtcJoinChannelOptions information) {
        // With no main channel the join fails with 30005 before any channel state is touched.
        if (mainChannelIsNull("joinChannel")) {
            return 30005;
        }

        // The uid and cid must be set on the channel before joinChannel, which runs with that
        // identity.
        mMainChannel.init(uid, cid);
        int res = mMainChannel.joinChannel(token, information);
        // The permission check runs only after a successful join (result 0); a failed join returns
        // its code unchanged.
        if (res == 0) {
            checkPermissionInternal(GlobalRef.applicationContext);
        }
        return res;
    }

    private void runInitLava(Context context, RTCEngineConfig configNew) {
        initLava(context, configNew);
    }

    private boolean isWiredHead() {
        // Device codes 1 and 3 count here; restorePhoneInternal uses this to skip resetting the
        // speakerphone.
        return currentAudioDevice == 1
                || currentAudioDevice == 3;
    }

    private void reportForegroundChanged(boolean isForeground) {
        // The foreground change goes to the plugins as an AppStatusChange event before it is
        // logged.
        mPluginManager.reportEvent(new AppStatusChange(isForeground));
        Trace.i("NERtcImpl", "onForegroundChanged: " + isForeground);
    }

    private void notifyAudioRecording(int statusCode, String filePath) {
        NERtcCallbackEx callback = getCallbackEx();
        if (callback != null) {
            callback.onAudioRecording(statusCode, filePath);
        }
    }

    private void notifyAudioDeviceStateChange(int deviceType, int deviceState) {
        NERtcCallbackEx callback = getCallbackEx();
        if (callback != null) {
            // Device events are held back while last-mile probe testing runs, so a probe does not
            // look like a real device change to the app; they are only logged.
            if (!isLastmileProbeTesting()) {
                callback.onAudioDeviceStateChange(deviceType, deviceState);
            } else {
                Trace.i("NERtcImpl", "ignore onAudioDeviceStateChange when last-mile probe testing");
            }
        }
    }

    private void notifyVideoDeviceStageChange(int stage) {
        NERtcCallbackEx callback = getCallbackEx();
        if (callback != null) {
            if (!isLastmileProbeTesting()) {
                callback.onVideoDeviceStageChange(stage);
            } else {
                Trace.i("NERtcImpl", "ignore onVideoDeviceStageChange when last-mile probe testing");
            }
        }
    }

    /**
     * 本地视频 水印状态回调
     */
    private void notifyLocalVideoWatermarkState(int streamType, int state) {
        NERtcCallbackEx callback = getCallbackEx();
        if (callback == null) {
            return;
        }
        // Stream type 0 maps to the main stream and any other value to the sub stream, e.g. 1 maps
        // to kNERtcVideoStreamTypeSub.
        callback.onLocalVideoWatermarkState(
                streamType == 0 ? NERtcVideoStreamType.kNERtcVideoStreamTypeMain
                        : NERtcVideoStreamType.kNERtcVideoStreamTypeSub, state);
    }

    private void notifyTimestampUpdate(long taskId, long timestamp) {
        // The background music task is checked first; an id that matches neither it nor any effect
        // task is ignored.
        if (mAudioMixingTask != null && mAudioMixingTask.taskId == taskId) {
            NERtcCallbackEx callback = getCallbackEx();
            if (callback != null) {
                callback.onAudioMixingTimestampUpdate(timestamp);
            }
        } else {
            NERtcCallbackEx callback = getCallbackEx();
            if (callback != null) {
                RtcAudioTask task = null;

                // Linear scan over the effect tasks comparing taskId, because the engine reports
                // task ids rather than the array's keys.
                for (int i = 0; i < mAudioEffectTasks.size(); i++) {
                    if (taskId == mAudioEffectTasks.get(mAudioEffectTasks.keyAt(i)).taskId) {
                        task = mAudioEffectTasks.get(mAudioEffectTasks.keyAt(i));
                        break;
                    }
                }

                if (task != null) {
                    callback.onAudioEffectTimestampUpdate(task.externalId, timestamp);
                }
            }
        }
    }

    private void handleAudioMixTaskStateChanged(long taskId, int error) {
        // The engine's id is matched against the background music task first, then against each
        // effect task.
        RtcAudioTask task = (mAudioMixingTask != null && taskId == mAudioMixingTask.taskId)
                ? mAudioMixingTask
                : null;

        if (task == null) {
            for (int i = 0, size = mAudioEffectTasks.size(); i < size; i++) {
                RtcAudioTask tmp = mAudioEffectTasks.valueAt(i);
                if (tmp.taskId == taskId) {
                    task = tmp;
                    break;
                }
            }
        }

        // Computed before the null check below; when no task matches, the method returns before
        // this flag is used.
        final boolean isAudioMixing = task == mAudioMixingTask; // 当前是背景音乐
        final RtcAudioTask tmpTask = task;
        if (tmpTask == null) {
            Trace.e("NERtcImpl", "onAudioMixTaskStateChanged not found taskId: " + taskId + " error: " + error);
            return;
        }
        // The play position resets whether the task finished or failed, so a restarted loop starts
        // its timestamps from zero.
        tmpTask.currentTimestampMs = 0;

        boolean notifyCallback = false;
        NERtcCallbackEx callback = getCallbackEx();
        boolean hasCallback = callback != null;
        if (error == 0) { // 播放完成
            // Example: loopCount 3 becomes 2 after the first pass and 1 after the second, and the
            // task restarts each time; after the third pass it is 0, so the task stops unless
            // looped is set.
            tmpTask.loopCount--;
            if (tmpTask.loopCount > 0 || tmpTask.looped) { // 当前任务还需要循环
                // 重新创建任务
                if (mRtcEngine != null) {
                    // The finished task is removed before it is recreated under the same taskId
                    // and added again.
                    mRtcEngine.removeMixTask(tmpTask.taskId);

                    // The path is rebuilt from originPath for each pass, because the native side
                    // needs a new file reference to reopen the content.
                    tmpTask.path = FileUtil.getContentFileFDForNative(
                            GlobalRef.applicationContext, tmpTask.originPath);
                    createAudioMixingTask(tmpTask,"onAudioMixTaskStateChanged createAudioMixingTask : ");
                    mRtcEngine.addMixTask(tmpTask.taskId);
                    // Re-applies the mute state of audio channels 0 and 1 after the task is
                    // re-added, so a restarted loop follows their current mute settings.
                    RtcChannelImpl channel = mChannelManager.getAudioChannel(0);
                    if (channel != null) {
                        channel.tryMuteAudioInternal(0);
                    }
                    channel = mChannelManager.getAudioChannel(1);
                    if (channel != null) {
                        channel.tryMuteAudioInternal(1);
                    }
                    Trace.i("NERtcImpl", "onAudioMixTaskStateChanged taskId: " + taskId
                            + " , isAudioMixing: " + isAudioMixing + " , loopCount: " + tmpTask.loopCount
                            + " , looped: " + tmpTask.looped);
                }
            } else {
                // Reached only after the last loop; the mixer is stopped and the app is told about
                // the finish.
                stopAudioForMixerInternal();
                notifyCallback = hasCallback;
            }
        } else { // 播放出错
            Trace.e("NERtcImpl", "onAudioMixTaskStateChanged taskId: " + taskId + " error: " + error);
            // On error no restart is tried; the app is told with the error code.
            notifyCallback = hasCallback;
        }

        if (notifyCallback) {
            // Background music reports the error code (0 on normal end); an effect task reports
            // only its externalId, on finish or failure alike.
            if (isAudioMixing) {
                callback.onAudioMixingStateChanged(error);
            } else {
                callback.onAudioEffectFinished(tmpTask.externalId);
            }
        }
    }

    private void applyAudioProcessingParam(RTCAudioProcessingParam params) {
        if (mRtcEngine == null) {
            return;
        }
        // A nonzero Bluetooth profile result means HFP is used.
        Trace.i("NERtcImpl",
                "onAudioProcessingParamUpdate : use HFP : " + (params.getBluetoothProfileResult() != 0));

        // 更新蓝牙配置
        if (mCompatAPMParams == null
                || mCompatAPMParams.getBluetoothProfileResult() != params.getBluetoothProfileResult()) {
            // Bluetooth SCO is switched only when the profile result changed from the cached
            // params, or on the first call.
            boolean useHFP = params.getBluetoothProfileResult() != 0;
            mRtcEngine.setAudioBlueToothSCO(useHFP);
        }

        // 更新音频模式
        if (mCompatAPMParams == null || mCompatAPMParams.getAudioMode() != params.getAudioMode()) {
            // The audio mode is pushed to the engine only when it differs from the cached value.
            mRtcEngine.setAudioMode(params.getAudioMode());
        }

        // 更新 AudioDeviceCompatibility
        AudioDeviceCompatibility.updateCompat(
                params.getAudioSource(), params.getAudioStreamType(), params.getAudioMode());

        // Cached so the next call can compare each setting and skip engine calls that would not
        // change anything.
        mCompatAPMParams = params;
    }

    private void restorePhoneInternal(int state) {
        // Runs only with a live engine and a non-idle main channel; otherwise it logs a warning
        // and does nothing.
        if (mRtcEngine == null || mMainChannel.isIdle()) {
            Trace.w("NERtcImpl", "PhoneState Listener , status warring");
            return;
        }
        // reset speaker Phone on
        if (GlobalRef.isSpeakerphoneOn && !isWiredHead()) {
            Trace.i("NERtcImpl", "PhoneState Listener , reset setSpeakerphone On ");
            // Turning the speakerphone off and then on again re-applies the speaker setting after
            // a call, unless device 1 or 3 is the active one.
            mRtcEngine.setSpeakerphoneOn(false);
            mRtcEngine.setSpeakerphoneOn(true);
        }
        RtcChannelImpl recording = mChannelManager.getAudioChannel(0);
        // reset recording
        if (recording != null && recording.isAudioStarted(0)) {
            // Local audio restarts only for CALL_STATE_OFFHOOK and only if channel 0 had audio
            // started; the current publish state is passed so it is kept.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                Trace.i("NERtcImpl", "PhoneState Listener , call off, start audioDevice");
                recording.startLocalAudioInternal(
                        0,
                        recording.isAudioPublished(0),
                        "PhoneState#CALL_STATE_OFFHOOK");

                // The restart may reset the mute state, so the channel's mute setting is applied
                // again after it.
                recording.tryMuteAudioInternal(0);
            }
        }

        // The Bluetooth reconnect depends only on device code 3, not on the call state.
        if (currentAudioDevice == 3) {
            Trace.i("NERtcImpl", "PhoneState Listener , call off, try restart bluetooth");
            mRtcEngine.reconnectBlueTooth();
        }
    }

    private void onError(int error, boolean fatal) {
        // Only fatal errors are recorded as a function event, with the code as a string; every
        // error is still sent to the app.
        if (fatal) {
            FunctionEvent.commit(FunctionEvent.FUNCTION_ON_ERROR, true, String.valueOf(error),
                    mPluginManager);
        }
        // The callback is looked up inside the runnable, so a callback cleared before the post
        // runs receives nothing.
        postOnUI(() -> {
            NERtcCallbackEx callback = getCallbackEx();
            if (callback != null) {
                callback.onError(error);
            }
        });
    }

    private int lavaVolumeToSdkVolume(int volume) {
        // Maps the engine's 0..255 volume to the SDK's 0..100 with integer division, e.g. 255
        // gives 100 and 128 gives 12800 / 255 = 50.
        return volume * 100 / 255;
    }

    /**
     * Checks mMainChannel for null and logs funName when it is missing, so callers can return
     * early.
     */
    private boolean mainChannelIsNull(String funName) {
        boolean isNull = mMainChannel == null;
        if (isNull) {
            Trace.e("NERtcImpl", funName + ", main channel is null");
        }
        return isNull;
    }

    private void releaseEglHandlerInternal() {
        if (mEglBase != null) {
            // The EGL context is released before the handler is passed to LooperUtils.quitSafely.
            mEglBase.release();
            mEglBase = null;
        }
        LooperUtils.quitSafely(mEglHandler);
        Trace.i("NERtcImpl", "release egl handler end");

    }

    private RTCVideoWatermarkConfig makeRTCVideoWatermarkConfig(
            NERtcVideoWatermarkConfig nertcConfig) {

        // A null or invalid config gives null rather than an empty config.
        if (nertcConfig == null || !nertcConfig.isValid()) {
            return null;
        }

        RTCVideoWatermarkConfig RTCConfig = new RTCVideoWatermarkConfig();
        // The type is passed as its enum ordinal, and only the sub-config for that type is filled
        // in below; the other two stay unset.
        RTCConfig.watermarkType = nertcConfig.watermarkType.ordinal();

        if (nertcConfig.watermarkType
                == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeImage) {
            NERtcVideoWatermarkImageConfig currentparam = nertcConfig.imageWatermark;
            // Arguments are positional; the image, text and timestamp constructors each take their
            // fields in a different order, so the order must match each constructor.
            RTCVideoWatermarkImageConfig imageConfig =
                    new RTCVideoWatermarkImageConfig(
                            currentparam.wmAlpha,
                            currentparam.wmWidth,
                            currentparam.wmHeight,
                            currentparam.offsetX,
                            currentparam.offsetY,
                            currentparam.imagePaths,
                            currentparam.fps,
                            currentparam.loop);
            RTCConfig.imageWatermark = imageConfig;
        }

        if (nertcConfig.watermarkType
                == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeText) {
            NERtcVideoWatermarkTextConfig currentparam = nertcConfig.textWatermark;
            RTCVideoWatermarkTextConfig textConfig =
                    new RTCVideoWatermarkTextConfig(
                            currentparam.content,
                            currentparam.fontPath,
                            currentparam.fontColor,
                            currentparam.fontSize,
                            currentparam.wmAlpha,
                            currentparam.wmWidth,
                            currentparam.wmColor,
                            currentparam.wmHeight,
                            currentparam.offsetX,
                            currentparam.offsetY);
            RTCConfig.textWatermark = textConfig;
        }

        if (nertcConfig.watermarkType
                == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeTimestamp) {
            NERtcVideoWatermarkTimestampConfig currentparam = nertcConfig.timestampWatermark;
            RTCVideoWatermarkTimestampConfig timestampConfig =
                    new RTCVideoWatermarkTimestampConfig(
                            currentparam.fontPath,
                            currentparam.fontColor,
                            currentparam.fontSize,
                            currentparam.wmColor,
                            currentparam.wmAlpha,
                            currentparam.wmWidth,
                            currentparam.wmHeight,
                            currentparam.offsetX,
                            currentparam.offsetY);
            RTCConfig.timestampWatermark = timestampConfig;
        }
        return RTCConfig;
    }


    private void createEglBaseIfNeeded(EGLContext sharedContext) {
        // Built only once; later calls ignore sharedContext until mEglBase is released and set
        // back to null.
        if (mEglBase == null) {
            EglBase14.Context eglCtx = new EglBase14.Context(sharedContext);
            mEglBase = a_2.c(eglCtx, EglBase.CONFIG_PIXEL_BUFFER);
            // A dummy pbuffer surface lets the context be made current without a window; it
            // becomes current on the calling thread.
            mEglBase.createDummyPbufferSurface();
            mEglBase.makeCurrent();
        }
    }

    private void releaseExternalCapturerInternal() {
        if (yuvConverter != null) {
            yuvConverter.release();
            yuvConverter = null;
        }
    }

    private void postOnMiscThreadDelay(Runnable r, long delay) {
        // On the room thread the runnable runs at once and the delay is skipped; from any other
        // thread it is posted to the misc thread after the delay.
        if (SharedThread.getRoom().getHandler().getLooper().getThread() == Thread.currentThread()) {
            r.run();
        } else {
            SharedThread.getMisc().getHandler().postDelayed(r, delay);
        }
    }

    private void postOnUI(Runnable r) {
        // With no UI handler the runnable is dropped without notice.
        if (mUIHandler != null) {
            mUIHandler.post(r);
        }
    }

    private void postOnUI(Runnable r, int delayMills) {
        if (mUIHandler != null) {
            // Same as postOnUI but delayed by delayMills; with no handler the runnable is dropped.
            mUIHandler.postDelayed(r, delayMills);
        }
    }

    /**
     * 打印当前版本信息 和 sdk 信息
     */
    private void printNERTCInfo() {
        NERtcVersion version = NERtc.version();
        Trace.w(
                "NERtcImpl",
                "nertc: {"
                        + "ver:" + version.versionName + "." + version.versionCode
                        + ", rev:" + version.buildRevision
                        + ", branch:" + version.buildBranch
                        + ", date:" + version.buildDate
                        + ", host:" + version.buildHost
                        + ", type:" + version.buildType
                        + ", env:" + version.serverEnv
                        + "}");
        Trace.i("NERtcImpl", "submodules: {" + "lava:" + version.engineRevision + "}");
    }

    private void printParams() {
        if (mRtcParameters != null) {
            Set<String> keys = mRtcParameters.keys();
            // With no parameters set, nothing is logged.
            if (keys.isEmpty()) {
                return;
            }
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Keys are upper-cased only in the log line; the lookup uses the key as stored.
                Trace.i("NERtcImpl", "set parameter: [" + key.toUpperCase() + ", " + mRtcParameters.getObject(key) + "]");
            }
        }
    }

    private int pushExternalAudioEncodedFrameInternal(
            NERtcAudioEncodedFrame frame,
            int type) {

        // type picks the audio channel and is also passed to the engine to choose its stream.
        RtcChannelImpl channel = mChannelManager.getAudioChannel(type);
        // Channel state is checked before the frame, so a null frame sent while audio is stopped
        // or muted returns 30005, not 30003.
        if (mRtcEngine == null || channel == null || !channel.isAudioStarted(type) || channel.isAudioMute(type)) {
            return 30005;
        }

        if (frame == null || frame.invalid()) {
            return 30003;
        }

        return engineCodeToRtcCode(mRtcEngine.pushEncodedExternalAudioFrame(frame.data,
                frame.timeStampUs, frame.sampleRate, frame.channels, frame.samplesPerChannel,
                frame.encodedLen, frame.encodedTimestamp, frame.payloadType.intValue, type));
    }

    private int pushExternalAudioFrameInternal(
            NERtcAudioExternalFrame frame,
            int type) {

        RtcChannelImpl channel = mChannelManager.getAudioChannel(type);
        // Here a null frame also returns 30005; this path has no separate code for a bad frame.
        if (mRtcEngine == null || frame == null || channel == null
                || !channel.isAudioStarted(type) || channel.isAudioMute(type)) {
            return 30005;
        }

        return engineCodeToRtcCode(mRtcEngine.pushExternalAudioFrame(frame.audioData, frame.samplesPerChannel,
                frame.sampleRate, frame.numberOfChannels, frame.syncTimestamp, type));
    }

    private int pushExternalVideoEncodedFrameInternal(
            NERtcVideoStreamType streamType,
            NERtcVideoEncodedFrame frame) {

        int code;
        // The lock keeps the capturer slot from changing between the null check and putEncodeData.
        synchronized (mExternalLock) {
            RtcChannelImpl channel = mChannelManager.getVideoChannel(streamType);
            // Fails with -5 when there is no engine, no external capturer for this stream, no
            // video channel, or when the channel is previewing or rejoining; -3 means the frame
            // itself is bad.
            if (mRtcEngine == null
                    || mExternalCapturer[streamType.ordinal()] == null
                    || channel == null
                    || channel.mUserSelf.isVideoPreview
                    || channel.isReJoining()) {
                code = -5;
            } else {
                if (frame == null || frame.invalid()) {
                    code = -3;
                } else {
                    code =
                            mExternalCapturer[streamType.ordinal()].putEncodeData(frame.codecType.intValue,
                                    frame.frameType.intValue, frame.width, frame.height,
                                    frame.nalLengths, frame.nalData, frame.timestampUs);
                }
            }
        }

        // Unlike the audio paths, the video path returns engine-style codes, which are converted
        // into SDK codes here.
        return engineCodeToRtcCode(code);
    }
}
