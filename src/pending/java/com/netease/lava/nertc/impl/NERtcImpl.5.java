/*
 * Implements the engine-wide part of an RTC SDK facade: most public calls check that the native
 * engine (mRtcEngine) or the main channel exists, forward the request, convert or pass through the
 * result code, and report the call and its parameters through mPluginManager. Per-channel work is
 * delegated to mMainChannel, while mConfigParam holds settings such as dual-stream and encryption,
 * and mChannelManager gets updated copies of them and creates extra channels. A timer task
 * repeatedly samples a time server, turning each reply into a round-trip time and a clock offset
 * that the engine combines. Ear-back, mixing and effect tasks are tracked here, and the mixer
 * audio source is started or stopped depending on mEnableMixBeforeAudio and on whether any
 * sending, looping task still needs it. External video capturers are created lazily, one per
 * stream type, under mExternalLock.
 */
package com.netease.lava.nertc.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoCapturer;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCBeautyExtraTemplateType;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.TimerCancelableTask;
import com.netease.lava.nertc.base.encrypt.MD5;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.ChannelShareConfig;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.interact.RtcNtpParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.voiceengine.IHardwareEarback;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

public class NERtcImpl extends NERtcEx implements
        ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver,
        NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

    /**
     * Software ear-back mix task; non-null from the first enableEarback(true) on the software path
     * until enableEarback(false), even when it was never added to the engine because no wired
     * headset was detected.
     */
    private RtcAudioTask mAudioEarBackTask;
    private RtcAudioTask mAudioMixingTask;
    /**
     * When present and reporting support, enableEarback uses this hardware path instead of an
     * engine mix task.
     */
    private IHardwareEarback mHardwareEarback;

    //多媒体音乐/音效任务集合
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();

    // NTP 同步时间
    private volatile long ntpTimeOffset;

    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    /**
     * The main instance is built with true and a name derived from this object, while per-channel
     * instances in createChannel use false and the channel name.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    /**
     * Gate for starting and stopping the mixer audio source; while false both helpers only log and
     * do nothing.
     */
    private boolean mEnableMixBeforeAudio = false;

    private RtcChannelImpl mMainChannel;
    private NERtcServerAddresses mServerAddress;
    private NERtcOption mOption;
    // 多媒体引擎
    private ILavaRtcEngine mRtcEngine;
    // config param
    private final RtcConfigParam mConfigParam = new RtcConfigParam();
    private TimerCancelableTask updateNtpTimeTask;
    private Timer updateNtpTimer;
    private boolean enableNtpUpdater = false;
    // 本地NTP 同步次数
    private int ntpUpdateCount = 10;

    /**
     * Two slots indexed by NERtcVideoStreamType ordinal; createExternalCapturer clears a slot to
     * false whenever it creates a new capturer.
     */
    public boolean[] mIsExternalVideoSourceSetFormat
            = new boolean[]{false, false};
    private final Object mExternalLock = new Object();
    /**
     * Indexed by stream-type ordinal like the flags above; each slot is filled at most once and
     * only while holding mExternalLock.
     */
    private IVideoCapturer[] mExternalCapturer = { null, null };
    private ChannelShareConfig channelShareConfig = new ChannelShareConfig();

    // 混音任务需要发送时，启动混音音频源（需有权限）
    private void startAudioForMixerInternal(RtcAudioTask mixAudioTask) {
        // Nothing to start unless the task exists, the engine exists and the task is set to be
        // sent.
        if (mixAudioTask == null || mRtcEngine == null || !mixAudioTask.sendEnabled) {
            return;
        }
        // Only tasks whose sendWitchAudioType is 0 use this source; any other value returns
        // without touching the engine.
        if (mixAudioTask.sendWitchAudioType != 0) {
            return;
        }
        if (mEnableMixBeforeAudio) {
            // The last argument copies the main channel's current publish state for slot 0, so
            // starting the source does not change whether audio is published.
            mRtcEngine.startAudio(GlobalRef.channelId, 0,
                    8,
                    mMainChannel.isAudioPublished(0));

        } else {
            Trace.w("NERtcImpl", "startAudioForMixerInternal has no privilege");
        }
    }

    private void startUpdateNtp() {
        TimerCancelableTask task = new TimerCancelableTask("UpdateNtp") {
            @Override
            public void action() {
                // Loops until the sample budget runs out or the task is cancelled. Null or non-200
                // replies fall through to the error log and retry immediately, and a 200 reply
                // with any non-positive timestamp also retries without the 2 s pause.
                while (ntpUpdateCount > 0 && !isCanceled()) {
                    HttpStackResponse response = getNtpTimeInfo();
                    RtcNtpParser parser = new RtcNtpParser();
                    String message;
                    // Decremented before the request result is checked, so failed requests also
                    // use up the budget.
                    --ntpUpdateCount;
                    if (response == null) {
                        message = "getNtp request error response is null ";
                    } else {
                        if (response.code == 200) {
                            parser.parse(response.result);
                            boolean valid = parser.t1 > 0
                                    && parser.t2 > 0
                                    && parser.t3 > 0;
                            if (valid) {
                                long t4 = System.currentTimeMillis();
                                // Round trip is the local elapsed time minus the server's
                                // processing time; e.g. t1=1000, t2=1500, t3=1510, t4=1100 gives
                                // rtt = 100 - 10 = 90.
                                long rtt = (t4 - parser.t1) - (parser.t3 - parser.t2);
                                // Offset of the local clock from the server time estimated at
                                // arrival, t3 + rtt/2; with the numbers above 1100 - (1510 + 45) =
                                // -455.
                                long localNtpOffset = t4 - (parser.t3 + rtt / 2);
                                if (mRtcEngine != null) {
                                    int retCode;
                                    // A non-zero return is only logged; the offset is still read
                                    // back from the engine, which combines this sample with
                                    // earlier ones.
                                    retCode = mRtcEngine.addNTPOffsetFactor(rtt,localNtpOffset);
                                    if (retCode != 0) {
                                        Trace.w("NERtcImpl", "startUpdateNtp, addNTPOffsetFactor failed: " + retCode);
                                    }
                                    ntpTimeOffset = mRtcEngine.getNTPOffset();
                                    Long[] arg = mRtcEngine.getRttFactors();
                                    // When the engine reports at least five RTT factors and this
                                    // sample's rtt is below the last one, the budget is raised to
                                    // at least 5 so more samples are taken.
                                    if (arg != null && arg.length >= 5
                                            && rtt < arg[arg.length - 1]) {
                                        if (ntpUpdateCount < 5) {
                                            ntpUpdateCount = 5;
                                        }
                                    }
                                }
                                // Checked after the engine update so a task cancelled by
                                // stopUpdateNtp or a restart exits before sleeping.
                                if (isCanceled()) {
                                    Trace.w("NERtcImpl", "startUpdateNtp task canceled when loop, task id: " + this.getTaskId());
                                    return;
                                }
                                try {
                                    // Pause between successful samples; an interrupt is only
                                    // printed and the loop continues.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            continue;
                        }
                        message = "getNtp request error http failed -> " + response;
                    }
                    Trace.e("NERtcImpl", message);
                }
                if (isCanceled()) {
                    Trace.w("NERtcImpl", "startUpdateNtp task canceled, task id: " + this.getTaskId());
                    return;
                }
                // From here on each 2-minute repeat of the task takes one sample, unless a low rtt
                // raises the budget again.
                ntpUpdateCount = 1;
                Trace.i("NERtcImpl", "startUpdateNtp after update ntp, new offset: " + ntpTimeOffset
                        + ", task id: " + getTaskId() + " , canceled: " + this.isCanceled());
            }
        };
        // Any previous timer and task are cancelled before the new ones start, so at most one
        // sampling loop is scheduled from here.
        if (updateNtpTimer != null) {
            updateNtpTimer.cancel();
        }
        if (updateNtpTimeTask != null) {
            updateNtpTimeTask.cancel();
        }
        ntpUpdateCount = 10;
        // 启动新的timer 和 任务
        Timer timer = new Timer();
        // First run starts at once, then repeats every 120000 ms; Timer runs the task on its own
        // background thread.
        timer.schedule(task, 0, 120_000); // 2min 更新一次
        updateNtpTimer = timer;
        updateNtpTimeTask = task;
    }

    private void stopAudioForMixerInternal() {
        // The source is stopped unless some task still needs it, meaning it is sending, uses audio
        // type 0, and is looping (loopCount > 0 or looped).
        boolean needDismiss = true;
        if (!mEnableMixBeforeAudio) {
            Trace.i("NERtcImpl", "stop audio for mixer internal has no privilege");
            return;
        }
        RtcAudioTask mixAudioTask = mAudioMixingTask;
        final LongSparseArray<RtcAudioTask> effects = mAudioEffectTasks;
        if (mixAudioTask != null) {
            if (mixAudioTask.sendWitchAudioType == 0 && mixAudioTask.sendEnabled) {
                if (mixAudioTask.loopCount > 0 || mixAudioTask.looped) {
                    needDismiss = false;
                }
            }
        }
        // check other effect
        if (effects.size() > 0) {
            // One effect that still needs the source is enough, so the scan stops at the first
            // match.
            for (int i = 0; i < effects.size(); ++i) {
                RtcAudioTask effectTask = effects.valueAt(i);
                if (effectTask != null) {
                    if (effectTask.sendWitchAudioType == 0 && effectTask.sendEnabled) {
                        if (effectTask.loopCount > 0 || effectTask.looped) {
                            needDismiss = false;
                            break;
                        }
                    }
                }
            }
        }
        // With no mixing task and no effects, needDismiss stays true and the source is stopped.
        if (needDismiss) {
            if (mRtcEngine != null) {
                mRtcEngine.stopAudio(GlobalRef.channelId, 0,
                        8);
            }
        }
    }

    private void stopUpdateNtp() {
        // A no-op when no timer is running; in that case enableNtpUpdater is also left unchanged.
        if (updateNtpTimer == null) {
            return;
        }
        updateNtpTimer.cancel();
        updateNtpTimer = null;
        if (updateNtpTimeTask != null) {
            updateNtpTimeTask.cancel();
            updateNtpTimeTask = null;
        }
        enableNtpUpdater = false;
    }

    // 更新AssetsFile当前版本的值
    private void updateAssetsVersion(File assetsVersionFile, String assetsVersion) {
        // A null file or an empty or null version string is logged and nothing is written.
        if (assetsVersionFile == null || TextUtils.isEmpty(assetsVersion)) {
            Trace.w("NERtcImpl", "assetsVersionFile or assetsVersion is null");
            return;
        }
        try {
            // FileWriter without append truncates, so the file ends up holding only the new
            // version string.
            BufferedWriter buf = new BufferedWriter(new FileWriter(assetsVersionFile));
            buf.write(assetsVersion);
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int addBeautyFilter(String beautyFilterPath) {
        Trace.i("NERtcImpl", "addBeautyFilter path: " + beautyFilterPath);
        int ret = 0;
        // The three beauty template methods share this shape: 30005 when the engine is missing,
        // 30003 for an empty path, otherwise the engine's raw return value. Every outcome is
        // reported with the path.
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "addBeautyFilter failed sdk uninitialized !");
        } else {
            if (TextUtils.isEmpty(beautyFilterPath)) {
                ret = 30003;
                Trace.e("NERtcImpl", "addBeautyFilter failed path is invalid");
            } else {
                String TEMPLATE_JSON = "template.json";
                // The path names a directory; e.g. "/sdcard/filter" becomes "/sdcard/filter" +
                // separator + "template.json".
                String beautyFilterJsonPath = beautyFilterPath + File.separator + TEMPLATE_JSON;
                ret = mRtcEngine.addExtraTemplate(RTCBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeFilter.getValue(), beautyFilterJsonPath);
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("path", beautyFilterPath);
        mPluginManager.reportApiEvent("addBeautyFilter", ret, map);
        return ret;
    }

    @Override
    public int addBeautyMakeup(String beautyMakeupPath) {
        Trace.i("NERtcImpl", "addBeautyMakeup path: " + beautyMakeupPath);
        int ret = 0;
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "addBeautyMakeup failed sdk uninitialized !");
        } else {
            if (TextUtils.isEmpty(beautyMakeupPath)) {
                ret = 30003;
                Trace.e("NERtcImpl", "addBeautyMakeup path is invalid");

            } else {
                String TEMPLATE_JSON = "template.json";
                String beautyMakeupJsonPath = beautyMakeupPath + File.separator + TEMPLATE_JSON;
                // Same directory-to-template rule as addBeautyFilter, registered under the makeup
                // template type.
                ret = mRtcEngine.addExtraTemplate(RTCBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeMakeup.getValue(), beautyMakeupJsonPath);
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("path", beautyMakeupPath);
        mPluginManager.reportApiEvent("addBeautyMakeup", ret, map);
        return ret;
    }

    @Override
    public int addBeautySticker(String beautyStickerPath) {
        Trace.i("NERtcImpl", "addBeautySticker path: " + beautyStickerPath);
        int ret = 0;
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "addBeautySticker failed sdk uninitialized !");
        } else {
            if (TextUtils.isEmpty(beautyStickerPath)) {
                ret = 30003;
                Trace.e("NERtcImpl", "addBeautySticker faile, path is invalid");
            } else {
                String TEMPLATE_JSON = "template.json";
                String beautyStickerJsonPath = beautyStickerPath + File.separator + TEMPLATE_JSON;
                // Same directory-to-template rule, registered under the sticker template type.
                ret = mRtcEngine.addExtraTemplate(RTCBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeSticker.getValue(), beautyStickerJsonPath);
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("path", beautyStickerPath);
        mPluginManager.reportApiEvent("addBeautySticker", ret, map);
        return ret;
    }

    @Override
    public int addLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback callback) {
        // Passes an empty name, so the error is logged here with its own message.
        if (mainChannelIsNull("")) {
            Trace.e("NERtcImpl", "addLiveStreamTask SDK is uninitialized! ");
            return 30005;
        }
        return mMainChannel.addLiveStreamTask(taskInfo, callback);
    }

    @Override
    public int adjustLoopBackRecordingSignalVolume(int volume) {
        if (mainChannelIsNull("adjustLoopBackAudioVolume")) {
            return 30005;
        }
        // Per-channel volume settings go to the main channel, which does its own validation and
        // reporting.
        return mMainChannel.adjustLoopBackRecordingSignalVolume(volume);
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        Trace.i("NERtcImpl", "adjustPlaybackSignalVolume: " + volume);
        int ret = 0;
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "adjustPlaybackSignalVolume failed sdk uninitialized !");
        } else {
            // Engine codes are mapped through engineCodeToRtcCode here, unlike the beauty methods,
            // which return the engine value as is.
            ret = engineCodeToRtcCode(mRtcEngine.setPlayoutSignalVolume(volume));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("volume", volume);
        mPluginManager.reportApiEvent("adjustPlaybackSignalVolume", ret, map);
        return ret;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        Trace.i("NERtcImpl", "adjustRecordingSignalVolume: " + volume);
        int ret = 0;
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "adjustRecordingSignalVolume failed sdk uninitialized !");
        } else {
            ret = engineCodeToRtcCode(mRtcEngine.setRecordSignalVolume(volume));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("volume", volume);
        mPluginManager.reportApiEvent("adjustRecordingSignalVolume", ret, map);
        return ret;
    }

    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        if (mainChannelIsNull("adjustUserPlaybackSignalVolume")) {
            return 30005;
        }
        return mMainChannel.adjustUserPlaybackSignalVolume(uid, volume);
    }

    /**
     * Returns the live shared instance, so a caller changing it affects every later reader.
     */
    public ChannelShareConfig channelShareConfig() {
        return channelShareConfig;
    }

    // 创建多频道实例
    @Override
    public NERtcChannel createChannel(String channelName) {
        Trace.i("NERtcImpl", "createRtcChannel: " + channelName);
        // Sub-channels need an existing main channel, and a name already known to the manager
        // returns null instead of a second instance.
        if (mainChannelIsNull("createChannel")) {
            return null;
        }
        if (mChannelManager.isChannelCreated(channelName)) {
            Trace.e("NERtcImpl", "createChannel : " + channelName + " has created!");
            return null;
        }
        // Each sub-channel gets its own plugin manager and ApiCounter, installed with the main
        // option's log directory and server addresses.
        PluginManager pluginManager = new PluginManager(false, channelName);
        Context ctx = GlobalRef.applicationContext;
        String appKey = GlobalRef.appKey;
        pluginManager.install(ctx, appKey, mOption.logDir, mOption.serverAddresses);
        ApiCounter apiCounter = new ApiCounter(pluginManager);
        return mChannelManager.createChannel(mChannelManager, mConfigParam,
                mServerAddress, mRtcEngine, null,
                channelName, GlobalRef.localUid, pluginManager, apiCounter);
    }

    // 每种视频流只创建一次外部视频采集器
    public void createExternalCapturer(NERtcVideoStreamType type) {
        // The lock makes check-and-create atomic, so two callers cannot both create a capturer for
        // the same stream type.
        synchronized (mExternalLock) {
            if (mExternalCapturer[type.ordinal()] == null) {
                Trace.i("NERtcImpl","createExternalVideoCapturer");
                // The engine index is 0 for the main stream and 1 for every other type, so only
                // two stream types fit the two-slot arrays.
                int index = (type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) ? 0 : 1;
                mExternalCapturer[type.ordinal()] = mRtcEngine.createExternalVideoCapturer(index);
                RtcChannelImpl channel = mChannelManager.getVideoChannel(type);
                if (channel != null) {
                    IVideoRender render = channel.getCurrentVideoInfo(type).videoRender;
                    if (render != null) {
                        // Turns off mirroring on the render currently showing this stream once
                        // external frames replace the camera.
                        render.setMirror(false);
                    }
                }
                mIsExternalVideoSourceSetFormat[type.ordinal()] = false;
            } else {
                Trace.w("NERtcImpl", "externalVideoSource already enabled");
            }
        }
    }

    /**
     * 启用音量提示
     *
     * @param interval 室内所有用户的说话音量回调时间间隔 ms， 最小100。
     */
    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval) {
        // Keeps the old two-argument form working, with voice-activity detection off.
        return enableAudioVolumeIndication(enable, interval, false);
    }

    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad) {
        Trace.i("NERtcImpl", "enableAudioVolumeIndication: " + enable + " interval: " + interval + " enableVad: " + enableVad);
        int ret = 0;
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "enableAudioVolumeIndication failed sdk uninitialized !");
        } else {
            // The 100 ms minimum applies only when enabling; e.g. (true, 50) returns 30003, while
            // (false, 50) is passed to the engine.
            if (enable && interval < 100) {
                ret = 30003;
                Trace.e("NERtcImpl", "enableAudioVolumeIndication: invalid param interval: " + interval);
            } else {
                ret = engineCodeToRtcCode(mRtcEngine.enableAudioVolumeIndication(enable, interval, enableVad));
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("enable", enable);
        map.put("interval", interval);
        map.put("enable_vad", enableVad);
        mPluginManager.reportApiEvent("enableAudioVolumeIndication", ret, map);
        return ret;
    }

    /**
     * 美颜开关
     */
    @Override
    public int enableBeauty(boolean enable) {
        Trace.i("NERtcImpl", "enableBeauty");
        int ret = 0;
        if (mRtcEngine == null) {
            ret = 30005;
            Trace.e("NERtcImpl", "enableBeauty failed sdk uninitialized !");
        } else {
            // Returns the engine value without code conversion.
            ret = mRtcEngine.enableBeauty(enable);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("enable",enable);
        mPluginManager.reportApiEvent("enableBeauty", ret, map);
        return ret;
    }

    @Override
    public int enableDualStreamMode(boolean isDualStream) {
        // Saved before the main-channel check, so the choice is kept for later channels even when
        // this call returns 30005.
        mConfigParam.isDualStream = isDualStream;
        if (mainChannelIsNull("enableDualStreamMode")) {
            return 30005;
        }
        return mMainChannel.enableDualStreamMode(isDualStream);
    }

    /**
     * 设置是否开启耳返。
     *
     * @param enable 音频采集同时是否可以由SDK对麦克风收集的音频进行耳返处理，耳返的音量通过 playbackVolume 这个参数的值来设置。
     *               - true：开启耳返功能。
     *               - false：（默认）关闭耳返功能。
     * @return 方法调用结果：
     * - 0：方法调用成功。
     * - 其他：方法调用失败。
     */
    @Override
    public int enableEarback(boolean enable, int playbackVolume) {
        Trace.i("NERtcImpl", "enableEarback: " + enable + " volume: " + playbackVolume);
        int ret = 0;
        // Hardware ear-back wins whenever it is supported: it returns 0 directly, skipping the
        // result report and ignoring playbackVolume.
        if (mHardwareEarback != null && mHardwareEarback.isEarBackSupported()) {
            if (enable) {
                Trace.i("NERtcImpl", "enableHWEarback: " + enable + " volume: " + playbackVolume);
                mHardwareEarback.startHardwareEarBack();
            } else {
                mHardwareEarback.stopHardwareEarBack();
            }
            return 0;
        } else if (mRtcEngine != null) {
            if (enable) {
                // 开启耳返
                if (mAudioEarBackTask == null) {
                    RtcAudioTask mixAudio = new RtcAudioTask();
                    mixAudio.type = 2;
                    mixAudio.playbackVolume = playbackVolume;
                    // Without a wired headset the task is kept paused and never created in or
                    // added to the engine.
                    mixAudio.paused = !isWiredHead();
                    if (!mixAudio.paused) {
                        ret = createAudioMixingTask(mixAudio, "enableEarback failed: ");
                        if (ret == 0) {
                            ret = mRtcEngine.addMixTask(mixAudio.taskId);
                        }
                    }
                    // Stored even when creation or addMixTask failed, so a later disable still
                    // tries to remove it.
                    mAudioEarBackTask = mixAudio;
                    Trace.i("NERtcImpl", "enableEarback success , and wired head : " + isWiredHead());
                }
            } else {
                // 关闭耳返
                if (mAudioEarBackTask != null) {
                    int removeRet = mRtcEngine.removeMixTask(mAudioEarBackTask.taskId);
                    // A removal error is reported only when the task was not paused; a paused task
                    // was never added, so its failure is expected and ignored.
                    if (removeRet == 0 || !mAudioEarBackTask.paused) {
                        ret = removeRet;
                    }
                    mAudioEarBackTask = null;
                }
                Trace.i("NERtcImpl", "disableEarback success");
            }
        } else {
            ret = 30005;
        }
        // Every software-path result, including 30005 for a missing engine, goes through
        // engineCodeToRtcCode before being reported.
        ret = engineCodeToRtcCode(ret);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("enable", enable);
        map.put("volume", playbackVolume);
        mPluginManager.reportApiEvent("enableEarback", ret, map);
        return ret;
    }

    @Override
    public int enableEncryption(boolean enable, NERtcEncryptionConfig config) {
        int ret = 0;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("enable", enable);

        // Only enabling needs a key; e.g. enable with config.key "" returns 30003, while disabling
        // accepts a null config.
        if (enable && (config == null || config.key == null || config.key.length() < 1)) {
            Trace.w("NERtcImpl", "enableEncryption , but param is invalid");
            ret = 30003;
        } else {
            mConfigParam.enableCrypto = enable;
            if(config != null){
                mConfigParam.cryptoType = config.mode.ordinal();
                // The MD5 digest of the key is stored instead of the key text, and the mode is
                // stored as its enum ordinal.
                mConfigParam.cryptoKey = MD5.md5(config.key);
                map.put("mode", config.mode.ordinal());
            }
            // Pushes the updated parameters to the channel manager; the rejected case above
            // changes nothing.
            mChannelManager.updateConfigParam(mConfigParam);
        }
        mPluginManager.reportApiEvent("enableEncryption", ret, map);
        return ret;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        if (mainChannelIsNull("enableLocalAudio")) {
            return 30005;
        }
        // Main-stream and sub-stream local audio are both handled by the main channel, and 30005
        // is returned when it does not exist.
        return mMainChannel.enableLocalAudio(enable);
    }

    @Override
    public int enableLocalSubStreamAudio(boolean enable) {
        if (mainChannelIsNull("enableLocalSubStreamAudio")) {
            return 30005;
        }
        return mMainChannel.enableLocalSubStreamAudio(enable);
    }
}
