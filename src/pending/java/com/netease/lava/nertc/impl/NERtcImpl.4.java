/*
 * Turns device-compatibility entries from Compat, user settings and private parameters into engine
 * configuration for the RTC engine implementation. setCompat copies Compat values into an
 * RTCEngineConfig, reading the shared audioAPIEngineConfig, mConfigParam and codec mode fields,
 * and sets up hardware video encoder and decoder factories. setConfigEngineParameters sorts the
 * stored private parameters into a reported set and a set pushed to the engine.
 * setExternalVideoSourceInner switches one stream type between external and internal capture under
 * mExternalLock. setupAudioProfileParam picks the final audio profile, derives sample rate and
 * stereo from it, and passes the scenario and shared live-mode flag to Compat.load.
 */
package com.netease.lava.nertc.impl;

import android.os.Build;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCAudioSDKAPIEngineConfig;
import com.netease.lava.api.model.RTCEngineConfig;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.channel.ChannelShareConfig;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiEvent;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoHwHelper;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.CompatVideoCodecInfo;
import com.netease.lava.webrtc.HardwareVideoDecoderFactory;
import com.netease.lava.webrtc.HardwareVideoEncoderFactory;
import com.netease.lava.webrtc.NetworkMonitor;
import java.util.Set;

import org.json.JSONObject;

/**
 * Engine implementation that also acts as the engine's event sink, audio device observer, network
 * observer and camera area-focus callback.
 */
public class NERtcImpl extends NERtcEx implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver,
        NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

    // 当前是否是外部视频源
    public volatile boolean mIsExternalVideoSource[] = new boolean[]{false, false};
    /**
     * Guards external capturer creation and release together with the write to
     * mIsExternalVideoSource, so the flag matches the capturer state for each stream type.
     */
    private final Object mExternalLock = new Object();
    /**
     * Engine handle; while it is null, setExternalVideoSourceInner returns 30005 and
     * setConfigEngineParameters skips pushing engine parameters.
     */
    private ILavaRtcEngine mRtcEngine;
    /**
     * Source of private parameters; null or an empty key set makes setConfigEngineParameters
     * return without doing anything.
     */
    private RtcParameters mRtcParameters;
    /**
     * Set to true by setCompat once a hardware encoder factory is installed; nothing shown resets
     * it.
     */
    private boolean mHWEncode = false;
    /**
     * Set to true by setCompat once a hardware decoder factory is installed; nothing shown resets
     * it.
     */
    private boolean mHWDecode = false;
    /**
     * 1 skips all hardware encoder setup in setCompat; 2 installs the hardware encoder factory
     * even when no compat flag asks for it; other values leave it to the compat flags.
     */
    private int mEncodeMode = 0;
    /**
     * Same meaning as mEncodeMode, applied to the decoder block of setCompat.
     */
    private int mDecodeMode = 0;
    /**
     * Gates reading the H.265 encode and decode compat keys in setCompat.
     */
    private boolean mH265Enabled = false;
    /**
     * Supplies the EGL context handed to the hardware codec factories, so it must be set before
     * setCompat creates one.
     */
    private NERtcOption mOption;

    /**
     * Taken from the beauty glFinish compat key when present; stays false otherwise.
     */
    private boolean useGlFinish = false;

    /**
     * Profile set for the engine; setupAudioProfileParam prefers it unless it is null or default
     * while a channel profile exists.
     */
    private RTCAudioProfileParam audioProfileParam;
    /**
     * Profile tied to the channel profile, used as the fallback in setupAudioProfileParam.
     */
    private RTCAudioProfileParam audioProfileParamForChannelProfile;
    /**
     * Result of setupAudioProfileParam, with sample rate and stereo already derived from the
     * profile.
     */
    private RTCAudioProfileParam finalAudioProfileParam;

    /**
     * 配置参数
     */
    private final RtcConfigParam mConfigParam = new RtcConfigParam();

    /**
     * 管理频道
     */
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    /**
     * Plugin manager tagged with "main" plus this object's string form; used here to report
     * setPrivateParameter events.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);


    /**
     * Holds the AEC/AGC/NS switches read by setCompat and the codec bitrate written by
     * setConfigEngineParameters.
     */
    private RTCAudioSDKAPIEngineConfig audioAPIEngineConfig = new RTCAudioSDKAPIEngineConfig();
    /**
     * Its isLiveMode flag is passed to Compat.load when the audio profile is resolved.
     */
    private ChannelShareConfig channelShareConfig = new ChannelShareConfig();

    /**
     * Each compat entry is applied only when its key is present, so absent keys leave the config's
     * own values in place; the one exception is the audio manager start delay at the end, which is
     * always written.
     */
    private void setCompat(RTCEngineConfig config) {

        // With AEC disabled the type is forced to 0 even though the key exists; with AEC enabled
        // the compat value is used, falling back to 2.
        if (Compat.contains(CompatibleKey.KEY_AUDIO_AEC_TYPE)) {
            int aecType = 0;
            if (audioAPIEngineConfig.isEnableAEC()) {
                aecType = Compat.adaptInt(CompatibleKey.KEY_AUDIO_AEC_TYPE, 2);
            }
            config.setAudioAecType(aecType);
        }
        if (Compat.contains(CompatibleKey.KEY_AUDIO_AGC_TYPE)) {
            int agcType = 0;
            if (audioAPIEngineConfig.isEnableAGC()) {
                agcType = Compat.adaptInt(CompatibleKey.KEY_AUDIO_AGC_TYPE, 1);
            }
            config.setAudioAgcType(agcType);
        }
        if (Compat.contains(CompatibleKey.KEY_AUDIO_NS_TYPE)) {
            int nsType = 0;
            if (audioAPIEngineConfig.isEnableNS()) {
                nsType = Compat.adaptInt(CompatibleKey.KEY_AUDIO_NS_TYPE, 2);
            }
            config.setAudioNsType(nsType);
        }
        // The NS level is applied whether or not NS itself is enabled.
        if (Compat.contains(CompatibleKey.KEY_AUDIO_NS_LEVEL)) {
            int nsLevelType = Compat.adaptInt(CompatibleKey.KEY_AUDIO_NS_LEVEL, 2);
            config.setAudioNsLevel(nsLevelType);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_IO_MODE)) {
            int adioIoType = Compat.adaptInt(CompatibleKey.KEY_AUDIO_IO_MODE, 2);
            config.setAudioLayer(adioIoType);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_MODE)) {
            int adioMode = Compat.adaptInt(CompatibleKey.KEY_AUDIO_MODE, -1);
            config.setAudioModeType(adioMode);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_RECORDER_SOURCE)) {
            int adioSource = Compat.adaptInt(CompatibleKey.KEY_AUDIO_RECORDER_SOURCE, -1);
            config.setAudioSource(adioSource);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_PLAYOUT_STREAM_TYPE)) {
            int adioStreamType = Compat.adaptInt(CompatibleKey.KEY_AUDIO_PLAYOUT_STREAM_TYPE, -1);
            config.setAudioStreamType(adioStreamType);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_PREPROCESS_GAIN)) {
            float gain = Compat.adaptFloat(CompatibleKey.KEY_AUDIO_PREPROCESS_GAIN, 1.0f);
            config.setPreProcessGainNear(gain);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_NOISE_GATE_NEAR)) {
            int threshold = Compat.adaptInt(CompatibleKey.KEY_AUDIO_NOISE_GATE_NEAR, 0);
            config.setNoiseGateThresholdNear(threshold);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_NOISE_GATE_FAR)) {
            int threshold = Compat.adaptInt(CompatibleKey.KEY_AUDIO_NOISE_GATE_FAR, 0);
            config.setNoiseGateThresholdFar(threshold);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_NOISEIN_TYPE)) {
            int threshold = Compat.adaptInt(CompatibleKey.KEY_AUDIO_NOISEIN_TYPE, 1);
            config.setNoiseinType(threshold);
        }
        // Only a stored value of 1 turns the 3A submodules on; any other value turns them off.
        if (Compat.contains(CompatibleKey.KEY_AUDIO_APM_SUBMODULES_ENABLE)) {
            int enable = Compat.adaptInt(CompatibleKey.KEY_AUDIO_APM_SUBMODULES_ENABLE, 0);
            config.setAudio3ASubmodules(enable == 1 ? true : false);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_AEC_NLP_VALUE)) {
            float value = Compat.adaptFloat(CompatibleKey.KEY_AUDIO_AEC_NLP_VALUE, 0.0f);
            config.setAudioApmAecNlpValue(value);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_FAR_FIXED_GAIN)) {
            float gain = Compat.adaptFloat(CompatibleKey.KEY_AUDIO_FAR_FIXED_GAIN, 1.0f);
            config.setAudioFarFixedGain(gain);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_APM_SAGC_TYPE)) {
            int type = Compat.adaptInt(CompatibleKey.KEY_AUDIO_APM_SAGC_TYPE, 1);
            config.setAudioApmSagcType(type);
        }

        if (Compat.contains(CompatibleKey.KEY_AUDIO_APM_CNG_LEVEL)) {
            int level = Compat.adaptInt(CompatibleKey.KEY_AUDIO_APM_CNG_LEVEL, 1);
            config.setAudioApmCngLevel(level);
        }

        if (Compat.contains(CompatibleKey.KEY_VIDEO_CAMERA_FPS)) {
            String fps = Compat.adaptString(CompatibleKey.KEY_VIDEO_CAMERA_FPS, null);
            config.setFpsPerRes(fps);
        }

        if (Compat.contains(CompatibleKey.KEY_VIDEO_ENABLE_FORMAT_CONVERT)) {
            boolean convert = Compat.adaptBoolean(CompatibleKey.KEY_VIDEO_ENABLE_FORMAT_CONVERT, true);
            config.setCaptureFormatConvert(convert);
        }

        if (Compat.contains(CompatibleKey.KEY_VIDEO_BEAUTY_GLFINISH)) {
            useGlFinish = Compat.adaptBoolean(CompatibleKey.KEY_VIDEO_BEAUTY_GLFINISH, false);
            Trace.i("NERtcImpl", "setCompat,useGlFinish: " + useGlFinish);
        }
        // Read even when the key is absent, defaulting to true. The result is ANDed with the user
        // flag, e.g. user false and compat true gives false. It must be set before the codec
        // blocks, which pass get1V1Mode to the SoC check.
        boolean is1V1Mode = Compat.adaptBoolean(CompatibleKey.KEY_1V1_MODEL_ENABLE, true);
        Trace.i("NERtcImpl", "setCompat config enable 1v1 : " + is1V1Mode + ", user setting : " + mConfigParam.isUserEnable1V1Mode);
        config.set1V1Mode(mConfigParam.isUserEnable1V1Mode && is1V1Mode);

        if (Compat.contains(CompatibleKey.KEY_EXT_MODULE_EID)) {
            boolean isEidEnabled = Compat.adaptBoolean(CompatibleKey.KEY_EXT_MODULE_EID, false);
            Trace.i("NERtcImpl", "setCompat config isEidEnabled: " + isEidEnabled);
            config.setEidEnabled(isEidEnabled);
        }
        if (Compat.contains(CompatibleKey.KEY_VIDEO_FACE_BEAUTY_LOWLEVEL_DEVICE)) {
            boolean lowlevelDevice = Compat.adaptBoolean(CompatibleKey.KEY_VIDEO_FACE_BEAUTY_LOWLEVEL_DEVICE, false);
            config.setLowlevelDevice(lowlevelDevice);
        }
        if (Compat.contains(CompatibleKey.KEY_VIDEO_PREPROCESS_TYPE)) {
            int videoPreProcessType = Compat.adaptInt(CompatibleKey.KEY_VIDEO_PREPROCESS_TYPE, 0);
            Trace.i("NERtcImpl", "setCompat config videoPreProcessType: " + videoPreProcessType);
            config.setVideoPreProcessType(videoPreProcessType);
        }

        // Hardware encoder setup; skipped entirely when mEncodeMode is 1.
        if (mEncodeMode != 1) {
            // The H.265 hardware encode flag is only written on API level 24 and above; below that
            // the config keeps its existing value.
            if (mH265Enabled && Compat.contains(CompatibleKey.KEY_VIDEO_H265_ENCODE_TYPE)) {
                int h265EncodeType = Compat.adaptInt(CompatibleKey.KEY_VIDEO_H265_ENCODE_TYPE, 0);
                if (Build.VERSION.SDK_INT >= 24) {
                    Trace.i("NERtcImpl", "setCompatConfig H265 Encode Type: " + h265EncodeType);
                    config.setCompatConfigForVideoH265HWEncode(h265EncodeType == 1);
                }
            }
            if (Compat.contains(CompatibleKey.KEY_VIDEO_ENCODE_TYPE)) {
                int encodeType = Compat.adaptInt(CompatibleKey.KEY_VIDEO_ENCODE_TYPE, 0);
                // The H.264 flag is written only when the device reports an H.264 hardware encoder
                // and the SoC check passes for the current 1v1 mode with the encode side selected.
                if (VideoHwHelper.hasH264HwEncoder() && VideoHwHelper.isSocSupportedCompat(config.get1V1Mode(), true)) {
                    Trace.i("NERtcImpl", "setCompatConfig H264 Encode Type: " + encodeType);
                    config.setCompatConfigForVideoH264HWEncode(encodeType == 1);
                }
            }
            // A factory is built if either compat flag is on or mEncodeMode is 2, e.g. mode 2 with
            // no encoder keys present still builds one with a default CompatVideoCodecInfo.
            if (config.isCompatConfigForVideoH264HWEncode() || config.isCompatConfigForVideoH265HWEncode() || mEncodeMode == 2) {
                CompatVideoCodecInfo encodeInfo = new CompatVideoCodecInfo();
                // Each optional key is stored in the config and copied into encodeInfo from the
                // config getter, so both always hold the same value; missing keys leave encodeInfo
                // at its defaults.
                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_NAME)) {
                    config.setHwEncoderName(Compat.adaptString(CompatibleKey.KEY_VIDEO_HW_ENCODER_NAME, null));
                    encodeInfo.setCodecName(config.getHwEncoderName());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_SURFACE_COLOR_FORMAT)) {
                    config.setHwSurfaceEnColorFormat(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_ENCODER_SURFACE_COLOR_FORMAT, -1));
                    encodeInfo.setEnSurfaceColorFormat(config.getHwSurfaceEnColorFormat());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_YUV_COLOR_FORMAT)) {
                    config.setHwYuvEnColorFormat(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_ENCODER_YUV_COLOR_FORMAT, -1));
                    encodeInfo.setEnYUVColorFormat(config.getHwYuvEnColorFormat());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_KEYFRAME_INTERVAL_SEC)) {
                    config.setHwKeyFrameIntervalSec(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_ENCODER_KEYFRAME_INTERVAL_SEC, -1));
                    encodeInfo.setKeyFrameIntervalSec(config.getHwKeyFrameIntervalSec());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_INIT_DROPFRAME_COUNT)) {
                    config.setInitHwEncoderDropFrame(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_ENCODER_INIT_DROPFRAME_COUNT, -1));
                    encodeInfo.setInitDropFrameCount(config.getInitHwEncoderDropFrame());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_FORCE_KEYFRAME_INTERVAL_MS)) {
                    config.setHwForceKeyFrameIntervalMs(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_ENCODER_FORCE_KEYFRAME_INTERVAL_MS, -1));
                    encodeInfo.setForceKeyFrameIntervalMs(config.getHwForceKeyFrameIntervalMs());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_BITRATE_ADJUST_SECOND)) {
                    config.setBrAdjustSecond(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_ENCODER_BITRATE_ADJUST_SECOND, -1));
                    encodeInfo.setBrAdjustSecond(config.getBrAdjustSecond());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_ENCODER_BR_ADJUSTER)) {
                    config.setHwEncoderBrAdjuster(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_ENCODER_BR_ADJUSTER, -1));
                    encodeInfo.setEnBrAdjuster(config.getHwEncoderBrAdjuster());
                }

                // The factory is bound to the EGL context derived from mOption.eglContext.
                config.setEncoderFactory(new HardwareVideoEncoderFactory(getEglBaseContext(mOption.eglContext), encodeInfo));
                mHWEncode = true;
                Trace.i("NERtcImpl", "Created HW video EncoderFactory");
            }
        }

        // Hardware decoder setup, mirroring the encoder block; skipped when mDecodeMode is 1 and
        // forced when it is 2.
        if (mDecodeMode != 1) {
            if (mH265Enabled && Compat.contains(CompatibleKey.KEY_VIDEO_H265_DECODE_TYPE)) {
                int h265DecodeType = Compat.adaptInt(CompatibleKey.KEY_VIDEO_H265_DECODE_TYPE, 0);
                // As with encoding, the H.265 decode flag is only written on API level 24 and
                // above.
                if (Build.VERSION.SDK_INT >= 24) {
                    Trace.i("NERtcImpl", "setCompatConfig H265 Decode Type: " + h265DecodeType);
                    config.setCompatConfigForVideoH265HWDecode(h265DecodeType == 1);
                }
            }
            if (Compat.contains(CompatibleKey.KEY_VIDEO_DECODE_TYPE)) {
                int decodeType = Compat.adaptInt(CompatibleKey.KEY_VIDEO_DECODE_TYPE, 0);
                // Same SoC check as the encoder, with the decode side selected.
                if (VideoHwHelper.hasH264HwDecoder() && VideoHwHelper.isSocSupportedCompat(config.get1V1Mode(), false)) {
                    Trace.i("NERtcImpl", "setCompatConfig H264 Decode Type: " + decodeType);
                    config.setCompatConfigForVideoH264HWDecode(decodeType == 1);
                }
            }
            if (config.isCompatConfigForVideoH264HWDecode() || config.isCompatConfigForVideoH265HWDecode() || mDecodeMode == 2) {
                CompatVideoCodecInfo decodeInfo = new CompatVideoCodecInfo();
                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_DECODER_NAME)) {
                    config.setHwDecoderName(Compat.adaptString(CompatibleKey.KEY_VIDEO_HW_DECODER_NAME, null));
                    decodeInfo.setCodecName(config.getHwDecoderName());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_DECODER_COLOR_FORMAT)) {
                    config.setHwDeColorForamt(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_DECODER_COLOR_FORMAT, -1));
                    decodeInfo.setDecoderColorFormat(config.getHwDeColorFormat());
                }

                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_DECODER_INIT_DROPFRAME_COUNT)) {
                    config.setInitHwDecoderDropFrame(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_DECODER_INIT_DROPFRAME_COUNT, -1));
                    decodeInfo.setInitDropFrameCount(config.getInitHwDecoderDropFrame());
                }
                if (Compat.contains(CompatibleKey.KEY_VIDEO_HW_DECODER_TEXTURE_DELAY_TIME)) {
                    config.setHwDecodeTextureDelayTime(Compat.adaptInt(CompatibleKey.KEY_VIDEO_HW_DECODER_TEXTURE_DELAY_TIME, 0));
                    decodeInfo.setTextureDelayTimeMs(config.getHwDecodeTextureDelayTime());
                }
                // Stored only in the config, not in decodeInfo; it decides below whether the
                // factory gets an EGL context.
                if (Compat.contains(CompatibleKey.KEY_HW_DECODER_TEXTURE)) {
                    config.setHwDecoderUseTexture(Compat.adaptBoolean(CompatibleKey.KEY_HW_DECODER_TEXTURE, false));
                }

                // Gets the EGL context only when texture output is enabled in the config;
                // otherwise it gets null.
                config.setDecoderFactory(new HardwareVideoDecoderFactory(config.isHwDecoderUseTexture() ?
                        getEglBaseContext(mOption.eglContext) : null, decodeInfo));
                mHWDecode = true;
                Trace.i("NERtcImpl", "Created HW video DecoderFactory");
            }
        }

        if (Compat.contains(CompatibleKey.KEY_VIDEO_CAMERA_TYPE)) {
            config.setCameraType(Compat.adaptInt(CompatibleKey.KEY_VIDEO_CAMERA_TYPE, 1));
        }

        if (Compat.contains(CompatibleKey.KEY_VIDEO_CAMERA_HIGH_QUALITY)) {
            config.setCameraHighQuality(Compat.adaptBoolean(CompatibleKey.KEY_VIDEO_CAMERA_HIGH_QUALITY, false));
        }
        // Always written, using 0 when the key is absent.
        config.setAudioManagerStartDelay(Compat.adaptInt(CompatibleKey.KEY_START_AUDIO_MANAGER_DELAY, 0));

    }

    /**
     * Splits the stored parameters by key prefix. "engine." and "lava." keys go both to the report
     * and to the engine; "sdk." keys, except the three getChannelInfo keys, go only to the report;
     * any other key is dropped. For example keys engine.a, sdk.x and foo give a report of two keys
     * and an engine payload of one. reportEvent only controls whether the report is sent.
     */
    private void setConfigEngineParameters(boolean reportEvent) {
        if (mRtcParameters == null) {
            return;
        }
        Set<String> keylist = mRtcParameters.keys();
        if (keylist.isEmpty()) {
            return;
        }

        JSONObject object = new JSONObject();
        JSONObject engineObject = new JSONObject();
        for (String key : keylist) {
            // Errors are caught per key, so a bad value skips only that key and the loop
            // continues.
            try {
                // engine./lava. 参数同时下发给引擎
                if (key.startsWith("engine.") || key.startsWith("lava.")) {
                    object.put(key, mRtcParameters.getObject(key));
                    engineObject.put(key, mRtcParameters.getObject(key));
                    continue;
                }
                if (key.startsWith("sdk.")
                        && !key.equals("sdk.getChannelInfo.response")
                        && !key.equals("sdk.getChannelInfo.custom.data")
                        && !key.equals("sdk.disable.getChannelInfo")) {
                    object.put(key, mRtcParameters.getObject(key));
                    // The codec bitrate also updates the audio API config, and is pushed to the
                    // engine right away only while in a channel; otherwise it just stays in the
                    // config.
                    if (key.equals("sdk.audio.codec.bitrate")) {
                        audioAPIEngineConfig.setAudioCodecBitrate(mRtcParameters.getInteger(key));
                        if (isInChannel()) {
                            mRtcEngine.updateAudioApiEngineConfig(audioAPIEngineConfig);
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        if (object.length() > 0 && reportEvent) {
            mPluginManager.reportApiEvent("setPrivateParameter ", new ApiEvent("setPrivateParameter", 0, object));
        }

        if (engineObject.length() > 0 && mRtcEngine != null) {
            // Engine keys are sent as one JSON string scoped to the channel id held in GlobalRef.
            mRtcEngine.setPrivateParameter(engineObject.toString(), GlobalRef.channelId);
        }
    }

    /**
     * 配置外部源的状态
     */
    private int setExternalVideoSourceInner(NERtcVideoStreamType key, boolean enable) {
        // Returns 0 on success, 30005 when the engine is not created, and 30004 when enabling
        // while the channel that owns this stream type has already started video. Disabling is
        // allowed even while video is running.
        int code = 0;
        RtcChannelImpl currChannel = mChannelManager.getVideoChannel(key);
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "setExternalVideoSource failed sdk uninitialized !");
            code = 30005;
        } else if (enable && currChannel != null && currChannel.getCurrentVideoInfo(key).isVideoStarted) {
            code = 30004;
            Trace.i("NERtcImpl", "setExternalVideoSource enable failed, because " + currChannel.getChannelName() +
                    " has enabled video");
        } else {
            // Capturer creation or release and the flag update happen under one lock, so no other
            // caller sees the flag out of step with the capturer.
            synchronized (mExternalLock) {
                if (enable) {
                    createExternalCapturer(key);
                } else {
                    releaseExternalCapturer(key);
                }
                // Indexed by the stream type's ordinal into a two-entry array.
                mIsExternalVideoSource[key.ordinal()] = enable;
            }
        }

        return code;
    }



    /**
     * 确定最终音频配置并更新采样率
     */
    private void setupAudioProfileParam() {
        // Local copy that hides the field of the same name; the field is assigned only at the end.
        RTCAudioProfileParam finalAudioProfileParam = audioProfileParam;
        RTCAudioProfileParam channelAudioProfileParam = audioProfileParamForChannelProfile;
        // With no profile from either source, a default is built with profile 1 and scenario 1,
        // which the switch below turns into sample rate 1.
        if (finalAudioProfileParam == null && channelAudioProfileParam == null) {
            finalAudioProfileParam = new RTCAudioProfileParam();
            finalAudioProfileParam.setBaseADMConfig(false);
            finalAudioProfileParam.setAudioEncodeMode(0);
            finalAudioProfileParam.setAudioProfile(1);
            finalAudioProfileParam.setAudioScenario(1);
            Trace.w("NERtcImpl", "use default audioProfile");
        } else if (finalAudioProfileParam == null || finalAudioProfileParam.isDefault() && channelAudioProfileParam != null) {
            finalAudioProfileParam = channelAudioProfileParam;
        }

        // 按音频档位设置采样率和立体声
        switch (finalAudioProfileParam.getAudioProfile()) {
            case 1:
            case 2:
                finalAudioProfileParam.setAudioSamplerate(1);
                break;
            case 3:
            case 5:
                finalAudioProfileParam.setAudioSamplerate(2);
                break;
            case 4:
            case 6:
                finalAudioProfileParam.setAudioSamplerate(2);
                finalAudioProfileParam.setAudioUseStereoSender(true);
                finalAudioProfileParam.setAudioUseStereoReceiver(true);
                break;
        }
        // Compat is loaded with the resolved scenario and the shared live-mode flag.
        Compat.load(false, finalAudioProfileParam.getAudioScenario(), channelShareConfig.isLiveMode);

        // Published only after the sample rate and stereo settings are derived, so the field never
        // holds a profile without them.
        this.finalAudioProfileParam = finalAudioProfileParam;
    }

}
