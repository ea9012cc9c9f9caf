/*
 * Wraps a native RTC engine as a lazily created singleton. The constructor loads the native
 * library and builds the dispatch-probe and foreground observers. initLava then creates the engine
 * and hands it this instance as its sink. It also starts network and phone-state monitoring and,
 * through the shared channel manager, creates a main channel and a separate lastmile probe
 * channel. Audio mixing, effect and ear-back tasks are normalized and created by
 * createAudioMixingTask, and the task fields are shared with clearAudioMixingTask and
 * enableEarBackInternal. The main-channel observer posts to the UI handler to detach and later
 * reattach the audio observers held in fields.
 */
package com.netease.lava.nertc.impl;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcDispatchProbeObserver;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoCapturer;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCAudioSDKAPIEngineConfig;
import com.netease.lava.api.model.RTCEngineConfig;
import com.netease.lava.api.model.RtcDispatchProbeInfo;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.TimerCancelableTask;
import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.base.util.FileUtil;
import com.netease.lava.base.util.NativeLibLoader;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.base.util.SystemPermissionUtils;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.audio.ExternalAudioSourceConfig;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioAdapter;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioProcessAdapter;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.ChannelShareConfig;
import com.netease.lava.nertc.impl.channel.LastmileProbeStateObserver;
import com.netease.lava.nertc.impl.channel.MainChannelObserver;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.impl.video.RtcVideoFrame;
import com.netease.lava.nertc.interact.NtpRequest;
import com.netease.lava.nertc.interact.RtcLogTrace;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.reporter.device.DispatchProbeEvent;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase10;
import com.netease.lava.webrtc.EglBase14;
import com.netease.lava.webrtc.ForegroundMonitor;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.YuvConverter;
import com.netease.lava.webrtc.voiceengine.IHardwareEarback;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

/**
 * One instance serves as engine sink, audio-device observer, network observer and camera
 * area-focus callback, so initLava can pass `this` both to the engine and to NetworkMonitor.
 */
public class NERtcImpl extends NERtcEx
        implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver,
        CameraVideoCapturer.AreaFocusCallback {
    private static final String AUDIO_DUMP_NAME = "nertc_audio.dump";

    /**
     * Sets the length of voiceBandGains, so that array always holds ten band gains.
     */
    private final static int VOICE_BAND_GAIN_COUNT = 10;
    private final static String LOG_NAME = "nertc_sdk.log";
    private static final String TAG = "NERtcImpl";
    private static final int BEAUTY_EFFECT_REPORT_INTERVAL = 2000;
    /**
     * Delay before the first NTP update run, in milliseconds.
     */
    private static final int kNtpUpdateTimerDelay = 2000;
    /**
     * Period between NTP update runs: 120 * 1000 ms, that is two minutes.
     */
    private static final int kNtpUpdateTimerPeriod = 120*1000;
    /**
     * Initial value of ntpUpdateCount.
     */
    private static final int kMaxNtpUpdateCount = 10;

    /**
     * Starting value of both audioMixSendVolume and audioMixPlayVolume.
     */
    private static final int AUDIO_MIX_DEFAULT_VOLUME = 100;

    /**
     * Holder idiom: the JVM initializes SingletonHolder only on the first getInstance call, and
     * class initialization is thread-safe, so exactly one NERtcImpl is built without explicit
     * locking.
     */
    private static class SingletonHolder {
        static NERtcImpl instance = new NERtcImpl();

    }

    private String mDumpPath;
    private NERtcCallback mCallback;
    private NERtcOption mOption;
    private Handler mEglHandler;
    private EglBase mEglBase;
    private RTCAudioProfileParam audioProfileParam;
    private RTCAudioProfileParam audioProfileParamForChannelProfile;
    private ByteBuffer byteBuffer;
    private ExternalAudioSourceConfig externalAudioSourceConfig;
    private ExternalAudioSourceConfig externalSubAudioSourceConfig;
    private RTCAudioProfileParam finalAudioProfileParam;
    private RtcAudioTask mAudioEarBackTask;
    private NERtcLavaAudioAdapter.NERtcAudioFrameWrapper mAudioFrameObserver;
    private RtcAudioTask mAudioMixingTask;
    private NERtcLavaAudioProcessAdapter.NERtcAudioProcessObserverWrapper mAudioProcessObserver;
    private boolean mEnableVideoCorrection;
    private byte[] mExternalI420Buffer;
    private IHardwareEarback mHardwareEarback;
    private RtcChannelImpl mMainChannel;
    private ILavaRtcEngine mRtcEngine;
    private RtcParameters mRtcParameters;
    private NERtcServerAddresses mServerAddress;
    private TelephonyManager mTelephonyManager;
    private Handler mUIHandler;
    private MyPhoneStateListener myPhoneStateListener;
    private int netType;
    private volatile long ntpTimeOffset;
    private volatile Long[] ntpTimeOffsetFactors;
    private byte[] rawI420;
    private TimerCancelableTask updateNtpTimeTask;
    private Timer updateNtpTimer;
    private YuvConverter yuvConverter;
    private final Object mExternalLock = new Object();
    /**
     * Two-entry arrays indexed the same way as mIsExternalVideoSourceSetFormat and
     * mExternalCapturer; volatile applies to the array reference, not to its individual elements.
     */
    public volatile boolean[] mIsExternalVideoSource = {false, false};
    public boolean[] mIsExternalVideoSourceSetFormat = {false, false};
    private IVideoCapturer[] mExternalCapturer = {null, null};
    private int mUserSetCameraType = 1;
    private boolean mHWEncode = false;
    private boolean mHWDecode = false;
    private int mEncodeMode = 0;
    private int mDecodeMode = 0;
    private int mVP8Mode = 1;
    private boolean mH265Enabled = false;
    private boolean mNEVCEnabled = true;
    private final RtcConfigParam mConfigParam = new RtcConfigParam();
    private boolean mEncryptEnabled = false;
    private RtcLogTrace mRtcLogTrace = null;
    private boolean mCalledAudioDump = false;
    private boolean mPlayoutMute = false;
    private boolean mRecordMute = false;
    /**
     * Keyed by a long id; emptied together with the mixing and ear-back tasks in
     * clearAudioMixingTask.
     */
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();
    private int enableDumpCapturedYUV = 0;
    private int maxSpaceForDumpCapturedYUVMB = 1024;
    private int dumpCapturedYUVInterval = 10;
    private int enableDumpEncodeYUV = 0;
    private int maxSpaceForDumpEncodeYUVMB = 1024;
    private int dumpEncodeYUVInterval = 10;
    private int enableDumpEncodedVideo = 0;
    private int maxSpaceForDumpEncodedVideoMB = 512;
    private int enableDumpDecodeVideo = 0;
    private int maxSpaceForDumpDecodeVideoMB = 512;
    private int enableDumpDecodedYUV = 0;
    private int maxSpaceForDumpDecodedYUVMB = 1024;
    private int dumpDecodedYUVInterval = 10;
    private int enableDumpPostProcessedYUV = 0;
    private int maxSpaceForDumpPostProcessedYUVMB = 1024;
    private int dumpPostProcessedYUVInterval = 10;
    private long mLoopbackGuardStart = 0L;
    private long mLoopbackGuardStop = 0L;
    private int[] voiceBandGains = new int[VOICE_BAND_GAIN_COUNT];
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    private final ApiCounter mApiCounter = new ApiCounter(mPluginManager);
    private boolean mEnableMixBeforeAudio = false;
    private boolean mIsAudioBanned = false;
    private boolean mIsVideoBanned = false;
    private int audioMixSendVolume = AUDIO_MIX_DEFAULT_VOLUME;
    private int audioMixPlayVolume = AUDIO_MIX_DEFAULT_VOLUME;
    /**
     * Starts at Long.MAX_VALUE rather than zero.
     */
    private volatile long lastNtpTimeOffset = Long.MAX_VALUE;
    private boolean enableNtpUpdater = false;
    /**
     * Starts at kMaxNtpUpdateCount, that is 10.
     */
    private int ntpUpdateCount = kMaxNtpUpdateCount;
    private int currentAudioDevice = -1;
    private int rtcAudioOutputRoute = -1;
    private String reportAudioInputDevice = null;
    private String reportAudioOutputDevice = null;
    private RTCAudioSDKAPIEngineConfig audioAPIEngineConfig = new RTCAudioSDKAPIEngineConfig();
    private RTCAudioProcessingParam mCompatAPMParams = null;
    private ChannelShareConfig channelShareConfig = new ChannelShareConfig();
    private boolean disableVideoDecoder = false;
    private boolean useGlFinish = false;
    private volatile HashMap<NERtcBeautyEffectType, Float> mBeautyEffectValues = new HashMap<>();
    private final ForegroundMonitor.Observer foregroundOb;
    private final ILavaRtcDispatchProbeObserver probeObserver;
    private int mPhoneState;

    /**
     * Runs once, from SingletonHolder, so the native library load and the channel manager's
     * back-reference to this instance happen a single time per process.
     */
    private NERtcImpl() {
        // Forwards each foreground/background change flag straight to reportForegroundChanged.
        foregroundOb = z -> reportForegroundChanged(z);
        probeObserver = new ILavaRtcDispatchProbeObserver() {
            @Override
            public void DispatchProbeResultReport(String result) {
                // Wraps the raw result string in a DispatchProbeEvent and reports it through the
                // main plugin manager before logging it.
                DispatchProbeEvent event = new DispatchProbeEvent(result, mPluginManager);
                mPluginManager.reportEvent(event);
                Trace.i(TAG, "DispatchProbeResultReport : " + result);
            }

            @Override
            public RtcDispatchProbeInfo getProbeCommonInfo() {
                // Built fresh on every call, so the network-type string reflects netType as it
                // stands when the engine asks, next to the global app key, app name and the fixed
                // "AOS" platform tag.
                return new RtcDispatchProbeInfo(GlobalRef.appKey, CommonUtils.getAppName(GlobalRef.applicationContext),
                        "4.6.29", "AOS", NetTypeUtils.getNetTypeString(netType));
            }
        };
        mPhoneState = 0;
        // Loaded before anything else can reach the engine; initLava's ILavaRtcEngine.create
        // depends on the native code being present.
        NativeLibLoader.loadLibrary("nertc_sdk");
        mChannelManager.setRtcImpl(this);
    }

    /**
     * Returns the list of missing permissions from the engine's check without logging or
     * reporting.
     */
    public static List<String> checkPermission(Context context) {
        return ILavaRtcEngine.checkPermission(context);
    }

    /**
     * Logs each missing permission at error level, then reports one "checkPermission" API event
     * with code 0; an empty list is reported as the text "all permission is ok" rather than the
     * empty list.
     */
    private void checkPermissionInternal(Context context) {
        List<String> missPermission = ILavaRtcEngine.checkPermission(context);
        HashMap<String, Object> params = new HashMap<>();
        for (String item : missPermission) {
            Trace.e(TAG, "Permission miss : " + item);
        }
        params.put("miss", missPermission.isEmpty() ? "all permission is ok" : missPermission);
        mPluginManager.reportApiEvent("checkPermission", 0, params);
    }

    /**
     * Only applies when negative uids are enabled: a uid of zero or below keeps just its low 32
     * bits, so -1 becomes 4294967295 and 0 stays 0. Positive uids, and every uid when the flag is
     * off, pass through unchanged.
     */
    public static long checkUid(long uid) {
        long new_uid = uid;
        if (new_uid <= 0 && GlobalRef.enableNegativeUid) {
            new_uid = uid & 0xFFFFFFFFL;
        }
        return new_uid;
    }

    /**
     * Removes engine-side mix tasks only when an engine exists, but always drops the Java-side
     * task references, so it can run before initLava as well.
     */
    private void clearAudioMixingTask() {
        if (mRtcEngine != null) {
            mRtcEngine.removeMixTaskAll();
        }
        mAudioEffectTasks.clear();
        mAudioMixingTask = null;
        mAudioEarBackTask = null;
    }

    /**
     * Clamps the progress interval first: 0 becomes 1000, any value below 100 (negatives included)
     * becomes 100, and values above 10000 become 10000. For example, 50 turns into 100 and 20000
     * into 10000. It then creates the task with converted volumes and returns 0 on success or the
     * engine's negative result cast to int.
     */
    private int createAudioMixingTask(RtcAudioTask task, String message) {
        if (task.progressInterval == 0) {
            task.progressInterval = 1000;
        } else if (task.progressInterval < 100) {
            task.progressInterval = 100;
        } else if (task.progressInterval > 10 * 1000) {
            task.progressInterval = 10 * 1000;
        }
        // mRtcEngine must be non-null here because it is dereferenced without a check. The task is
        // only created, not added to the mix; callers such as enableEarBackInternal call
        // addMixTask themselves.
        long result = mRtcEngine.createAudioMixTask(task.type, task.path,
                task.sendEnabled, sdkVolumeToLavaVolume(task.sendVolume),
                task.playbackEnabled, sdkVolumeToLavaVolume(task.playbackVolume),
                task.currentTimestampMs, task.sendWitchAudioType, task.progressInterval);
        Trace.i(TAG, "createAudioMixingTask result : " + result);
        if (result < 0) { //创建失败
            // The caller's message is used as the log prefix, so the failure line reads, for
            // example, "enableEarBackInternal failed: -3".
            Trace.e(TAG, message + result);
            return (int) result;
        } else { //创建成功
            // taskId is written only on success; after a failure it keeps whatever id it held
            // before.
            task.taskId = result;
            // A pitch of 0 means unchanged, so the extra engine call is skipped.
            if (task.pitch != 0) {
                mRtcEngine.setAudioMixTaskPitch(task.taskId, task.pitch);
            }
        }
        return 0;
    }
    /**
     * A failure to create the log file path is only written to the Android log, since Trace is not
     * set up yet, and tracing is configured anyway. CreateTrace must come before the filter and
     * file are set.
     */
    private void createTrace(String logFile, int logLevel) {
        if(!FileUtil.createFilePath(null, logFile)) {
            Log.e(TAG, "Create log file failed ,  path is : " + logFile);
        }
        Trace.CreateTrace();
        // The incoming level is on the engine's scale and is converted to the trace scale before
        // filtering.
        int traceLevel = Trace.LavaLevelToTraceLevel(logLevel);
        Trace.setTraceFilter(traceLevel);
        Trace.setTraceFile(logFile, false);
    }

    private void disposeTrace() {
        Trace.ReturnTrace();
    }

    /**
     * Returns early when there is no ear-back task, no engine, or the task is already in the
     * requested state. Enabling creates a new engine task each time and adds it to the mix, while
     * disabling removes the task by its current id.
     */
    private void enableEarBackInternal(boolean enable) {
        if (mAudioEarBackTask == null) {
            return;
        }
        if (mRtcEngine == null) {
            return;
        }
        // paused equals !enable exactly when nothing would change. For example, enable=true with
        // paused=false means ear-back is already running.
        if (mAudioEarBackTask.paused == !enable) {
            return;
        }
        Trace.i(TAG, "enableEarBackInternal , enable : " + enable);
        if (enable) {
            int ret = createAudioMixingTask(mAudioEarBackTask, "enableEarBackInternal failed: ");
            // On creation failure paused is left unchanged, so a later enable call tries again.
            if (ret != 0) {
                return;
            }
            mRtcEngine.addMixTask(mAudioEarBackTask.taskId);
        } else {
            mRtcEngine.removeMixTask(mAudioEarBackTask.taskId);
        }
        // Reached only after the engine call for the new state has been issued, so paused tracks
        // what was sent to the engine.
        mAudioEarBackTask.paused = !enable;
    }

    /**
     * Zero passes through as success. Any code below 30000 is moved into the 30000 range by its
     * absolute value, so -5 becomes 30005 and 12 becomes 30012, while 30000 and above are returned
     * as they are.
     */
    private int engineCodeToRtcCode(int error) {
        if (error == 0) {
            return 0;
        }
        int engineCode = error;
        if (engineCode < 30000) {
            engineCode = 30000 + Math.abs(engineCode);
        }
        return engineCode;
    }

    /**
     * Per-app-key "dump" subdirectory resolved by FileUtil under the application context.
     */
    private String ensureDumpDirectory(String appKey) {
        String dir = FileUtil.ensureDirectoryByAppKey("dump", GlobalRef.applicationContext, appKey, true);
        return dir;
    }

    /**
     * Same scheme as ensureDumpDirectory, using an "httpdns" subdirectory.
     */
    private String ensureHttpDnsDirectory(String appKey) {
        String dir = FileUtil.ensureDirectoryByAppKey("httpdns", GlobalRef.applicationContext, appKey, true);
        return dir;
    }

    /**
     * Uses the absolute form of logDir when it is non-empty and converting it does not throw. A
     * null, empty or failing logDir falls back to the per-app-key "log" directory.
     */
    private String ensureLogDirectory(String logDir, String appKey) {
        String path = null;
        if (StringUtils.isNotEmpty(logDir)) {
            try {
                path = new File(logDir).getAbsolutePath();
            }catch (Exception e) {
                path = null;
            }
        }
        if (StringUtils.isEmpty(path)) {
            path = FileUtil.ensureDirectoryByAppKey("log", GlobalRef.applicationContext, appKey, true);
        }
        return path;
    }

    private String ensureVideoDumpDirectory() {
        // Android's getExternalFilesDir can return null when shared storage is unavailable, hence
        // the fallback to the app-private directory below.
        File dumpFilePath = GlobalRef.applicationContext.getExternalFilesDir("");

        if (dumpFilePath == null) {
            dumpFilePath = GlobalRef.applicationContext.getDir("", Context.MODE_PRIVATE);
        }
        return dumpFilePath.getAbsolutePath();
    }

    /**
     * Returns null both when no callback is set and when the callback is a plain NERtcCallback, so
     * every caller must null-check the result, as the lastmile observer does.
     */
    private NERtcCallbackEx getCallbackEx() {
        if (mCallback instanceof NERtcCallbackEx) {
            return (NERtcCallbackEx) mCallback;
        }
        return null;
    }

    private int getCameraType() {
        return Compat.adaptInt(CompatibleKey.KEY_VIDEO_CAMERA_TYPE, mUserSetCameraType);
    }

    /**
     * Maps an EGL10 context to EglBase10.Context and an android.opengl (EGL14) context to
     * EglBase14.Context. Any other object, including null, fails both instanceof checks and yields
     * null.
     */
    private EglBase.Context getEglBaseContext(Object sharedContext) {
        if (sharedContext instanceof javax.microedition.khronos.egl.EGLContext) {
            return new EglBase10.Context((javax.microedition.khronos.egl.EGLContext) sharedContext);
        }
        if (sharedContext instanceof EGLContext) {
            return new EglBase14.Context((EGLContext) sharedContext);
        }
        return null;
    }

    public static NERtcImpl getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Builds a new NtpRequest per call and posts it synchronously with 10000 as the doPost
     * argument, so this blocks the calling thread.
     */
    private HttpStackResponse getNtpTimeInfo() {
        NtpRequest request = new NtpRequest();
        return request.doPost(10000);
    }

    /**
     * Profiles 0 to 4 step from 160x120@15 up to 1920x1080@30. Any other value, such as 7 or -1,
     * falls back to 1280x720@30, the same as profile 3.
     */
    private RtcVideoFrame getVideoFrameByProfile(int profile) {
        RtcVideoFrame videoFrame = new RtcVideoFrame();
        switch (profile) {
            case 0:
                videoFrame.width = 160;
                videoFrame.height = 120;
                videoFrame.fps = 15;
                break;
            case 1:
                videoFrame.width = 320;
                videoFrame.height = 240;
                videoFrame.fps = 15;
                break;
            case 2:
                videoFrame.width = 640;
                videoFrame.height = 480;
                videoFrame.fps = 30;
                break;
            case 3:
                videoFrame.width = 1280;
                videoFrame.height = 720;
                videoFrame.fps = 30;
                break;
            case 4:
                videoFrame.width = 1920;
                videoFrame.height = 1080;
                videoFrame.fps = 30;
                break;
            default:
                videoFrame.width = 1280;
                videoFrame.height = 720;
                videoFrame.fps = 30;
                break;
        }
        return videoFrame;
    }

    /**
     * Produces, for example, "Handler##12345", or the literal "null" for a null instance.
     */
    public static String hashCodeStr(Object instance) {
        return instance == null ? "null" :
            (instance.getClass().getSimpleName() + "##" + instance.hashCode());
    }

    /**
     * mCallback, mServerAddress and mOption must be set before this runs: they are passed to
     * channel creation and dereferenced for the probe plugin install. If engine creation returns
     * null, only the engine setup block is skipped.
     */
    private void initLava(Context context, RTCEngineConfig rtcEngineConfig) {
        mRtcEngine = ILavaRtcEngine.create(context, rtcEngineConfig,this);
        if(mRtcEngine != null) {
            // Observers and the dispatch probe handler are attached before unmuting the devices
            // and applying config parameters, so engine events from those steps have somewhere to
            // go.
            this.mRtcEngine.setAudioDeviceObserver(this);
            this.mRtcEngine.setDispatchProbeHandler(probeObserver);
            this.mRtcEngine.setRecordDeviceMute(false);
            this.mRtcEngine.setPlayoutDeviceMute(false);
            setConfigEngineParameters(false);
        }
        // The observer is registered before monitoring starts, so changes detected as soon as
        // monitoring begins reach this instance.
        NetworkMonitor.getInstance().addObserver(this);
        NetworkMonitor.getInstance().startMonitoring(context);
        // The call-state listener is installed only when the phone-state permission check passes;
        // otherwise mTelephonyManager and myPhoneStateListener stay null.
        if (SystemPermissionUtils.checkReadPhoneState(context)) {
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            myPhoneStateListener = new MyPhoneStateListener();
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // create main channel
        RtcChannelImpl rtcChannel = mChannelManager.createChannel(mChannelManager, mConfigParam, mServerAddress, mRtcEngine, mCallback, null, 0, mPluginManager, mApiCounter);
        // The main channel is the only channel created here with the app callback and the main
        // plugin manager; it is kept both in this field and in the channel manager.
        mMainChannel = rtcChannel;
        mChannelManager.setMainChannel(rtcChannel);

        // create probe channel
        HashMap<String, String> extra = new HashMap<>();
        extra.put("env", "ping");
        // The probe channel reports through its own plugin manager, tagged env=ping and given a
        // unique name via a random UUID, so its events stay apart from the main channel's.
        PluginManager lastmileProbePluginManager = new PluginManager(false, "probe_channel_" + UUID.randomUUID(), extra);
        lastmileProbePluginManager.install(GlobalRef.applicationContext, GlobalRef.appKey, this.mOption.logDir, this.mOption.serverAddresses);
        // No app callback is given, so probe results reach the app only through the observer set
        // just below.
        RtcChannelImpl probeChannel = mChannelManager.createChannel(mChannelManager, mConfigParam, mServerAddress,
                mRtcEngine, null, null, 0, lastmileProbePluginManager, mApiCounter);
        // set lastmile probe channel state observer
        probeChannel.setLastmileProbeChannelObserver(new LastmileProbeStateObserver() {
            // Completion and failure are deliberately ignored; only result and quality events are
            // forwarded.
            @Override
            public void onLastmileProbeComplete() {
            }

            @Override
            public void onLastmileProbeFailed() {
            }

            @Override
            public void onLastmileProbeResultSuccess(LastmileProbeResult result) {
                Trace.i(TAG, "onLastmileProbeResultSuccess, result: " + result);
                // Forwarded only when the app registered an NERtcCallbackEx; a plain callback
                // never sees probe results.
                NERtcCallbackEx callbackEx = getCallbackEx();
                if (callbackEx != null) {
                    callbackEx.onLastmileProbeResult(result);
                }
            }

            @Override
            public void onLastmileQualitySuccess(int quality) {
                Trace.i(TAG, "onLastmileQualitySuccess, quality: " + quality);
                NERtcCallbackEx callbackEx = getCallbackEx();
                if (callbackEx != null) {
                    callbackEx.onLastmileQuality(quality);
                }
            }
        });
        this.mChannelManager.setLastmileProbeChannel(probeChannel);
        // Login report data carries the camera type after compat adaptation.
        mMainChannel.setLoginReportInfo(getCameraType());
        mMainChannel.setMainChannelObserver(new MainChannelObserver() {
            @Override
            public void clearEngineConfig() {
                // Posted to the UI handler, so the engine may already be released when this runs;
                // hence the null check and the catch. The engine's audio frame filter and process
                // observer are detached, but mAudioFrameObserver and mAudioProcessObserver stay
                // set so resetEngineConfig can reattach them.
                postOnUI(() -> {
                    try {
                        Trace.i(TAG, "clearEngineConfig");
                        if (mRtcEngine == null) {
                            return;
                        }
                        resetLocalVoiceEffect();
                        mRtcEngine.setAudioFrameFilter(null);
                        mRtcEngine.setAudioProcessObserver(null);
                        // Sub-channels are left as part of clearing, keeping the main channel as
                        // the reference.
                        mChannelManager.leaveAllSubChannel(mMainChannel);
                    } catch (Exception e) {
                        Trace.w(TAG, "clearEngineConfig mRtcEngine is released , e: " + Log.getStackTraceString(e));
                    }
                });

            }

            @Override
            public void resetEngineConfig() {
                // 重入的时候需要注册下相关的回调
                postOnUI(() -> {
                    try {
                        Trace.i(TAG, "resetEngineConfig");
                        if (mRtcEngine == null) {
                            return;
                        }
                        // Reattaches only the observers the app had set; a null field leaves the
                        // engine without that observer.
                        if (mAudioFrameObserver != null) {
                            mRtcEngine.setAudioFrameFilter(mAudioFrameObserver);
                        }
                        if (mAudioProcessObserver != null) {
                            mRtcEngine.setAudioProcessObserver(mAudioProcessObserver);
                        }
                    } catch (Exception e ) {
                        Trace.w(TAG, "resetEngineConfig mRtcEngine is released ,  e: " + Log.getStackTraceString(e));
                    }
                });

            }
        });
    }
}
