/*
 * Copies the keys present in an NERtcParameters set into this engine's stored settings and pushes
 * the ones that act at once to the lava engine. Settings go to mConfigParam, audioAPIEngineConfig,
 * channelShareConfig, the codec and dump fields and some global flags. After a non-empty set,
 * setParameters hands mConfigParam to mChannelManager and calls setConfigEngineParameters(true).
 * setPlaybackAudioFrameParameters and setPlayoutDeviceMute forward to mRtcEngine and map its
 * result with engineCodeToRtcCode, or return 30005 when mRtcEngine is null. Both report every
 * call, with its result, through mPluginManager.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.api.ILavaRTCAudioDeviceObserver;
import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioFrameRequestFormat;
import com.netease.lava.api.model.RTCAudioSDKAPIEngineConfig;
import com.netease.lava.nertc.impl.audio.NERtcLavaAudioAdapter;
import com.netease.lava.nertc.impl.channel.ChannelShareConfig;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.channel.RtcChannelManager;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ParametersApiTracker;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.NetworkMonitor;
import java.util.HashMap;

/**
 * Acts as the engine's sink, audio device observer, network observer and area-focus callback. The
 * shown members keep the configuration that later calls read, and the whole state hangs off
 * mRtcEngine and mMainChannel.
 */
public class NERtcImpl extends NERtcEx implements ILavaRTCEngineSink, ILavaRTCAudioDeviceObserver, NetworkMonitor.NetworkObserver, CameraVideoCapturer.AreaFocusCallback {

    private RtcChannelImpl mMainChannel;
    private ILavaRtcEngine mRtcEngine;
    private RtcParameters mRtcParameters;
    /**
     * Defaults to 1 and is only replaced when key_video_camera_type is present in a setParameters
     * call.
     */
    private int mUserSetCameraType = 1;
    /**
     * The encode and decode settings come in flag-and-mode pairs set together by setParameters:
     * mode 2 sets the flag true, mode 1 sets it false, and mode 0 also sets it true.
     */
    private boolean mHWEncode = false;
    private boolean mHWDecode = false;
    private int mEncodeMode = 0;
    private int mDecodeMode = 0;
    /**
     * Defaults to 1 and is overwritten from the raw key_vp8_mode integer.
     */
    private int mVP8Mode = 1;
    private boolean mH265Enabled = false;
    private boolean mNEVCEnabled = true;
    /**
     * Final and changed in place, so every setParameters call adds to the same object before it is
     * passed to mChannelManager.updateConfigParam.
     */
    private final RtcConfigParam mConfigParam = new RtcConfigParam();
    private boolean mEncryptEnabled = false;
    /**
     * Tracks the last mute state the engine accepted, not the last one requested.
     */
    private boolean mPlayoutMute = false;
    /**
     * Each dump target keeps an enable level, a space cap in MB and, for YUV targets, a frame
     * interval. They persist between calls, so a call that changes one of them resends the stored
     * values of the others.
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
    private final RtcChannelManager mChannelManager = new RtcChannelManager();
    /**
     * Named "main" plus this instance's string form. It receives the parameter tracking and every
     * API event report shown here.
     */
    private final PluginManager mPluginManager = new PluginManager(true, "main" + this);
    /**
     * Only settable while the main channel is absent or idle.
     */
    private boolean mEnableMixBeforeAudio = false;
    /**
     * Collects the AEC, AGC, NS, AI NS, external mix and bluetooth profile settings across calls.
     * The whole object is sent to the engine when an audio key changes in a channel.
     */
    private RTCAudioSDKAPIEngineConfig audioAPIEngineConfig = new RTCAudioSDKAPIEngineConfig();
    /**
     * Holds isLiveMode, taken from key_publish_self_stream.
     */
    private ChannelShareConfig channelShareConfig = new ChannelShareConfig();
    private boolean disableVideoDecoder = false;

    @Override
    public void setParameters(NERtcParameters parameters) {
        // A null argument changes nothing, and mRtcParameters keeps the map from the previous
        // call.
        if (null == parameters) return;
        // The stored raw map is replaced before the emptiness check. An empty set still replaces
        // it, but it skips tracking, the channel manager update and setConfigEngineParameters.
        mRtcParameters = parameters.getRawParameters();

        if (mRtcParameters.keys().isEmpty()) {
            return;
        }

        // Tracking runs before any key is applied, once per non-empty call.
        ParametersApiTracker.trackParameters(parameters, mPluginManager);

        // Every key below is applied only when present, so keys left out keep their earlier
        // values. A later call carrying only key_vp8_mode leaves auto-subscribe untouched.
        if (mRtcParameters.containsKey("key_auto_subscribe_audio")) {
            mConfigParam.isAutoSubscribeAudio = parameters.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO);
        }

        if (mRtcParameters.containsKey("key_auto_subscribe_video")) {
            mConfigParam.mAutoSubscribeVideo = parameters.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_VIDEO);
        }

        if (mRtcParameters.containsKey("key_video_local_preview_mirror")) {
            mConfigParam.isLocalFrontPreviewMirror = parameters.getBoolean(NERtcParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR);
        }

        if (mRtcParameters.containsKey("key_server_record_audio")) {
            mConfigParam.isServerRecordAudio = parameters.getBoolean(NERtcParameters.KEY_SERVER_RECORD_AUDIO);
        }

        if (mRtcParameters.containsKey("key_server_record_video")) {
            mConfigParam.isServerRecordVideo = parameters.getBoolean(NERtcParameters.KEY_SERVER_RECORD_VIDEO);
        }

        if (mRtcParameters.containsKey("key_server_record_speaker")) {
            mConfigParam.isServerRecordSpeaker = parameters.getBoolean(NERtcParameters.KEY_SERVER_RECORD_SPEAKER);
        }

        if (mRtcParameters.containsKey("key_server_record_mode")) {
            mConfigParam.serverRecordMode = parameters.getInteger(NERtcParameters.KEY_SERVER_RECORD_MODE);
        }

        // A null or unknown mode string falls to mode 0 and still sets mHWEncode; the software
        // branch sets mode 1 and clears mHWEncode.
        if (mRtcParameters.containsKey("key_video_encode_mode")) {
            String mode = parameters.getString(NERtcParameters.KEY_VIDEO_ENCODE_MODE);
            if ("media_codec_hardware".equals(mode)) {
                mEncodeMode = 2;
                mHWEncode = true;
            } else if ("media_codec_software".equals(mode)) {
                mEncodeMode = 1;
                mHWEncode = false;
            } else {
                mEncodeMode = 0;
                mHWEncode = true;
            }
        }
        if (mRtcParameters.containsKey("key_video_camera_type")) {
            mUserSetCameraType = parameters.getInteger(NERtcParameters.KEY_VIDEO_CAMERA_TYPE);
        }
        // Decode mode uses the same mapping as encode mode: "media_codec_hardware" gives 2 with
        // hardware on, "media_codec_software" gives 1 with hardware off, and any other value, null
        // included, gives 0 with hardware on.
        if (mRtcParameters.containsKey("key_video_decode_mode")) {
            String mode = parameters.getString(NERtcParameters.KEY_VIDEO_DECODE_MODE);
            if ("media_codec_hardware".equals(mode)) {
                mDecodeMode = 2;
                mHWDecode = true;
            } else if ("media_codec_software".equals(mode)) {
                mDecodeMode = 1;
                mHWDecode = false;
            } else {
                mDecodeMode = 0;
                mHWDecode = true;
            }
        }
        // These switches are read from the raw map by literal key, not through the NERtcParameters
        // getters used above.
        if (mRtcParameters.containsKey("key_h265_switch")) {
            mH265Enabled = mRtcParameters.getBoolean("key_h265_switch");
        }
        if (mRtcParameters.containsKey("key_nevc_switch")) {
            mNEVCEnabled = mRtcParameters.getBoolean("key_nevc_switch");
        }
        if (mRtcParameters.containsKey("key_vp8_mode")) {
            mVP8Mode = mRtcParameters.getInteger("key_vp8_mode");
        }
        // Stored on channelShareConfig, not on mConfigParam, so it does not travel with
        // updateConfigParam.
        if (mRtcParameters.containsKey("key_publish_self_stream")) {
            boolean isLive = parameters.getBoolean(NERtcParameters.KEY_PUBLISH_SELF_STREAM);
            channelShareConfig.isLiveMode = isLive;
        }
        if (mRtcParameters.containsKey("key_video_send_mode")) {
            mConfigParam.videoPubMode = parameters.getInteger(NERtcParameters.KEY_VIDEO_SEND_MODE);
        }
        if (mRtcParameters.containsKey("key_data_encrypt_mode")) {
            mEncryptEnabled = mRtcParameters.getBoolean("key_data_encrypt_mode");
        }
        // Config.enableDevEnv is static, so this setting reaches beyond this instance.
        if (mRtcParameters.containsKey("key_enable_dev_server")) {
            boolean enable = mRtcParameters.getBoolean("key_enable_dev_server");
            Config.enableDevEnv(enable);
            Trace.i("NERtcImpl", "setParameters enableDevEnv: " + enable);
        }
        // Takes effect only when mRtcEngine is non-null; no field here records the value.
        if (mRtcParameters.containsKey("key_enable_face_enhance")) {
            if (null != mRtcEngine) {
                mRtcEngine.enableFaceEnhance(mRtcParameters.getBoolean("key_enable_face_enhance"));
            }
        }

        // The boolean becomes profile 1 or 0 in audioAPIEngineConfig, so it is kept for later. It
        // is also sent to a live engine as a boolean.
        if (mRtcParameters.containsKey("key_audio_bluetooth_sco")) {
            int scoMode = mRtcParameters.getBoolean("key_audio_bluetooth_sco") ? 1 : 0;
            audioAPIEngineConfig.setBluetoothProfile(scoMode);
            if (null != mRtcEngine) {
                mRtcEngine.setAudioBlueToothSCO(scoMode != 0);
            }
        }

        // Forced server addresses are kept in mConfigParam and reach channels through
        // updateConfigParam at the end.
        if (mRtcParameters.containsKey("key_media_server_uri")) {
            mConfigParam.forceMediaServer = mRtcParameters.getString("key_media_server_uri");
        }
        if (mRtcParameters.containsKey("key_quic_server_uri")) {
            mConfigParam.forceQuicServer = mRtcParameters.getString("key_quic_server_uri");
        }
        // Any one of the three captured-YUV keys triggers a dump update. Space and interval are
        // applied first, then the enable level is resolved and everything is sent together.
        // Example: stored enable 1, interval 10, and a call with only
        // key_captured_yuv_dump_space=2048 sends setVideoDump("Captured", 1, 2048, 10).
        if (mRtcParameters.containsKey("key_captured_yuv_dump_enable") ||
                mRtcParameters.containsKey("key_captured_yuv_dump_space") ||
                mRtcParameters.containsKey("key_captured_yuv_dump_interval")) {
            if (mRtcParameters.containsKey("key_captured_yuv_dump_space")) {
                maxSpaceForDumpCapturedYUVMB = mRtcParameters.getInteger("key_captured_yuv_dump_space");
            }
            if (mRtcParameters.containsKey("key_captured_yuv_dump_interval")) {
                dumpCapturedYUVInterval = mRtcParameters.getInteger("key_captured_yuv_dump_interval");
            }
            // This local shadows the field, so the field is only written after the engine call,
            // and it is written even when the engine is null.
            int enableDumpCapturedYUV = this.enableDumpCapturedYUV;
            if (mRtcParameters.containsKey("key_captured_yuv_dump_enable")) {
                enableDumpCapturedYUV = mRtcParameters.getInteger("key_captured_yuv_dump_enable");
            }
            if (null != mRtcEngine) {
                mRtcEngine.setVideoDump("Captured", enableDumpCapturedYUV, maxSpaceForDumpCapturedYUVMB, dumpCapturedYUVInterval);
            }
            this.enableDumpCapturedYUV = enableDumpCapturedYUV;
        }
        if (mRtcParameters.containsKey("key_encode_yuv_dump_enable") ||
                mRtcParameters.containsKey("key_encode_yuv_dump_space") ||
                mRtcParameters.containsKey("key_encode_yuv_dump_interval")) {
            if (mRtcParameters.containsKey("key_encode_yuv_dump_space")) {
                maxSpaceForDumpEncodeYUVMB = mRtcParameters.getInteger("key_encode_yuv_dump_space");
            }
            if (mRtcParameters.containsKey("key_encode_yuv_dump_interval")) {
                dumpEncodeYUVInterval = mRtcParameters.getInteger("key_encode_yuv_dump_interval");
            }
            int enableDumpEncodeYUV = this.enableDumpEncodeYUV;
            if (mRtcParameters.containsKey("key_encode_yuv_dump_enable")) {
                enableDumpEncodeYUV = mRtcParameters.getInteger("key_encode_yuv_dump_enable");
            }
            if (null != mRtcEngine) {
                mRtcEngine.setVideoDump("Encode", enableDumpEncodeYUV, maxSpaceForDumpEncodeYUVMB, dumpEncodeYUVInterval);
            }
            this.enableDumpEncodeYUV = enableDumpEncodeYUV;
        }
        // Encoded and decode video dumps have no interval key and always send interval 0.
        if (mRtcParameters.containsKey("key_encoded_video_dump_enable") ||
                mRtcParameters.containsKey("key_encoded_video_dump_space")) {
            if (mRtcParameters.containsKey("key_encoded_video_dump_space")) {
                maxSpaceForDumpEncodedVideoMB = mRtcParameters.getInteger("key_encoded_video_dump_space");
            }
            int enableDumpEncodedVideo = this.enableDumpEncodedVideo;
            if (mRtcParameters.containsKey("key_encoded_video_dump_enable")) {
                enableDumpEncodedVideo = mRtcParameters.getInteger("key_encoded_video_dump_enable");
            }
            if (null != mRtcEngine) {
                mRtcEngine.setVideoDump("Encoded", enableDumpEncodedVideo, maxSpaceForDumpEncodedVideoMB, 0);
            }
            this.enableDumpEncodedVideo = enableDumpEncodedVideo;
        }
        if (mRtcParameters.containsKey("key_decode_video_dump_enable") ||
                mRtcParameters.containsKey("key_decode_video_dump_space")) {
            if (mRtcParameters.containsKey("key_decode_video_dump_space")) {
                maxSpaceForDumpDecodeVideoMB = mRtcParameters.getInteger("key_decode_video_dump_space");
            }
            int enableDumpDecodeVideo = this.enableDumpDecodeVideo;
            if (mRtcParameters.containsKey("key_decode_video_dump_enable")) {
                enableDumpDecodeVideo = mRtcParameters.getInteger("key_decode_video_dump_enable");
            }
            if (null != mRtcEngine) {
                mRtcEngine.setVideoDump("Decode", enableDumpDecodeVideo, maxSpaceForDumpDecodeVideoMB, 0);
            }
            this.enableDumpDecodeVideo = enableDumpDecodeVideo;
        }
        // The decoded and post-processed YUV blocks follow the same order: space, interval,
        // enable, engine call, then store.
        if (mRtcParameters.containsKey("key_decoded_yuv_dump_enable") ||
                mRtcParameters.containsKey("key_decoded_yuv_dump_space") ||
                mRtcParameters.containsKey("key_decoded_yuv_dump_interval")) {
            if (mRtcParameters.containsKey("key_decoded_yuv_dump_space")) {
                maxSpaceForDumpDecodedYUVMB = mRtcParameters.getInteger("key_decoded_yuv_dump_space");
            }
            if (mRtcParameters.containsKey("key_decoded_yuv_dump_interval")) {
                dumpDecodedYUVInterval = mRtcParameters.getInteger("key_decoded_yuv_dump_interval");
            }
            int enableDumpDecodedYUV = this.enableDumpDecodedYUV;
            if (mRtcParameters.containsKey("key_decoded_yuv_dump_enable")) {
                enableDumpDecodedYUV = mRtcParameters.getInteger("key_decoded_yuv_dump_enable");
            }
            if (null != mRtcEngine) {
                mRtcEngine.setVideoDump("Decoded", enableDumpDecodedYUV, maxSpaceForDumpDecodedYUVMB, dumpDecodedYUVInterval);
            }
            this.enableDumpDecodedYUV = enableDumpDecodedYUV;
        }
        if (mRtcParameters.containsKey("key_postprocessed_yuv_dump_enable") ||
                mRtcParameters.containsKey("key_postprocessed_yuv_dump_space") ||
                mRtcParameters.containsKey("key_postprocessed_yuv_dump_interval")) {
            if (mRtcParameters.containsKey("key_postprocessed_yuv_dump_space")) {
                maxSpaceForDumpPostProcessedYUVMB = mRtcParameters.getInteger("key_postprocessed_yuv_dump_space");
            }
            if (mRtcParameters.containsKey("key_postprocessed_yuv_dump_interval")) {
                dumpPostProcessedYUVInterval = mRtcParameters.getInteger("key_postprocessed_yuv_dump_interval");
            }
            int enableDumpPostProcessedYUV = this.enableDumpPostProcessedYUV;
            if (mRtcParameters.containsKey("key_postprocessed_yuv_dump_enable")) {
                enableDumpPostProcessedYUV = mRtcParameters.getInteger("key_postprocessed_yuv_dump_enable");
            }
            if (null != mRtcEngine) {
                mRtcEngine.setVideoDump("PostProcessed", enableDumpPostProcessedYUV, maxSpaceForDumpPostProcessedYUVMB, dumpPostProcessedYUVInterval);
            }
            this.enableDumpPostProcessedYUV = enableDumpPostProcessedYUV;
        }

        if (mRtcParameters.containsKey("key_dispatcher_forwarded_ip")) {
            mConfigParam.forwardIP = mRtcParameters.getString("key_dispatcher_forwarded_ip");
            Trace.i("NERtcImpl", "forward ip : " + mConfigParam.forwardIP);
        }
        // While the main channel exists and is not idle, only a warning is logged and the stored
        // value stays as it was.
        if(mRtcParameters.containsKey("key_audiomix_enable_without_mic")){
            if (null != mMainChannel && !mMainChannel.isIdle()) {
                Trace.w("NERtcImpl","audio mix enable without mic , but status is error");
            } else {
                mEnableMixBeforeAudio = mRtcParameters.getBoolean("key_audiomix_enable_without_mic");
            }
        }

        // Each audio key updates audioAPIEngineConfig. When isInChannel() is true the whole config
        // is sent right away, so a call with both AEC and AGC sends it twice, and the second push
        // carries both. Outside a channel the change is only stored here.
        if (mRtcParameters.containsKey("key_audio_aec_enable")) {
            audioAPIEngineConfig.setEnableAEC(mRtcParameters.getBoolean("key_audio_aec_enable"));
            if (isInChannel()) {
                mRtcEngine.updateAudioApiEngineConfig(audioAPIEngineConfig);
            }
        }
        if (mRtcParameters.containsKey("key_audio_agc_enable")) {
            audioAPIEngineConfig.setEnableAGC(mRtcParameters.getBoolean("key_audio_agc_enable"));
            if (isInChannel()) {
                mRtcEngine.updateAudioApiEngineConfig(audioAPIEngineConfig);
            }
        }
        if (mRtcParameters.containsKey("key_audio_ns_enable")) {
            audioAPIEngineConfig.setEnableNS(mRtcParameters.getBoolean("key_audio_ns_enable"));
            if (isInChannel()) {
                mRtcEngine.updateAudioApiEngineConfig(audioAPIEngineConfig);
            }
        }
        if (mRtcParameters.containsKey("key_audio_external_audio_mix")) {
            audioAPIEngineConfig.setAudioMix(mRtcParameters.getBoolean("key_audio_external_audio_mix"));
            if (isInChannel()) {
                mRtcEngine.updateAudioApiEngineConfig(audioAPIEngineConfig);
            }
        }
        if (mRtcParameters.containsKey("key_audio_ai_ns_enable")) {
            audioAPIEngineConfig.setAiNSEnable(mRtcParameters.getBoolean("key_audio_ai_ns_enable"));
            if (isInChannel()) {
                mRtcEngine.updateAudioApiEngineConfig(audioAPIEngineConfig);
            }
        }
        // GlobalRef.enableNegativeUid is static, so this affects code outside this instance.
        if (mRtcParameters.containsKey("key_enable_negative_uid")) {
            GlobalRef.enableNegativeUid = parameters.getBoolean(NERtcParameters.KEY_ENABLE_NEGATIVE_UID);

        }

        if (mRtcParameters.containsKey("key_enable_1v1_mode")) {
            mConfigParam.isUserEnable1V1Mode = mRtcParameters.getBoolean("key_enable_1v1_mode");
        }
        if (mRtcParameters.containsKey("key_custom_extra_info")) {
            mConfigParam.userCustomExtraInfo = mRtcParameters.getString("key_custom_extra_info");
        }
        if (mRtcParameters.containsKey("key_enable_report_volume_when_mute")) {
            mConfigParam.reportVolumeWhenMute = mRtcParameters.getBoolean("key_enable_report_volume_when_mute");
        }
        if (mRtcParameters.containsKey("key_disable_video_decoder")) {
            disableVideoDecoder = parameters.getBoolean(NERtcParameters.KEY_DISABLE_VIDEO_DECODER);
        }
        // The getChannelInfo keys use dotted names, unlike the key_ prefix elsewhere. All three go
        // into mConfigParam.
        if (mRtcParameters.containsKey("sdk.disable.getChannelInfo")) {
            mConfigParam.disableGetChannelInfo = mRtcParameters.getBoolean("sdk.disable.getChannelInfo");
        }

        if (mRtcParameters.containsKey("sdk.getChannelInfo.custom.data")) {
            mConfigParam.getChannelInfoCustomData = mRtcParameters.getString("sdk.getChannelInfo.custom.data");
        }
        if (mRtcParameters.containsKey("sdk.getChannelInfo.response")) {
            mConfigParam.getChannelInfoResponse = mRtcParameters.getString("sdk.getChannelInfo.response");
        }

        // These two steps run on every non-empty call, even when it holds no recognized key.
        mChannelManager.updateConfigParam(mConfigParam);
        setConfigEngineParameters(true);

    }

    @Override
    public int setPlaybackAudioFrameParameters(NERtcAudioFrameRequestFormat parameters) {
        Trace.i("NERtcImpl", "setPlaybackAudioFrameParameters: " + parameters);
        int ret;
        if (null == mRtcEngine) {
            Trace.e("NERtcImpl", "setPlaybackAudioFrameParameters failed sdk uninitialized");
            ret = 30005;
        } else {
            // A null format, which is not an error, sends a reset request to the engine.
            if (null == parameters) {
                // a null format resets the playback frame parameters
                RTCAudioFrameRequestFormat format = new RTCAudioFrameRequestFormat();
                format.setReset(true);
                ret = mRtcEngine.setPlaybackAudioFrameParameters(format);
            } else {
                // NERtcLavaAudioAdapter converts the SDK format into the engine's request type.
                ret = mRtcEngine.setPlaybackAudioFrameParameters(NERtcLavaAudioAdapter.wrapReqFormat(parameters));
            }
            ret = engineCodeToRtcCode(ret);
        }
        // Options carry channels and sampleRate only when a format was given. A reset is reported
        // with null options.
        HashMap<String, Object> options = null;
        if (null != parameters) {
            options = new HashMap<>();
            options.put("channels", parameters.getChannels());
            options.put("sampleRate", parameters.getSampleRate());
        }
        // Reported on every path, including the 30005 path.
        mPluginManager.reportApiEvent("setPlaybackAudioFrameParameters", ret, options);
        return ret;
    }

    @Override
    public int setPlayoutDeviceMute(boolean mute) {
        Trace.i("NERtcImpl", "setPlayoutDeviceMute: " + mute);
        int ret;
        if (null != mRtcEngine) {
            ret = mRtcEngine.setPlayoutDeviceMute(mute);
            // The raw engine code is checked before mapping, so mPlayoutMute changes only on
            // engine result 0.
            if (0 == ret) {
                mPlayoutMute = mute;
            }
            ret = engineCodeToRtcCode(ret);
        } else {
            ret = 30005;
        }

        // The report records the requested mute value under "enable", whether or not the engine
        // accepted it.
        HashMap<String, Object> options = new HashMap<>();
        options.put("enable", mute);
        mPluginManager.reportApiEvent("setPlayoutDeviceMute", ret, options);
        return ret;
    }
}
