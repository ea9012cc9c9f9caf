/*
 * Exposes the public RTC API by either forwarding each call to the main channel object or calling
 * the underlying ILavaRtcEngine directly, then reporting the call, its result code and selected
 * parameters to the plugin manager. Engine-bound methods return 30005 while mRtcEngine is null,
 * and channel-bound methods return 30005 when mainChannelIsNull finds no main channel. Several
 * methods share instance state: the record-mute flag, the NTP-updater flag, the single active
 * audio mixing task, and a lazily created GL thread with its EGL context that the video frame
 * filter uses.
 */
package com.netease.lava.nertc.impl;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoFrameFilter;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioFrameRequestFormat;
import com.netease.lava.api.model.RTCVideoCorrectionConfiguration;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.FileUtil;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioAdapter;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcVideoCorrectionConfiguration;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.watermark.NERtcCanvasWatermarkConfig;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.a_2;
import java.io.File;
import java.util.HashMap;

public class NERtcImpl extends NERtcEx
        implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver,
        NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {
    /**
     * The one mixing task that is active; startAudioMixing removes any earlier task from the
     * engine first, and stores a new task only after addMixTask returns 0.
     */
    private RtcAudioTask mAudioMixingTask;
    /**
     * Parent directory for the "nertc_audio.dump" file that both dump-start methods build with new
     * File.
     */
    private String mDumpPath;
    private RtcChannelImpl mMainChannel;
    /**
     * Set by both dump-start methods even when the engine is null and nothing was started.
     */
    private boolean mCalledAudioDump = false;
    /**
     * Holds the last mute status the engine accepted; it changes only when the raw engine code is
     * 0.
     */
    private boolean mRecordMute = false;
    private ILavaRtcEngine mRtcEngine;
    /**
     * Receives every reportApiEvent call; its label is "main" followed by this object's string
     * form.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    /**
     * When true, startAudioMixing rejects with 30403 before it checks whether the engine exists.
     */
    private boolean mIsAudioBanned = false;
    /**
     * Gates setVideoCorrectionConfig: while false, that method logs a state error and leaves rc at
     * 30005.
     */
    private boolean mEnableVideoCorrection;
    /**
     * Fallback volumes for startAudioMixing when the option gives a negative value; both start at
     * 100.
     */
    private int audioMixSendVolume = 100;
    private int audioMixPlayVolume = 100;
    /**
     * Compared with the requested value so that setStreamAlignmentProperty starts or stops NTP
     * updating only on a real change.
     */
    private boolean enableNtpUpdater = false;
    /**
     * Chooses glFinish over glFlush after the video callback has drawn a frame.
     */
    private boolean useGlFinish = false;
    /**
     * Created once, on the GL thread, the first time a filtered frame arrives, and reused for
     * later frames.
     */
    private EglBase mEglBase;
    private Handler mEglHandler;

    @Override
    public int setPreDecodeObserver(NERtcPreDecodeObserver NERtcPreDecodeObserver) {
        if (mainChannelIsNull("setPreDecodeObserver")) {
            return 30005;
        }
        // The channel's code is returned unchanged, with no code translation or plugin report
        // here.
        return mMainChannel.setPreDecodeObserver(NERtcPreDecodeObserver);
    }

    @Override
    public int setRecordDeviceMute(boolean status) {

        Trace.i("NERtcImpl", "setRecordDeviceMute: " + status);
        int rc = 30005;
        if (mRtcEngine != null) {
            rc = mRtcEngine.setRecordDeviceMute(status);
            // The mute flag is checked against the raw engine code, so it must be stored before
            // the code is translated.
            if (rc == 0) {
                mRecordMute = status;
            }
            rc = engineCodeToRtcCode(rc);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", status);
        mPluginManager.reportApiEvent("setRecordDeviceMute", rc, params);
        return rc;
    }

    @Override
    public int setRecordingAudioFrameParameters(NERtcAudioFrameRequestFormat nertcAudioFrameRequestFormat) {

        Trace.i("NERtcImpl", "setRecordingAudioFrameParameters: " + nertcAudioFrameRequestFormat);
        int rc = 30005;

        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "setRecordingAudioFrameParameters failed sdk uninitialized");
        } else {
            // A null format is not rejected: it becomes a request with the reset flag set, which
            // is sent to the engine.
            if (null == nertcAudioFrameRequestFormat) {
                RTCAudioFrameRequestFormat format = new RTCAudioFrameRequestFormat();
                format.setReset(true);
                rc = mRtcEngine.setRecordingAudioFrameParameters(format);
            } else {
                rc = mRtcEngine.setRecordingAudioFrameParameters(NERtcLavaAudioAdapter.wrapReqFormat(nertcAudioFrameRequestFormat));
            }
            rc = engineCodeToRtcCode(rc);
        }

        // For a null format the report carries null parameters rather than an empty map.
        HashMap<String, Object> params = null;
        if (nertcAudioFrameRequestFormat != null) {
            params = new HashMap<>();
            params.put("channels", nertcAudioFrameRequestFormat.getChannels());
            params.put("sampleRate", nertcAudioFrameRequestFormat.getSampleRate());
        }
        mPluginManager.reportApiEvent("setRecordingAudioFrameParameters", rc, params);
        return rc;
    }

    @Override
    public int setRemoteCanvasWatermarkConfigs(long uid, NERtcVideoStreamType nertcVideoStreamType, NERtcCanvasWatermarkConfig watermarkConfig) {
        if (mainChannelIsNull("setRemoteCanvasWatermarkConfigs")) {
            return 30005;
        }
        return mMainChannel.setRemoteCanvasWatermarkConfigs(uid, nertcVideoStreamType, watermarkConfig);
    }

    @Override
    public int setRemoteHighPriorityAudioStream(boolean enabled, long uid) {
        if (mainChannelIsNull("setRemoteHighPriorityAudioStream")) {
            return 30005;
        }
        return mMainChannel.setRemoteHighPriorityAudioStream(enabled, uid);
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        if (mainChannelIsNull("setRemoteSubscribeFallbackOption")) {
            return 30005;
        }
        return mMainChannel.setRemoteSubscribeFallbackOption(option);
    }

    @Override
    public int setSpeakerphoneOn(boolean on) {
        Trace.i("NERtcImpl", "setSpeakerphoneOn: " + on);
        int rc = 30005;
        if (mRtcEngine != null) {
            // The global speakerphone flag is updated before the engine call and is not rolled
            // back if the engine returns an error.
            GlobalRef.isSpeakerphoneOn = on;
            rc = engineCodeToRtcCode(mRtcEngine.setSpeakerphoneOn(on));
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", on);
        mPluginManager.reportApiEvent("setSpeakerphoneOn", rc, params);
        return rc;
    }

    @Override
    public void setStatsObserver(NERtcStatsObserver nertcStatsObserver) {
        Trace.i("NERtcImpl", "setStatsObserver: " + nertcStatsObserver);
        // Without a main channel the observer is dropped silently, and nothing is reported.
        if (mMainChannel != null) {
            mMainChannel.setStatsObserver(nertcStatsObserver);
        }
    }

    @Override
    public void setStreamAlignmentProperty(boolean enable) {
        Trace.i("NERtcImpl", "setStreamAlignmentProperty " + enable);
        // ret is only 0 or 30005; the engine is never called directly, and NTP updating goes
        // through the start/stop helpers.
        int ret = 0;
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "setStreamAlignmentProperty sdk uninitialized");
            ret = 30005;
        } else {
            if (enable == enableNtpUpdater) {
                Trace.w("NERtcImpl", "setStreamAlignmentProperty enable status not change");
            } else {
                if (enable) {
                    startUpdateNtp();
                } else {
                    stopUpdateNtp();
                }
            }
        }
        // The flag is stored even when the engine is null, so a later call with the same value is
        // logged as unchanged and starts nothing.
        enableNtpUpdater = enable;

        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        mPluginManager.reportApiEvent("setStreamAlignmentProperty", ret, params);
    }

    @Override
    public void setVideoCallback(final NERtcVideoCallback videoCallback, final boolean textureWithI420) {
        Trace.i("NERtcImpl", "setVideoCallback: " + videoCallback);
        int rc = 30005;
        if (mRtcEngine != null) {
            // A null callback clears the engine's frame filter; both branches report 0 when the
            // engine exists.
            if (videoCallback == null) {
                rc = 0;
                mRtcEngine.setVideoFrameFilter(null);
            } else {
                rc = 0;
                // The filter keeps one NERtcVideoFrame and one result reference across calls, so
                // buffers are reused from frame to frame.
                final IVideoFrameFilter iVideoFrameFilter = new IVideoFrameFilter() {
                    NERtcVideoFrame rtcVideoFrame = null;
                    VideoFrame filterdFrame = null;

                    @Override
                    public VideoFrame onVideoFrameFilter(VideoFrame frame) {
                        // The GL thread is started on the first frame only; later frames post to
                        // the same handler.
                        if (mEglHandler == null) {
                            HandlerThread thread = new HandlerThread("NERtcGLThread");
                            thread.start();
                            mEglHandler = new Handler(thread.getLooper());
                        }
                        if (rtcVideoFrame == null) {
                            rtcVideoFrame = new NERtcVideoFrame();
                        }
                        rtcVideoFrame.width = frame.getBuffer().getWidth();
                        rtcVideoFrame.height = frame.getBuffer().getHeight();
                        rtcVideoFrame.rotation = frame.getRotation();
                        rtcVideoFrame.timeStamp = frame.getTimestampNs();
                        // The size is that of an I420 frame, e.g. 640x480 gives 640*480*3/2 =
                        // 460800 bytes; the array is reallocated only when it is too small, so it
                        // never shrinks.
                        int len = rtcVideoFrame.width * rtcVideoFrame.height * 3 / 2;
                        if (rtcVideoFrame.data == null || rtcVideoFrame.data.length < len) {
                            rtcVideoFrame.data = new byte[len];
                        }
                        // The helper returns the frame to use; a null result makes the filter
                        // return null for this frame and skip the callback.
                        rtcVideoFrame = VideoFrameUtils.getNeRTCVideoFrame(frame, textureWithI420, rtcVideoFrame);
                        if (rtcVideoFrame == null) {
                            return null;
                        }
                        // The callback runs on a dedicated GL thread with a shared EGL context
                        ThreadUtils.runOnThreadBlocking(mEglHandler, () -> {
                            // The EGL context is created from the engine's shared context on the
                            // GL thread, with a dummy pbuffer surface so it can be made current
                            // without a window.
                            if (mEglBase == null) {
                                mEglBase = a_2.c(mRtcEngine.getEglSharedContext(), EglBase.CONFIG_PIXEL_BUFFER);
                                mEglBase.createDummyPbufferSurface();
                                mEglBase.makeCurrent();
                            }
                            // A false return from the user callback makes the filter hand back
                            // null instead of a converted frame.
                            if (!videoCallback.onVideoCallback(rtcVideoFrame)) {
                                filterdFrame = null;
                            } else {
                                // The GL commands the callback issued are submitted before the
                                // frame is wrapped for use elsewhere; glFinish also waits for them
                                // to complete, while glFlush only submits them.
                                if (useGlFinish) {
                                    GLES20.glFinish();
                                } else {
                                    GLES20.glFlush();
                                }
                                filterdFrame = VideoFrameUtils.getWebRtcVideoFrame(rtcVideoFrame, frame);
                            }
                        });
                        // The value read here is the one the posted task set, which relies on
                        // runOnThreadBlocking finishing the task before it returns.
                        return filterdFrame;
                    }
                };
                mRtcEngine.setVideoFrameFilter(iVideoFrameFilter);
            }
        }
        HashMap<String, Object> params = new HashMap<>();

        // The report holds the callback's hash string, not the object, and a null callback is
        // reported in the same way.
        params.put("callback", NERtcImpl.hashCodeStr(videoCallback));
        mPluginManager.reportApiEvent("setVideoCallback", rc, params);
    }

    @Override
    public int setVideoCorrectionConfig(NERtcVideoCorrectionConfiguration config) {
        Trace.i("NERtcImpl", "setVideoCorrectionConfig: " + config);
        RTCVideoCorrectionConfiguration configuration = new RTCVideoCorrectionConfiguration();
        int rc = 30005;
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "setVideoCorrectionConfig failed sdk uninitialized !");
        } else {
            if (!mEnableVideoCorrection) {
                Trace.e("NERtcImpl", "setVideoCorrectionConfig failed sdk state error !");
            } else {
                if (null == config) {
                    Trace.e("NERtcImpl", "setVideoCorrectionConfig failed, config is null");
                    // A null config sends an "unavailable" configuration, which turns correction
                    // off in the engine.
                    configuration.setAvailable(false);
                    rc = mRtcEngine.setVideoCorrectionConfig(configuration);
                } else {
                    // Each corner coordinate must lie in [0, 1]; e.g. a topRight.x of 1.2 yields
                    // 30003 and the engine is not called.
                    boolean invalidParameters = (config.topLeft.x < 0 || config.topLeft.x > 1) ||
                            (config.topLeft.y < 0 || config.topLeft.y > 1 || Float.isNaN(config.topLeft.y)) ||
                            (config.topRight.x < 0 || config.topRight.x > 1 || Float.isNaN(config.topRight.x)) ||
                            (config.topRight.y < 0 || config.topRight.y > 1 || Float.isNaN(config.topRight.y)) ||
                            (config.bottomRight.x < 0 || config.bottomRight.x > 1 || Float.isNaN(config.bottomRight.x)) ||
                            (config.bottomRight.y < 0 || config.bottomRight.y > 1 || Float.isNaN(config.bottomRight.y)) ||
                            (config.bottomLeft.x < 0 || config.bottomLeft.x > 1 || Float.isNaN(config.bottomLeft.x)) ||
                            (config.bottomLeft.y < 0 || config.bottomLeft.y > 1 || Float.isNaN(config.bottomLeft.y));
                    if (invalidParameters) {
                        Trace.e("NERtcImpl", "setVideoCorrectionConfig: invalid parameters");
                        rc = 30003;
                    } else {
                        // mEnableVideoCorrection is true on this path, so the configuration is
                        // always marked available here.
                        configuration.setAvailable(mEnableVideoCorrection);
                        configuration.setTopLeftX(config.topLeft.x);
                        configuration.setTopLeftY(config.topLeft.y);
                        configuration.setTopRightX(config.topRight.x);
                        configuration.setTopRightY(config.topRight.y);
                        configuration.setBottomRightX(config.bottomRight.x);
                        configuration.setBottomRightY(config.bottomRight.y);
                        configuration.setBottomLeftX(config.bottomLeft.x);
                        configuration.setBottomLeftY(config.bottomLeft.y);
                        // Canvas sizes are cut to int, so 720.9 becomes 720.
                        configuration.setCanvasWidth((int) config.canvasWidth);
                        configuration.setCanvasHeight((int) config.canvasHeight);
                        configuration.setEnableMirror(config.enableMirror);
                        rc = mRtcEngine.setVideoCorrectionConfig(configuration);
                    }
                }
            }
        }
        rc = engineCodeToRtcCode(rc);

        HashMap<String, Object> params = new HashMap<>();
        // A null config is reported as the string "{}".
        params.put("config", null == config ? "{}" : config);
        mPluginManager.reportApiEvent("setVideoCorrectionConfig", rc, params);
        return rc;
    }

    @Override
    public int setVideoEncoderQosObserver(NERtcVideoEncoderQosObserver observer) {
        if (mainChannelIsNull("setPreDecodeObserver")) {
            return 30005;
        }
        // Returns the channel's code unchanged; there is no plugin report here.
        return mMainChannel.setVideoEncoderQosObserver(observer);
    }

    @Override
    public int setVoiceBeautifierPreset(int preset) {
        Trace.i("NERtcImpl", "setVoiceBeautifierPreset:" + preset);
        int rc = 30005;
        if (mRtcEngine != null) {
            // Preset values are passed through without range checks; the engine's code is
            // translated.
            rc = engineCodeToRtcCode(mRtcEngine.setVoiceBeautifierPreset(preset));
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("preset", preset);
        mPluginManager.reportApiEvent("setVoiceBeautifierPreset", rc, params);
        return rc;
    }

    @Override
    public int setupLocalSubStreamVideoCanvas(IVideoRender videoCanvas) {
        if (mainChannelIsNull("setupLocalSubStreamVideoCanvas")) {
            return 30005;
        }
        // The four canvas methods differ only in the channel method they call and in passing the
        // uid for remote streams.
        return mMainChannel.setupLocalSubStreamVideoCanvas(videoCanvas);
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender videoCanvas) {
        if (mainChannelIsNull("setupLocalVideoCanvas")) {
            return 30005;
        }
        return mMainChannel.setupLocalVideoCanvas(videoCanvas);
    }

    @Override
    public int setupRemoteSubStreamVideoCanvas(IVideoRender videoCanvas, long uid) {
        if (mainChannelIsNull("setupRemoteSubStreamVideoCanvas")) {
            return 30005;
        }
        return mMainChannel.setupRemoteSubStreamVideoCanvas(videoCanvas, uid);
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender videoCanvas, long uid) {
        if (mainChannelIsNull("setupRemoteVideoCanvas")) {
            return 30005;
        }
        return mMainChannel.setupRemoteVideoCanvas(videoCanvas, uid);
    }

    @Override
    public int startAudioDump() {
        Trace.i("NERtcImpl", "startAudioDump");
        int rc = 30005;
        if (mRtcEngine != null) {
            // The dump goes to mDumpPath/nertc_audio.dump with 0L and 0 as the last two arguments;
            // startAudioDumpWithType passes its type in place of that 0.
            rc = engineCodeToRtcCode(mRtcEngine.startAudioDump(new File(mDumpPath, "nertc_audio.dump").getAbsolutePath(), 0L, 0));
        }
        mCalledAudioDump = true;
        mPluginManager.reportApiEvent("startAudioDump", rc);
        return rc;
    }

    @Override
    public int startAudioDumpWithType(int type) {
        Trace.i("NERtcImpl", "startAudioDumpWithType");
        int rc = 30005;
        if (mRtcEngine != null) {
            rc = engineCodeToRtcCode(mRtcEngine.startAudioDump(new File(mDumpPath, "nertc_audio.dump").getAbsolutePath(), 0L, type));
        }
        mCalledAudioDump = true;
        mPluginManager.reportApiEvent("startAudioDumpWithType", rc);
        return rc;
    }

    @Override
    public int startAudioMixing(NERtcCreateAudioMixingOption option) {
        Trace.i("NERtcImpl", "startAudioMixing: " + option);
        // The earlier task is removed even when the new option later proves invalid, so a rejected
        // call still stops the running mix.
        if (mAudioMixingTask != null && mRtcEngine != null) {
            mRtcEngine.removeMixTask(mAudioMixingTask.taskId);
            mAudioMixingTask = null;
        }
        int rc = 30005;
        HashMap<String, Object> params = null;
        if (option == null || TextUtils.isEmpty(option.path)) {
            Trace.e("NERtcImpl", "startAudioMixing illegal argument !");
            rc = 30003;
        } else if (mIsAudioBanned) {
            Trace.w("NERtcImpl", "startAudioMixing audio is banned");
            rc = 30403;
        } else {
            if (mRtcEngine == null) {
                Trace.e("NERtcImpl", "startAudioMixing failed sdk uninitialized !");
            } else {
                if (mAudioMixingTask == null) {
                    RtcAudioTask task = new RtcAudioTask();
                    task.type = 0;
                    task.originPath = option.path;
                    // The native side gets the path converted by FileUtil, while originPath keeps
                    // the caller's string.
                    task.path = FileUtil.getContentFileFDForNative(GlobalRef.applicationContext, option.path);
                    task.settingLoopCount = option.loopCount;
                    task.loopCount = option.loopCount;
                    // A loop count of 0 or less marks the task as looped; e.g. 0 or -1 gives
                    // looped = true, and 3 gives false.
                    task.looped = option.loopCount <= 0;
                    task.playbackEnabled = option.playbackEnabled;
                    // A negative volume falls back to the stored default, e.g. -1 becomes 100
                    // while the defaults are unchanged.
                    task.playbackVolume = option.playbackVolume < 0 ? audioMixPlayVolume : option.playbackVolume;
                    task.sendEnabled = option.sendEnabled;
                    task.sendVolume = option.sendVolume < 0 ? audioMixSendVolume : option.sendVolume;
                    task.currentTimestampMs = option.startTimeStamp;
                    task.sendWitchAudioType = option.sendWithAudioType.ordinal();
                    task.progressInterval = option.progressInterval;

                    // A negative result from createAudioMixingTask is returned as it is; only a
                    // result of 0 or more goes on to addMixTask.
                    rc = createAudioMixingTask(task, "startAudioMixing failed :");
                    if (rc >= 0) {
                        // The addMixTask code replaces rc and is returned without
                        // engineCodeToRtcCode.
                        rc = mRtcEngine.addMixTask(task.taskId);
                        if (rc == 0) {
                            // The task is stored before startAudioForMixerInternal runs, so that
                            // method already sees it as the active task.
                            mAudioMixingTask = task;
                            startAudioForMixerInternal(task);
                            Trace.i("NERtcImpl", "startAudioMixing success");
                        } else {
                            Trace.i("NERtcImpl", "startAudioMixing failed mRtcEngine.addMixTask return: " + rc);
                        }
                    }

                    // Parameters are recorded whenever a task was attempted, whether or not
                    // creation or adding succeeded.
                    params = new HashMap<>();
                    params.put("loopCount", option.loopCount);
                    params.put("playbackEnabled", option.playbackEnabled);
                    params.put("playbackVolume", option.playbackVolume);
                    params.put("sendEnabled", option.sendEnabled);
                    params.put("sendVolume", option.sendVolume);
                    params.put("sendType", option.sendWithAudioType.ordinal());
                    params.put("startTime", option.startTimeStamp);
                    params.put("path", option.path);
                    params.put("progressInterval", option.progressInterval);
                } else {
                    Trace.e("NERtcImpl", "startAudioMixing failed the previous audioMixing is not stopped yet");
                }
            }
        }
        // Calls rejected before a task is built are reported with null parameters.
        mPluginManager.reportApiEvent("startAudioMixing", rc, params);
        return rc;
    }
}
