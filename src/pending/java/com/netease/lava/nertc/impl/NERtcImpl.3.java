/*
 * Converts and pushes externally supplied video frames into per-stream capturers, tears down the
 * engine and its listeners, and manages audio effects, device-change reports and audio or channel
 * profiles. pushExternalVideoFrameInner holds mExternalLock and turns NV21, RGBA or texture frames
 * into I420 in reusable buffers before handing them to the stream's capturer. releaseInternal runs
 * in a fixed order: Java-side observers and channels first, then the native engine, the EGL
 * handler, and finally resetParam, which restores defaults. setAudioProfileInner and
 * setChannelProfileInner both record their choice in channelShareConfig, then call
 * setupAudioProfileParam so the two cached profile params are applied together.
 */
package com.netease.lava.nertc.impl;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoCapturer;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.LavaYuvHelper;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCAudioSDKAPIEngineConfig;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.impl.LavaRtcEngineImpl;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.impl.audio.ExternalAudioSourceConfig;
import com.netease.lava.nertc.impl.audio.RtcAudioTask;
import com.netease.lava.nertc.impl.channel.ChannelShareConfig;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.impl.video.RtcVideoFrame;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.device.AudioDeviceEvent;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.ForegroundMonitor;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvConverter;
import com.netease.lava.webrtc.YuvHelper;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Engine facade that also receives engine, audio-device, network and camera area-focus callbacks;
 * releaseInternal removes it from NetworkMonitor as an observer.
 */
public class NERtcImpl extends NERtcEx implements ILavaRTCEngineSink , ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {
    private NERtcCallback mCallback;
    private RtcParameters mRtcParameters;

    /**
     * Guards the external capturers, format flags and conversion buffers while a frame is being
     * pushed.
     */
    private final Object mExternalLock = new Object();
    /**
     * Indexed by NERtcVideoStreamType ordinal (main and sub); a push is refused unless the entry
     * for its stream is true, and resetParam clears both.
     */
    public volatile boolean[] mIsExternalVideoSource = new boolean[2];
    /**
     * Set once the capturer's format has been fixed from the first frame or the channel config;
     * later frames skip that step.
     */
    public boolean[] mIsExternalVideoSourceSetFormat = new boolean[2];
    private IVideoCapturer[] mExternalCapturer = new IVideoCapturer[]{null, null};
    /**
     * Handler for the thread that runs the texture-to-I420 conversion; created on the first
     * texture frame and dropped by releaseEglHandler.
     */
    private Handler mEglHandler;

    private final RtcConfigParam mConfigParam = new RtcConfigParam();
    private boolean mPlayoutMute;
    private boolean mRecordMute;
    private NERtcServerAddresses mServerAddress;
    private final LongSparseArray<RtcAudioTask> mAudioEffectTasks = new LongSparseArray<>();

    private boolean mEnableMixBeforeAudio;

    private ExternalAudioSourceConfig externalAudioSourceConfig;
    private ExternalAudioSourceConfig externalSubAudioSourceConfig;

    /**
     * Ten equalizer band gains; resetLocalVoiceEffect replaces them with zeros.
     */
    private int[] voiceBandGains = new int[10];

    /**
     * Reused across frames, each reallocated only when the frame size changes; frame.data is
     * pointed at them, so the next push overwrites a previous frame's data.
     */
    private YuvConverter yuvConverter;
    private ByteBuffer byteBuffer;
    private byte[] rawI420;
    private byte[] mExternalI420Buffer;

    private final RtcChannelManager mChannelManager = new RtcChannelManager();

    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    private ILavaRtcEngine mRtcEngine;
    private RtcChannelImpl mMainChannel;
    private Handler mUIHandler;
    private boolean mIsAudioBanned = false;
    private boolean mIsVideoBanned = false;
    /**
     * Mixing volumes on the SDK's 0 to 100 scale; resetParam sets both back to 100.
     */
    private int audioMixSendVolume = 100;
    private int audioMixPlayVolume = 100;

    /*
    time
     */
    private volatile long ntpTimeOffset;
    /**
     * Long.MAX_VALUE is the value resetParam restores here.
     */
    private volatile long lastNtpTimeOffset = Long.MAX_VALUE;
    private boolean enableNtpUpdater = false;
    private volatile Long[] ntpTimeOffsetFactors;

    private TelephonyManager mTelephonyManager;
    private MyPhoneStateListener myPhoneStateListener;

    /**
     * -1 is the value resetParam restores for both audio route fields.
     */
    private int currentAudioDevice = -1;
    private int rtcAudioOutputRoute = -1;

    /**
     * Last device names sent by reportAudioDeviceChange, used to suppress repeated events; null
     * until the first report.
     */
    private String reportAudioInputDevice  = null;
    private String reportAudioOutputDevice = null;

    private RTCAudioSDKAPIEngineConfig audioAPIEngineConfig = new RTCAudioSDKAPIEngineConfig();

    private RTCAudioProcessingParam mCompatAPMParams = null;

    private ChannelShareConfig channelShareConfig = new ChannelShareConfig();

    // for audio profile
    private RTCAudioProfileParam audioProfileParam                     ;
    /**
     * audioProfileParam comes from setAudioProfileInner; audioProfileParamForChannelProfile is set
     * only when setChannelProfileInner receives profile 1.
     */
    private RTCAudioProfileParam audioProfileParamForChannelProfile    ;
    private RTCAudioProfileParam finalAudioProfileParam                ;

    private boolean disableVideoDecoder = false ;


    /**
     * Final observer registered with ForegroundMonitor; releaseInternal removes it and stops the
     * monitor.
     */
    private final ForegroundMonitor.Observer foregroundOb;


    /**
     * Returns true only when the capturer's putData returns 0; it returns false with no side
     * effects if the engine, capturer, frame or channel is missing, external source is off for
     * this stream, or the channel is rejoining.
     */
    private boolean pushExternalVideoFrameInner(
            NERtcVideoStreamType type, NERtcVideoFrame frame) {
        synchronized (mExternalLock) {
            RtcChannelImpl rtcChannel = mChannelManager.getVideoChannel(type);
            if (mRtcEngine == null
                    || mExternalCapturer[type.ordinal()] == null
                    || frame == null
                    || rtcChannel == null
                    || !mIsExternalVideoSource[type.ordinal()]
                    || rtcChannel.isReJoining()) {
                return false;
            }

            // Fixes the capturer format once. Without a videoConfig, the frame's own size at 30
            // fps is used. Otherwise each configured value that is not positive falls back: for
            // example, a config of 0x720 at 0 fps with a 1280x720 profile gives 1280x720 at 30
            // fps.
            if (!mIsExternalVideoSourceSetFormat[type.ordinal()]) {
                RtcUserInfo.VideoInfo videoInfo = rtcChannel.getCurrentVideoInfo(type);
                if (videoInfo.videoConfig == null) {
                    mExternalCapturer[type.ordinal()].setFormat(frame.width, frame.height, 30);
                } else {
                    RtcVideoFrame videoFrame = getVideoFrameByProfile(videoInfo.pubProfile);

                    int width = videoInfo.videoConfig.width > 0 ? videoInfo.videoConfig.width : videoFrame.width;
                    int height = videoInfo.videoConfig.height > 0 ? videoInfo.videoConfig.height : videoFrame.height;
                    int frameRate = videoInfo.videoConfig.frameRate.getValue() > 0 ? videoInfo.videoConfig.frameRate.getValue() : 30;
                    mExternalCapturer[type.ordinal()].setFormat(width, height, frameRate);
                }
                // Later frames skip this block even if their size differs from the format set
                // here.
                mIsExternalVideoSourceSetFormat[type.ordinal()] = true;
                IVideoRender videoRender = videoInfo.videoRender;
                if (videoRender != null) {
                    // External frames are not mirrored in the local render.
                    videoRender.setMirror(false);
                }
            }

            switch (frame.format) {
                case NV21:
                case RGBA: {
                    // I420 needs width*height*3/2 bytes; for example 640x480 gives 460800. The
                    // buffer is reallocated only when that size changes.
                    if (mExternalI420Buffer == null || mExternalI420Buffer.length != frame.width * frame.height * 3 / 2) {
                        mExternalI420Buffer = new byte[frame.width * frame.height * 3 / 2];
                    }
                    // The format ordinal is passed as the source type code. The caller's frame
                    // object is modified, because its data now points at the shared buffer.
                    LavaYuvHelper.nativeToI420(frame.data, frame.format.ordinal(), frame.width,
                            frame.height, mExternalI420Buffer);
                    frame.data = mExternalI420Buffer;
                    break;
                }
                case TEXTURE_OES:
                case TEXTURE_RGB: {
                    // Lazy setup: on a thread without a Looper, a dedicated HandlerThread is
                    // started and the lambda runs on it, blocking until it finishes, with the
                    // caller's EGL context. Otherwise the handler is bound to the calling thread's
                    // Looper.
                    if (mEglHandler == null) {
                        Looper currentLooper = Looper.myLooper();
                        if (currentLooper == null) {
                            HandlerThread glThread = new HandlerThread("NERtc_External_V_GLThread");
                            glThread.start();
                            mEglHandler = new Handler(glThread.getLooper());
                            yuvConverter = new YuvConverter();
                            // eglGetCurrentContext is per-thread, so the context must be read here
                            // on the pushing thread before work moves to glThread.
                            EGLContext eglContext = EGL14.eglGetCurrentContext();
                            ThreadUtils.runOnThreadBlocking(mEglHandler, () -> _lambda$pushExternalVideoFrameInner$5(eglContext));
                        } else {
                            mEglHandler = new Handler();
                            yuvConverter = new YuvConverter();
                        }
                    }
                    // OES is the default; RGB is used only for TEXTURE_RGB.
                    VideoFrame.TextureBuffer.Type textureType = VideoFrame.TextureBuffer.Type.OES;
                    if (frame.format == NERtcVideoFrame.Format.TEXTURE_RGB) {
                        textureType = VideoFrame.TextureBuffer.Type.RGB;
                    }
                    // Wraps the caller's texture; the handler and yuvConverter perform the
                    // conversion when toI420 is called.
                    VideoFrame.Buffer tb = new TextureBufferImpl(frame.width, frame.height,
                            textureType,
                            frame.textureId,
                            RendererCommon.convertMatrixToAndroidGraphicsMatrix(frame.transformMatrix),
                            mEglHandler,
                            yuvConverter,
                            null);
                    VideoFrame.I420Buffer i420 =  tb.toI420();
                    // A direct buffer's limit equals its capacity at allocation, so comparing the
                    // limit with width*height*3/2 detects a size change; rawI420 always matches
                    // the buffer capacity.
                    if (byteBuffer == null || byteBuffer.limit() != tb.getWidth() * tb.getHeight() * 3 / 2) {
                        byteBuffer = ByteBuffer.allocateDirect(tb.getWidth() * tb.getHeight() * 3 / 2);
                        rawI420 = new byte[byteBuffer.capacity()];
                    }
                    // The position is reset before the copy and again before the bulk get, so get
                    // reads the frame from offset 0.
                    byteBuffer.position(0);
                    YuvHelper.I420Copy(i420.getDataY(), i420.getStrideY(),
                            i420.getDataU(), i420.getStrideU(),
                            i420.getDataV(), i420.getStrideV(),
                            byteBuffer, frame.width, frame.height);
                    byteBuffer.position(0);
                    byteBuffer.get(rawI420);
                    frame.data = rawI420;
                    // Both buffers are released once the pixels are in rawI420, which no longer
                    // depends on them.
                    i420.release();
                    tb.release();
                    break;
                }
                // Other formats are passed to the capturer unchanged.
                default:
                    break;
            }
            return mExternalCapturer[type.ordinal()].putData(frame.data, frame.width, frame.height, frame.rotation) == 0;
        }
    }


    /**
     * The release lambda is queued behind any pending GL work and runs later; the field is cleared
     * immediately, so the next texture frame creates a new handler.
     */
    private void releaseEglHandler() {
        if (mEglHandler == null) {
            return;
        }
        Trace.i("NERtcImpl", "release egl handler start");

        mEglHandler.post(() -> _lambda$releaseEglHandler$4());
        mEglHandler = null;
    }

    /**
     * Returns early with an error log if the engine is already null, so a second call does
     * nothing. Otherwise Java observers and channels go first, then the native engine, the EGL
     * handler, parameter reset, the phone listener, HTTP DNS and trace.
     */
    private void releaseInternal() {
        if( mRtcEngine == null ){
            Trace.e("NERtcImpl","releaseInternal but engine is null" );
            return;
        }

        // java
        {
            mMainChannel = null;

            // upload before
            uploadLogTraceInfoOnce();

            NetworkMonitor.getInstance().removeObserver(this);
            NetworkMonitor.getInstance().stopMonitoring();

            ForegroundMonitor.getInstance().removeObserver(foregroundOb);
            ForegroundMonitor.getInstance().stopMonitor();

            clearAudioMixingTask();
            mChannelManager.release();
            GlobalRef.lbsGetChannelInfoReport.clear();
        }

        // jni
        if (mRtcEngine != null) {
            // Device mutes are lifted and the frame filter and probe handler are detached before
            // dispose. Clearing mRtcEngine afterwards makes engine-guarded methods, such as
            // removeEffectMixTask returning 30005, treat the SDK as uninitialized.
            Compat.unInit();
            mRtcEngine.setRecordDeviceMute(false);
            mRtcEngine.setPlayoutDeviceMute(false);
            mRtcEngine.setVideoFrameFilter(null);
            mRtcEngine.setDispatchProbeHandler(null);
            mRtcEngine.dispose();
            mRtcEngine = null;
        }

        // egl handler ( some thread about jni callback )
        releaseEglHandler();

        // java
        {
            // Clears mCallback and mRtcParameters along with the other defaults, so no callback
            // target remains after release.
            resetParam();

            SharedThread.disposeAll();

            mPluginManager.unInstall();
        }

        // phone state
        if (mTelephonyManager != null && myPhoneStateListener != null) {
            // LISTEN_NONE unregisters the phone state listener before both references are dropped.
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
            myPhoneStateListener = null;
        }

        // http dns
        if (GlobalRef.isHttpDns) {
            // Native HTTP DNS is destroyed only when GlobalRef.isHttpDns is set.
            LavaRtcEngineImpl.nativeDestroyHttpDns();
        }
        Trace.i("NERtcImpl", "release finish");

        // trace
        disposeTrace();
    }

    /**
     * Returns 30005 without an engine, 30003 for an unknown effectId, otherwise 0. Only the
     * engine's mix task is removed; the entry stays in mAudioEffectTasks.
     */
    private int removeEffectMixTask(int effectId) {
        if (mRtcEngine == null) {
            Trace.e("NERtcImpl", "removeEffectMixTask failed sdk uninitialized !");
            return 30005;
        }
        RtcAudioTask audioTask = mAudioEffectTasks.get(effectId);
        if (audioTask == null) {
            Trace.e("NERtcImpl", "removeEffectMixTask failed, effectId does not exist");
            return 30003;
        }
        mRtcEngine.removeMixTask(audioTask.taskId);
        return 0;
    }


    /**
     * Maps a route type and mic availability to device names and reports each side only when it
     * changes. For example, route 3 with A2DP active gives BuiltInMic and BluetoothA2DP, while
     * route 3 without A2DP and with a mic gives BluetoothHFP for both. Unlisted route types leave
     * both names null, so nothing is reported.
     */
    private void reportAudioDeviceChange(int audioRouteType , boolean micAvailable){

        String currentAudioInputDevice  = null ;
        String currentAudioOutputDevice = null ;

        // route type: 0 speakerphone, 1 headset, 2 earpiece, 3 bluetooth
        if (audioRouteType == 3) {
            // A null engine counts as not in A2DP.
            boolean isBlueToothA2DP = mRtcEngine != null && mRtcEngine.isBlueToothInA2DP();

            currentAudioInputDevice  = (isBlueToothA2DP || !micAvailable) ? "BuiltInMic":"BluetoothHFP"  ;
            currentAudioOutputDevice = isBlueToothA2DP ? "BluetoothA2DP":"BluetoothHFP";
        } else if (audioRouteType == 1) {

            currentAudioInputDevice  = micAvailable ? "HeadsetMic" : "BuiltInMic" ;
            currentAudioOutputDevice = "Headphones"  ;
        } else if (audioRouteType == 2) {

            currentAudioInputDevice  = "BuiltInMic" ;
            currentAudioOutputDevice = "BuiltInReceiver"  ;
        } else if (audioRouteType == 0) {

            currentAudioInputDevice  = "BuiltInMic" ;
            currentAudioOutputDevice = "BuiltInSpeaker"  ;
        }

        // The event type is 0 for input and 1 for output; the last reported name is stored before
        // sending so a repeat is skipped.
        if( StringUtils.isNotEmpty(currentAudioInputDevice) && !currentAudioInputDevice.equals(reportAudioInputDevice)){

            reportAudioInputDevice = currentAudioInputDevice ;

            // report input device.
            mPluginManager.reportEvent(new AudioDeviceEvent(0, "InputDeviceChange", currentAudioInputDevice));
        }

        if( StringUtils.isNotEmpty(currentAudioOutputDevice) && !currentAudioOutputDevice.equals(reportAudioOutputDevice)){

            reportAudioOutputDevice = currentAudioOutputDevice ;

            // report output device.
            mPluginManager.reportEvent(new AudioDeviceEvent(1, "OutputDeviceChange", currentAudioOutputDevice));
        }
    }

    /**
     * Silently does nothing without an engine. Otherwise it zeroes the presets, sets pitch to 1.0,
     * applies fixed reverb values, and zeroes the equalizer with a fresh array so the cached gains
     * match what the engine has.
     */
    private void resetLocalVoiceEffect(){
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.setAudioEffectPreset(0);
        mRtcEngine.setVoiceBeautifierPreset(0);
        mRtcEngine.setLocalVoicePitch(1.0);
        mRtcEngine.setLocalVoiceReverbParam(0.0F,
                1.0F,
                1.0F,
                0.1F,
                0.1F,
                0.0F
        );
        voiceBandGains =  new int[10];
        mRtcEngine.setLocalVoiceEqualizations(voiceBandGains);
    }

    /**
     * Returns every per-session field to its declared default so a later init starts clean.
     */
    private void resetParam(){
        // base
        mConfigParam.revert();
        channelShareConfig.reset();
        mIsExternalVideoSource[NERtcVideoStreamType.kNERtcVideoStreamTypeMain.ordinal()] = false;
        mIsExternalVideoSource[NERtcVideoStreamType.kNERtcVideoStreamTypeSub.ordinal()] = false;
        mCallback = null;
        mRtcParameters = null;
        // Removes all pending UI callbacks and messages, including a delayed restorePhone task
        // that has not run yet.
        if(mUIHandler != null)mUIHandler.removeCallbacksAndMessages(null);
        mPlayoutMute = false;
        mRecordMute = false;
        // Process-wide flag; it is restored to true here, not to false.
        GlobalRef.isSpeakerphoneOn = true;

        mServerAddress = null;
        mEnableMixBeforeAudio = false;
        externalAudioSourceConfig = null;
        externalSubAudioSourceConfig = null;
        audioMixSendVolume = 100;
        audioMixPlayVolume = 100;
        mIsAudioBanned = false;
        mIsVideoBanned = false;
        // audio
        ntpTimeOffset = 0 ;
        lastNtpTimeOffset = Long.MAX_VALUE ;
        ntpTimeOffsetFactors = null ;
        enableNtpUpdater = false ;
        currentAudioDevice = -1 ;
        rtcAudioOutputRoute = -1 ;
        reportAudioInputDevice  = null ;
        reportAudioOutputDevice = null ;
        audioAPIEngineConfig = new RTCAudioSDKAPIEngineConfig() ;
        mCompatAPMParams = null ;
        // for audio profile
        audioProfileParam                     = null ;
        audioProfileParamForChannelProfile    = null ;
        finalAudioProfileParam                = null ;

        disableVideoDecoder = false;
    }

    private void restorePhone( int actionAudioRoute) {
        // Runs on the UI handler after 2000 ms; resetParam cancels it if it fires first.
        postOnUI(() -> _lambda$restorePhone$13(actionAudioRoute), 2000);
    }


    /**
     * Multiplies before dividing so integer math keeps precision: 100 becomes 255, and 50 becomes
     * 12750/100 = 127 after truncation.
     */
    private int sdkVolumeToLavaVolume(int volume) {
        //sdk: 0-100
        //lava: 0-255
        volume = volume * 255;
        volume /= 100;
        return volume;
    }

    private int setAudioProfileInner(int audioProfile, int scenario) {

        String msg = null ;

        // Valid ranges are scenario 0 to 3 and profile 0 to 6; anything else returns 30003 with
        // nothing changed.
        if ( scenario > 3 || scenario < 0){

            msg = "setAudioProfile scenario invalid: " + scenario  ;
            Trace.w("NERtcImpl", msg);
            return 30003;
        }

        if ( audioProfile > 6 || audioProfile < 0){

            msg = "setAudioProfile profile invalid: " + audioProfile ;
            Trace.w("NERtcImpl", msg);
            return 30003;
        }

        // The comparison uses the raw arguments, so a repeated call returns 0 before any param is
        // rebuilt.
        if( audioProfile == channelShareConfig.audioProfile && scenario == channelShareConfig.audioScenario){
            msg = "setAudioProfile no change , profile: " + audioProfile + " scenario: " + scenario ;
            Trace.w("NERtcImpl", msg);
            return 0;
        }

        msg = "setAudioProfile  , profile: " + audioProfile + " scenario: " + scenario ;
        Trace.i("NERtcImpl",msg );

        // The pair is stored before the scenario config is loaded, so a 30001 return below still
        // leaves it recorded.
        channelShareConfig.audioScenario = scenario ;
        channelShareConfig.audioProfile = audioProfile ;

        JSONObject allAudioConfig = null ;
        // Outside a channel no config is needed; the param is only cached for later.
        if(mMainChannel != null && mMainChannel.isInChannel()){
            // audio config load
            String scenarioString = Compat.getScenarioAudioConfig(scenario);

            try {
                if( StringUtils.isNotEmpty(scenarioString)){

                    allAudioConfig = new JSONObject(scenarioString);
                    // Nests the scenario config under the key audio.profile, giving
                    // {"audio.profile": {...}}.
                    allAudioConfig = new JSONObject().put("audio.profile", allAudioConfig);
                }else{

                    Trace.w("NERtcImpl", "setAudioProfile , but audio config load error");
                }
            } catch (Exception e) {
                Trace.e("NERtcImpl", "setAudioProfile,  exception: " + Log.getStackTraceString(e) );
            }

            if( allAudioConfig == null ){
                return 30001;
            }
        }

        audioProfileParam = new RTCAudioProfileParam() ;

        // The default flag is set only for scenario 0 with profile 0.
        audioProfileParam.setDefault(scenario == 0 && audioProfile == 0  );

        // Scenario 2 uses the base ADM config; scenarios 2 and 3 use encode mode 1, and all others
        // use 0.
        audioProfileParam.setBaseADMConfig(scenario == 2);

        if ( scenario == 2 || scenario == 3){
            audioProfileParam.setAudioEncodeMode(1);
        }else{

            audioProfileParam.setAudioEncodeMode(0);
        }

        if(audioProfile == 0){

            // Profile 0 resolves to 5 for scenario 2 and to 1 otherwise; channelShareConfig still
            // holds the unresolved 0.
            audioProfile = (scenario == 2 ? 5  : 1 ) ;
        }

        audioProfileParam.setAudioProfile(audioProfile);

        audioProfileParam.setAudioScenario(scenario);

        // Rebuilds the combined param, which is sent to native only when in a channel, where
        // allAudioConfig is non-null, and the engine exists.
        setupAudioProfileParam();
        RTCAudioProfileParam audioProfileTemp = getAudioProfileParam() ;
        // to native
        if(allAudioConfig != null && mRtcEngine != null){
            mRtcEngine.updateAudioProfile(audioProfileTemp, allAudioConfig.toString());
        }

        return 0;
    }

    /**
     * A repeated value returns 0 at once. Profile 1 installs an override matching scenario 2 with
     * profile 5, base ADM and encode mode 1; any other value removes it.
     */
    private int setChannelProfileInner(int channelProfile){

        Trace.i("NERtcImpl", "setChannelProfile: " + channelProfile);

        if (channelShareConfig.channelProfile == channelProfile) {
            Trace.w("NERtcImpl", "setChannelProfile same");
            return 0;
        }

        if( channelProfile == 1){
            // live mode: default audio profile becomes high quality music
            audioProfileParamForChannelProfile = new RTCAudioProfileParam();
            audioProfileParamForChannelProfile.setBaseADMConfig(true);
            audioProfileParamForChannelProfile.setAudioEncodeMode(1);
            audioProfileParamForChannelProfile.setAudioProfile(5);
            audioProfileParamForChannelProfile.setAudioScenario(2);
            Trace.w("NERtcImpl", "setChannelProfile to live mode so change default audio profile to high quality music");
        }else{
            audioProfileParamForChannelProfile = null ;
        }

        channelShareConfig.channelProfile = channelProfile;
        // Outside the idle state the change is only logged as cached, but it is still stored and
        // setupAudioProfileParam still runs.
        if( mMainChannel != null  && !mMainChannel.isIdle()){
            // The logged status is the value of isJoined.
            Trace.w("NERtcImpl","setChannelProfile but status is not support" + " ,so just cache" +  " , status: " + mMainChannel.isJoined());
        }

        setupAudioProfileParam();

        return 0;
    }


}
