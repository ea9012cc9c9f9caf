/*
 * Sets up the RTC engine and routes calls and engine events between the app and its channels. init
 * must run first: it checks its arguments, resolves options and the log and dump directories, and
 * decides whether HttpDns is used. It then loads compat settings and builds an RTCEngineConfig
 * from this object's codec and dump fields. Last, it installs plugins and starts the native engine
 * on the main thread. Local-stream calls go to mMainChannel or to a channel picked by
 * mChannelManager. Engine callbacks are routed by cid to the matching channel.
 */
package com.netease.lava.nertc.impl;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.httpdns.HttpDnsConfig;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCEngineConfig;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.Checker;
import com.netease.lava.base.util.SharedPreferencesUtil;
import com.netease.lava.impl.LavaRtcEngineImpl;
import com.netease.lava.nertc.base.device.GrowDeviceUtils;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.channel.ChannelShareConfig;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.interact.lbs.RtcLbsParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.vendor.earback.VendorAudioKitFactory;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.ForegroundMonitor;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.voiceengine.IHardwareEarback;
import java.io.File;
import java.util.HashMap;

/**
 * Implements the engine sink and observer interfaces, so native engine, audio device, network and
 * camera focus events arrive on this object and are sent on to channels from here.
 */
public class NERtcImpl extends NERtcEx
        implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver,
        CameraVideoCapturer.AreaFocusCallback {

    private NERtcCallback mCallback;
    private String mDumpPath;
    private IHardwareEarback mHardwareEarback;
    /**
     * Main channel targeted by the local-stream calls; when mainChannelIsNull reports it missing,
     * those calls return 30005 without doing anything else.
     */
    private RtcChannelImpl mMainChannel;
    private NERtcOption mOption;
    private ILavaRtcEngine mRtcEngine;
    private NERtcServerAddresses mServerAddress;
    private Handler mUIHandler;
    /**
     * Volatile because it may be read on other threads; initNtpTimeOffset writes it at most once
     * with a non-zero value.
     */
    private volatile long ntpTimeOffset;
    /**
     * Codec flags are read only when init builds the engine config, so they shape the engine as it
     * stands at that moment.
     */
    private boolean mHWEncode = false;
    private boolean mHWDecode = false;
    private int mVP8Mode = 1;
    private boolean mH265Enabled = false;
    private boolean mNEVCEnabled = true;
    private boolean mEncryptEnabled = false;
    /**
     * Cached mute state; the isPlayoutDeviceMute and isRecordDeviceMute getters return these
     * fields directly instead of asking the engine.
     */
    private boolean mPlayoutMute = false;
    private boolean mRecordMute = false;
    /**
     * Video dump switches, space caps and intervals, copied one by one into RTCEngineConfig during
     * init.
     */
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
    /**
     * mApiCounter is built from mPluginManager, so the call counts and the init event report share
     * one plugin manager whose name includes this instance's toString.
     */
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    private final ApiCounter mApiCounter = new ApiCounter(mPluginManager);
    /**
     * Audio device tracking; leaveChannel resets these to -1 and null so the next session starts
     * with no device recorded.
     */
    private int currentAudioDevice = -1;
    private int rtcAudioOutputRoute = -1;
    private String reportAudioInputDevice = null;
    private String reportAudioOutputDevice = null;
    /**
     * Cleared on leaveChannel so compat audio processing parameters do not carry over to the next
     * channel.
     */
    private RTCAudioProcessingParam mCompatAPMParams = null;
    /**
     * Its isLiveMode flag is passed to Compat.load while init runs.
     */
    private ChannelShareConfig channelShareConfig = new ChannelShareConfig();
    private boolean disableVideoDecoder = false;
    /**
     * Registered with ForegroundMonitor in init, after the monitor is started on the shared misc
     * thread's handler.
     */
    private final ForegroundMonitor.Observer foregroundOb;

    /**
     * Order matters: tracing is created before anything logs through Trace, and the HttpDns choice
     * is settled before the engine config reads it. Compat is loaded before the config reads
     * compat keys, and setCompat runs after the explicit config values.
     */
    @Override
    public void init(Context context, String appKey, NERtcCallback callback,
                     NERtcOption option) {
        // The outer try hands every Throwable to rethrow$, so failures from any step leave through
        // that single path.
        try {
            // These checks run before the Trace log exists, so the catch logs through
            // android.util.Log and rethrows a plain Exception with the same message.
            try {
                Checker.checkArgument(null != context, "context is null");
                Checker.checkArgument(null != callback, "callback is null");
                Checker.checkArgument(!TextUtils.isEmpty(appKey), "appkey is null");
            } catch (Exception e) {
                Log.e("NERtcImpl", "create NERtc exception -> " + e);
                throw new Exception(e.getMessage());
            }
            // Only the application context is stored in GlobalRef and passed to later setup, not
            // the context the caller handed in.
            Context applicationContext = context.getApplicationContext();
            GlobalRef.init(applicationContext, appKey);
            this.mOption = option;
            // A null option falls back to a default NERtcOption, so the later reads of
            // serverAddresses, logDir and logLevel never see a null option.
            if (this.mOption == null) {
                this.mOption = new NERtcOption();
            }
            this.mServerAddress = this.mOption.serverAddresses;
            this.mDumpPath = ensureDumpDirectory(appKey);
            // The resolved log directory is written back into mOption, so the plugin install below
            // uses the same directory as the SDK log.
            this.mOption.logDir = ensureLogDirectory(this.mOption.logDir, appKey);
            int logLevel = this.mOption.logLevel;
            String mLogPath = new File(this.mOption.logDir, "nertc_sdk.log").getAbsolutePath();
            // The trace is created here, which is why config.needCreateTrace is set to false
            // further down.
            createTrace(mLogPath, logLevel);

            printNERTCInfo();
            printParams();
            // 是否默认开启HttpDns能力
            GlobalRef.isHttpDns = SharedPreferencesUtil.getInstance().getBoolean(GlobalRef.applicationContext, "KEY_HTTP_DNS", true);
            // 支持私有化部署，如果设置了私有化部署地址，强制不使用HttpDns
            if (mServerAddress != null) {
                GlobalRef.isHttpDns =false;
            }
            // The stored preference decides first, and any private server address then forces it
            // off. Only after both does the native HttpDns get configured.
            if (GlobalRef.isHttpDns){
                HttpDnsConfig mHttpDnsConfig = new HttpDnsConfig();
                mHttpDnsConfig.httpDnsAppkey = appKey;
                mHttpDnsConfig.httpDnsClientType = 2;
                mHttpDnsConfig.httpDnsEnable = true;
                mHttpDnsConfig.httpDnsDataPath = ensureHttpDnsDirectory(appKey);
                mHttpDnsConfig.isDevEnv = Config.isDevEnv();
                LavaRtcEngineImpl.nativeInitHttpDns(mHttpDnsConfig);
            }

            // Private deployment needs both serverAddresses and its compatServer. For example,
            // serverAddresses set with compatServer null turns HttpDns off above, yet the LBS
            // address here still comes from Config.getLBSServer().
            boolean enablePrivateDeployment = mServerAddress != null && mServerAddress.compatServer != null;
            String lbsAddress = enablePrivateDeployment ? mServerAddress.compatServer : Config.getLBSServer();
            // Compat is uninitialised before init, so calling init again starts from fresh compat
            // state.
            Compat.unInit();
            Compat.init(GlobalRef.applicationContext, lbsAddress, enablePrivateDeployment, mPluginManager);
            Compat.load(false, 0, channelShareConfig.isLiveMode);
            // LBS channel info from compat replaces GlobalRef.lbsConfig only when it is non-empty
            // and private deployment is off.
            String channelInfo = Compat.adaptString(CompatibleKey.KEY_LBS_CHANNEL_INFO, null);
            if (!TextUtils.isEmpty(channelInfo) && !enablePrivateDeployment) { // 支持私有化部署，不使用CompatInit的ChannelInfo
                GlobalRef.lbsConfig = RtcLbsParser.parse(channelInfo);
            }

            // These values are saved to preferences after KEY_HTTP_DNS was already read above, so
            // a changed compat value only takes effect on a later init.
            if (Compat.contains(CompatibleKey.KEY_HTTP_DNS_MODE_ENABLE)) {
                Trace.i("NERtcImpl", "Compat config initHttpDns: " + (Compat.adaptBoolean(CompatibleKey.KEY_HTTP_DNS_MODE_ENABLE, true)?1:0));
                SharedPreferencesUtil.getInstance().saveBoolean(GlobalRef.applicationContext, "KEY_HTTP_DNS", Compat.adaptBoolean(CompatibleKey.KEY_HTTP_DNS_MODE_ENABLE, true));
            }
            if (Compat.contains(CompatibleKey.KEY_HTTP_ZERO_RTT_ENABLE)) {
                Trace.i("NERtcImpl", "Compat config enable zero rtt: " + (Compat.adaptBoolean(CompatibleKey.KEY_HTTP_ZERO_RTT_ENABLE, true)?1:0));
                SharedPreferencesUtil.getInstance().saveBoolean(GlobalRef.applicationContext, "KEY_HTTP_ZERO_RTT", Compat.adaptBoolean(CompatibleKey.KEY_HTTP_ZERO_RTT_ENABLE, true));
            }
            mUIHandler = new Handler(Looper.getMainLooper());
            this.mCallback = callback;

            RTCEngineConfig config = new RTCEngineConfig();
            config.setEnableHttpDns(GlobalRef.isHttpDns);
            config.setDeviceModel(Build.MODEL);
            config.setLogLevel(logLevel);
            config.setLogPath(mLogPath);
            config.setBaseVideoDataDumpDirectory(ensureVideoDumpDirectory());
            config.setAudioLayer(2);
            config.setAudioAecType(2);
            config.setCameraType(getCameraType());
            config.setVideoHwEncode(this.mHWEncode);
            config.setVideoHwDecode(this.mHWDecode);
            config.setH265Enabled(this.mH265Enabled);
            config.setNEVCEnabled(this.mNEVCEnabled);
            config.setVP8Mode(this.mVP8Mode);
            config.setEglSharedContext(getEglBaseContext(mOption.eglContext));
            // The preset and profile are set only for software encoding and only when compat has
            // the key. Otherwise the config keeps its own values.
            if (!this.mHWEncode) { // 软编码，需要设置preset编码器相关参数
                if (Compat.contains(CompatibleKey.KEY_VIDEO_ENCODE_PRESET)) {
                    config.setVideoEncoderPreset(Compat.adaptString(CompatibleKey.KEY_VIDEO_ENCODE_PRESET, "quality1"));
                }
                if (Compat.contains(CompatibleKey.KEY_VIDEO_ENCODE_PROFILE)) {
                    config.setVideoEncoderProfile(Compat.adaptString(CompatibleKey.KEY_VIDEO_ENCODE_PROFILE, "baseline"));
                }
            }
            config.setEncryptEnabled(this.mEncryptEnabled);
            config.setEnableH264HighProfile(false);
            // The trace already exists from createTrace above, so the engine is told not to create
            // another.
            config.needCreateTrace = false;
            config.setInitHwEncoderDropFrame(2); // 默认开启前2帧丢帧功能
            config.setInitHwDecoderDropFrame(0); // 默认开启前0帧丢帧功能
            config.setDumpCapturedYUVEnabled(enableDumpCapturedYUV);
            config.setMaxSpaceForDumpCapturedYUVMB(maxSpaceForDumpCapturedYUVMB);
            config.setDumpCapturedYUVInterval(dumpCapturedYUVInterval);
            config.setDumpEncodeYUVEnabled(enableDumpEncodeYUV);
            config.setMaxSpaceForDumpEncodeYUVMB(maxSpaceForDumpEncodeYUVMB);
            config.setDumpEncodeYUVInterval(dumpEncodeYUVInterval);
            config.setDumpEncodedVideoEnabled(enableDumpEncodedVideo);
            config.setMaxSpaceForDumpEncodedVideoMB(maxSpaceForDumpEncodedVideoMB);
            config.setDumpDecodeVideoEnabled(enableDumpDecodeVideo);
            config.setMaxSpaceForDumpDecodeVideoMB(maxSpaceForDumpDecodeVideoMB);
            config.setDumpDecodedYUVEnabled(enableDumpDecodedYUV);
            config.setMaxSpaceForDumpDecodedYUVMB(maxSpaceForDumpDecodedYUVMB);
            config.setDumpDecodedYUVInterval(dumpDecodedYUVInterval);
            config.setDumpPostProcessedYUVEnabled(enableDumpPostProcessedYUV);
            config.setMaxSpaceForDumpPostProcessedYUVMB(maxSpaceForDumpPostProcessedYUVMB);
            config.setDumpPostProcessedYUVInterval(dumpPostProcessedYUVInterval);
            config.setDisableVideoDecoder(disableVideoDecoder);
            // setCompat runs after all the explicit setters, so any field it sets replaces the
            // value assigned above.
            setCompat(config);

            // The eid switch is read from config after setCompat, so compat can decide whether the
            // grow device token is used.
            GrowDeviceUtils.getInstance().enableGrowDevice(config.isEidEnabled());
            GrowDeviceUtils.getInstance().init(applicationContext);

            // Plugins get the app key, the resolved log directory and the server addresses, the
            // same ones that decided private deployment.
            mPluginManager.install(applicationContext, appKey, mOption.logDir, mOption.serverAddresses);
            ForegroundMonitor.getInstance().startMonitor(SharedThread.getMisc().getHandler());
            ForegroundMonitor.getInstance().addObserver(foregroundOb);
            // initLava always runs on the main thread. runOnUiThreadBlocking waits for it, so init
            // returns only after initLava has finished on either path.
            if (isMainThread()) {
                initLava(applicationContext, config);
            } else {
                ThreadUtils.runOnUiThreadBlocking(() -> initLava(applicationContext, config));
            }

            // The hardware earback instance is created only when compat turns the audio kit on;
            // the default is off.
            boolean enableAudioKit = Compat.adaptBoolean(CompatibleKey.KEY_AUDIO_KIT_ENABLE, false);
            if (enableAudioKit) {
                mHardwareEarback = VendorAudioKitFactory.createHardwareEarbackInstance(context);
            }
            Trace.i("NERtcImpl", "Compat config enable audiokit : " + enableAudioKit);

            this.mCallback = callback;

            // Reports the init event with code 0, carrying the log level and the grow device
            // token.
            HashMap<String, Object> params = new HashMap<>();
            params.put("logLevel", logLevel);
            params.put("eid", GrowDeviceUtils.getInstance().getToken());
            mPluginManager.reportApiEvent("init", 0, params);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The first non-zero offset wins. Calling with 0 leaves the field at 0, so a later call can
     * still set it. After a call with 350, a later call with 420 is ignored.
     */
    public void initNtpTimeOffset(long offset) {
        if (ntpTimeOffset != 0) {
            return;
        }
        this.ntpTimeOffset = offset;
    }

    /**
     * Counts the call, then asks the engine's camera. It returns false when the engine or camera
     * is null, or when the query throws, and logs the failure as camera not started.
     */
    @Override
    public boolean isCameraExposurePositionSupported() {
        mApiCounter.addCount(ApiCounter.INDEX_isCameraExposurePositionSupported);
        if (mRtcEngine != null) {
            try {
                if (mRtcEngine.getCamera() != null) {
                    boolean supported = mRtcEngine.getCamera().isCameraExposurePositionSupported();
                    Trace.i("NERtcImpl", "isCameraExposurePositionSupported: " + supported);
                    return supported;
                }
            } catch (Exception ex) {
                Trace.w("NERtcImpl", "call isCameraExposurePositionSupported failed: " + ex.getMessage());
            }
        }
        Trace.w("NERtcImpl", "call isCameraExposurePositionSupported failed,camera not started ");
        return false;
    }

    /**
     * Same flow as the exposure check: counted, then false when the engine or camera is missing or
     * the query throws.
     */
    @Override
    public boolean isCameraFocusSupported() {
        mApiCounter.addCount(ApiCounter.INDEX_isCameraFocusSupported);
        if (mRtcEngine != null) {
            try {
                if (mRtcEngine.getCamera() != null) {
                    boolean supported = mRtcEngine.getCamera().isCameraFocusSupported();
                    Trace.i("NERtcImpl", "isCameraFocusSupported: " + supported);
                    return supported;
                }
            } catch (Exception ex) {
                Trace.w("NERtcImpl", "call isCameraFocusSupported failed: " + ex.getMessage());
            }
        }
        Trace.w("NERtcImpl", "call isCameraFocusSupported failed,camera not started ");
        return false;
    }

    /**
     * Same flow as the other camera checks, here for torch support.
     */
    @Override
    public boolean isCameraTorchSupported() {
        mApiCounter.addCount(ApiCounter.INDEX_isCameraTorchSupported);
        if (mRtcEngine != null) {
            try {
                if (mRtcEngine.getCamera() != null) {
                    boolean supported = mRtcEngine.getCamera().isCameraTorchSupported();
                    Trace.i("NERtcImpl", "isCameraTorchSupported: " + supported);
                    return supported;
                }
            } catch (Exception ex) {
                Trace.w("NERtcImpl", "call isCameraTorchSupported failed: " + ex.getMessage());
            }
        }
        Trace.w("NERtcImpl", "call isCameraTorchSupported failed,camera not started ");
        return false;
    }

    /**
     * Same flow as the other camera checks, here for zoom support.
     */
    @Override
    public boolean isCameraZoomSupported() {
        mApiCounter.addCount(ApiCounter.INDEX_isCameraZoomSupported);
        if (mRtcEngine != null) {
            try {
                if (mRtcEngine.getCamera() != null) {
                    boolean supported = mRtcEngine.getCamera().isCameraZoomSupported();
                    Trace.i("NERtcImpl", "isCameraZoomSupported: " + supported);
                    return supported;
                }
            } catch (Exception ex) {
                Trace.w("NERtcImpl", "call isCameraZoomSupported failed: " + ex.getMessage());
            }
        }
        Trace.w("NERtcImpl", "call isCameraZoomSupported failed,camera not started ");
        return false;
    }

    /**
     * Looks up the channel mChannelManager holds for lastmile probing. It returns false when there
     * is no such channel.
     */
    public boolean isLastmileProbeTesting() {
        RtcChannelImpl chatChannel = mChannelManager.getLastmileProbeChannel();
        return null != chatChannel && chatChannel.isLastmileProbeTesting();
    }

    @Override
    public boolean isPlayoutDeviceMute() {
        mApiCounter.addCount(ApiCounter.INDEX_isPlayoutDeviceMute);
        return mPlayoutMute;
    }

    @Override
    public boolean isRecordDeviceMute() {
        mApiCounter.addCount(ApiCounter.INDEX_isRecordDeviceMute);
        return mRecordMute;
    }

    /**
     * Returns false until the engine exists; unlike the mute getters, this call is not counted in
     * mApiCounter.
     */
    @Override
    public boolean isSpeakerphoneOn() {
        return null != mRtcEngine && mRtcEngine.isSpeakerphoneOn() ;
    }

    /**
     * Delegates to joinChannelInternal with null options, sharing one path with the options
     * overload.
     */
    @Override
    public int joinChannel(String token, String channelName, long optionalUid) {
        return this.joinChannelInternal(token, channelName, optionalUid, null);
    }

    @Override
    public int joinChannel(String token, String channelName, long optionalUid, NERtcJoinChannelOptions channelOptions) {
        return this.joinChannelInternal(token, channelName, optionalUid, channelOptions);
    }

    /**
     * The log trace info is uploaded before the device and APM state is reset, and the main
     * channel's result is returned. When the main channel is missing, it returns 30005 and resets
     * nothing.
     */
    @Override
    public int leaveChannel() {
        if (this.mainChannelIsNull("leaveChannel")) {
            return 30005;
        }

        // 离会前上报一次日志追踪信息
        uploadLogTraceInfoOnce();
        reportAudioInputDevice = null;
        reportAudioOutputDevice = null;
        currentAudioDevice = -1;
        rtcAudioOutputRoute = -1;

        mCompatAPMParams = null;
        return this.mMainChannel.leaveChannel();
    }

    /**
     * Goes only to the main channel; no per-type channel lookup applies to audio.
     */
    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (this.mainChannelIsNull("muteLocalAudioStream")) {
            return 30005;
        }
        return this.mMainChannel.muteLocalAudioStream(mute);
    }

    @Override
    public int muteLocalSubStreamAudio(boolean mute) {
        if (mainChannelIsNull("muteLocalSubStreamAudio")) {
            return 30005;
        }
        return mMainChannel.muteLocalSubStreamAudio(mute);
    }

    /**
     * @param type 视频流类型
     * @param mute true 不推流, false: 推流
     * @return 0: 调用成功
     * 30005: 主房间不存在
     */
    @Override
    public int muteLocalVideoStream(NERtcVideoStreamType type, boolean mute) {
        if (this.mainChannelIsNull("muteLocalVideoStream")) {
            return 30005;
        }

        // A channel registered in mChannelManager for this stream type takes priority. The main
        // channel handles the call only when no such channel exists.
        RtcChannelImpl videoChannel = mChannelManager.getVideoChannel(type);
        if (null != videoChannel) {
            return videoChannel.muteLocalVideoStream(mute, type);
        }
        return mMainChannel.muteLocalVideoStream(mute, type);
    }

    /**
     * The single-argument form looks up the main stream type's channel and calls the
     * single-argument mute on whichever channel handles it.
     */
    @Override
    public int muteLocalVideoStream(boolean mute) {
        if (this.mainChannelIsNull("muteLocalVideoStream")) {
            return 30005;
        }

        RtcChannelImpl videoChannel = mChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        if (null != videoChannel) {
            return videoChannel.muteLocalVideoStream(mute);
        }
        return mMainChannel.muteLocalVideoStream(mute);
    }

    /**
     * The event goes to the channel whose cid matches; an unknown cid is only logged as a warning.
     */
    @Override
    public void onASLFallback(long cid, int code) {
        RtcChannelImpl videoChannel = mChannelManager.getChannelByCid(cid);
        if (null != videoChannel) {
            videoChannel.onASLFallback(cid, code);
        } else {
            Trace.w("NERtcImpl", "onASLFallback cid : " + cid + " , code:" + code);
        }
    }

    /**
     * 房间能力无法匹配回调
     *
     * @param code 错误码
     * @param msg  错误信息
     * @param cid  channelId
     */
    @Override
    public void onAbilityNotMatchNotify(int code, String msg, long cid) {
        Trace.w("NERtcImpl", "onAbilityNotMatchNotify code: " + code + " msg: " + msg);
        RtcChannelImpl channelImpl = mChannelManager.getChannelByCid(cid);
        if (null != channelImpl) {
            channelImpl.onAbilityNotMatchNotify(code, msg, cid);
        }
    }

    /**
     * 异步调用结束回调，转发给cid对应的房间
     *
     * @param type 调用类型
     * @param code 错误码
     * @param arg0 第一个参数
     * @param arg1 第二个参数
     * @param cid  所在房间cid
     */
    @Override
    public void onAsyncCallFinish(int type, int code, long arg0, Object arg1, long cid) {
        RtcChannelImpl videoChannel = mChannelManager.getChannelByCid(cid);
        if (null != videoChannel) {
            videoChannel.onAsyncCallFinish(type, code, arg0, arg1, cid);
        }
    }
}
