/*
 * Converts the public NERtc SDK option, frame and enum types into the LiteSDK model objects and
 * integer codes used by the lite engine, and maps a few lite codes back into SDK values. Each
 * static method takes one SDK value, builds a fresh lite object or code, and copies fields across.
 * Null inputs mostly become a fixed default code or a default object. No state is kept, so the
 * methods can be called in any order and from any caller. The shared steps are that
 * createLiteSDKVideoCanvas uses isExternalRender and getBufferType, and the two video encode
 * builders ask LiteEngineCenter for a resolution when none is set.
 */
package com.netease.lava.nertc.impl.lite;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.NERtcVideoCorrectionConfiguration;
import com.netease.lava.nertc.sdk.audio.NERtcAudioEncodedFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcRangeAudioMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRenderMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRoomProperty;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.encryption.NERtcPacketObserverWrapper;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.SurfaceViewRenderer;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.model.LiteSDKAudioEncodedFrame;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameRequestFormat;
import com.netease.yunxin.lite.model.LiteSDKCameraCaptureConfiguration;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioEffectOption;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioMixingOption;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKLowLatencyParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaCryptoConfig;
import com.netease.yunxin.lite.model.LiteSDKMediaRelayItem;
import com.netease.yunxin.lite.model.LiteSDKServerAddresses;
import com.netease.yunxin.lite.model.LiteSDKSpatializerRoomProperty;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.model.LiteSDKVideoCorrectionConfiguration;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodeConfig;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodedFrame;
import com.netease.yunxin.lite.model.LiteSDKVideoProfileUtil;
import com.netease.yunxin.lite.model.LiteSDKVirtualBackgroundSource;
import com.netease.yunxin.lite.util.CommonUtils;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.FileUtil;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkConfig;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkImageConfig;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkTextConfig;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkTimestampConfig;
import com.netease.yunxin.lite.video.render.TextureViewRenderer;

import java.util.Map;

public class LiteHelper {
    /**
     * Wraps a render target in a lite canvas. For NERtcVideoView and NERtcTextureView, the inner
     * mVideoView is unwrapped. It is cast to SurfaceViewRenderer or TextureViewRenderer, tagged
     * with the given log name, and set to report frame rate every 2000 ms. Any other IVideoRender,
     * including null, is stored as it is.
     */
    private static LiteSDKVideoCanvas createLiteSDKVideoCanvas(IVideoRender videoRender,
                                                               String tag) {
        LiteSDKVideoCanvas canvas = new LiteSDKVideoCanvas();
        // The casts below assume each view type wraps that specific renderer class; a different
        // inner type would throw ClassCastException here.
        if (videoRender instanceof NERtcVideoView) {
            canvas.render = ((NERtcVideoView) videoRender).mVideoView;
            ((SurfaceViewRenderer) canvas.render).setLogName(tag);
            ((SurfaceViewRenderer) canvas.render).setReportFpsInterval(2000L);
        } else if (videoRender instanceof NERtcTextureView) {
            canvas.render = ((NERtcTextureView) videoRender).mVideoView;
            ((TextureViewRenderer) canvas.render).setLogName(tag);
            ((TextureViewRenderer) canvas.render).setReportFpsInterval(2000L);
        } else {
            canvas.render = videoRender;
        }
        // Hash code, external flag and buffer type are all taken from the caller's videoRender,
        // not from the unwrapped inner view.
        canvas.renderHashCode = CommonUtils.getHashCode(videoRender);
        canvas.useExternalRender = isExternalRender(videoRender);
        canvas.bufferType = getBufferType(videoRender);
        return canvas;
    }

    /**
     * Maps an integer level to a Logging.Severity. 0 and 1 both give LS_ERROR, and 2 through 6
     * step up through warning, info, detail info, verbose and sensitive. Any other value,
     * negatives included, sets debug output to LS_NONE. For example, 4 gives LS_DETAIL_INFO.
     */
    public static void enableLogToDebugOutput(int severity) {
        Logging.Severity newLevel;
        switch (severity) {
            case 0:
            case 1:
                newLevel = Logging.Severity.LS_ERROR;
                break;
            case 2:
                newLevel = Logging.Severity.LS_WARNING;
                break;
            case 3:
                newLevel = Logging.Severity.LS_INFO;
                break;
            case 4:
                newLevel = Logging.Severity.LS_DETAIL_INFO;
                break;
            case 5:
                newLevel = Logging.Severity.LS_VERBOSE;
                break;
            case 6:
                newLevel = Logging.Severity.LS_SENSITIVE;
                break;
            default:
                newLevel = Logging.Severity.LS_NONE;
                break;
        }
        Logging.enableLogToDebugOutput(newLevel);
        Logging.i("LiteHelper", "enableLogToDebugOutput:" + newLevel + ", level:" + severity);
    }

    /**
     * Inverse of getLiteAudioStreamType: lite code 0 gives the main stream and 1 the sub stream.
     * Any other code returns null, so callers must handle a null type.
     */
    public static NERtcAudioStreamType getAudioStreamTypeFromLite(int streamType) {
        NERtcAudioStreamType type = null;
        switch (streamType) {
            case 0:
                type = NERtcAudioStreamType.kNERtcAudioStreamTypeMain;
                break;
            case 1:
                type = NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
                break;
        }
        return type;
    }

    /**
     * 获取视频帧类型
     *
     * @param videoRender 渲染context
     */
    public static int getBufferType(IVideoRender videoRender) {
        // A null render is treated as raw data, code 0.
        if (videoRender == null) {
            return 0;
        }
        IVideoRender.VideoBufferType bufferType = videoRender.getVideoBufferType();
        int type = 0;
        // Only the texture buffer type maps to 1; every other type stays 0. getBufferType(int)
        // performs the reverse mapping.
        switch (bufferType) {
            case VIDEO_BUFFER_TYPE_TEXTURE:
                type = 1;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Copies audio effect options field by field; options must not be null. The path is not copied
     * directly: it goes through FileUtil.getContentFileFDForNative with the app context, and that
     * result is stored.
     */
    public static LiteSDKCreateAudioEffectOption getLiteAudioEffectOption(NERtcCreateAudioEffectOption options) {
        LiteSDKCreateAudioEffectOption config = new LiteSDKCreateAudioEffectOption();
        config.path = FileUtil.getContentFileFDForNative(ContextUtils.getContext(), options.path);
        config.loopCount = options.loopCount;
        config.enableSend = options.sendEnabled;
        config.sendVolume = options.sendVolume;
        config.enablePlayback = options.playbackEnabled;
        config.playbackVolume = options.playbackVolume;
        config.startTimestamp = options.startTimestamp;
        // Only an explicit sub stream sends as 1; main and null both give 0.
        config.sendWithType = options.sendWithAudioType == NERtcAudioStreamType.kNERtcAudioStreamTypeSub ? 1 : 0;
        config.progressInterval = options.progressInterval;
        return config;
    }

    public static LiteSDKAudioEncodedFrame getLiteAudioEncodedFrame(NERtcAudioEncodedFrame frame) {
        LiteSDKAudioEncodedFrame encodedFrame = new LiteSDKAudioEncodedFrame();
        // A null payload type falls back to code 111. The data array reference is shared with the
        // source frame, not duplicated.
        encodedFrame.payloadType = frame.payloadType == null ? 111 : frame.payloadType.intValue;
        encodedFrame.data = frame.data;
        encodedFrame.timeStampUs = frame.timeStampUs;
        encodedFrame.sampleRate = frame.sampleRate;
        encodedFrame.channels = frame.channels;
        encodedFrame.samplesPerChannel = frame.samplesPerChannel;
        encodedFrame.encodedLen = frame.encodedLen;
        encodedFrame.encodedTimestamp = frame.encodedTimestamp;
        encodedFrame.rmsLevel = frame.rmsLevel;
        return encodedFrame;
    }

    public static LiteSDKAudioFrameRequestFormat getLiteAudioFrameRequestFormat(NERtcAudioFrameRequestFormat requestFormat) {
        LiteSDKAudioFrameRequestFormat format = new LiteSDKAudioFrameRequestFormat();
        // Null is accepted and yields a request with reset set, leaving channels, sample rate and
        // mode at the lite defaults.
        if (requestFormat == null) {
            format.reset = true;
        } else {
            format.channels = requestFormat.getChannels();
            format.sampleRate = requestFormat.getSampleRate();
            format.mode = requestFormat.getOpMode();
        }
        return format;
    }

    /**
     * Mirrors getLiteAudioEffectOption, but the source field is startTimeStamp and the target
     * field is sendWithAudioType. Keep the two methods in step when changing either.
     */
    public static LiteSDKCreateAudioMixingOption getLiteAudioMixingOption(NERtcCreateAudioMixingOption options) {
        LiteSDKCreateAudioMixingOption config = new LiteSDKCreateAudioMixingOption();
        config.path = FileUtil.getContentFileFDForNative(ContextUtils.getContext(), options.path);
        config.loopCount = options.loopCount;
        config.enableSend = options.sendEnabled;
        config.sendVolume = options.sendVolume;
        config.enablePlayback = options.playbackEnabled;
        config.playbackVolume = options.playbackVolume;
        config.startTimestamp = options.startTimeStamp;
        config.sendWithAudioType = options.sendWithAudioType == NERtcAudioStreamType.kNERtcAudioStreamTypeSub ? 1 : 0;
        config.progressInterval = options.progressInterval;
        return config;
    }

    /**
     * Null and main both give 0 and sub gives 1. Because default shares the main branch, any other
     * enum constant also maps to 0.
     */
    public static int getLiteAudioStreamType(NERtcAudioStreamType type) {
        int streamType = 0;
        if (type == null) {
            return streamType;
        }
        switch (type) {
            case kNERtcAudioStreamTypeMain:
            default:
                streamType = 0;
                break;
            case kNERtcAudioStreamTypeSub:
                streamType = 1;
                break;
        }
        return streamType;
    }

    public static LiteSDKCameraCaptureConfiguration getLiteCameraConfig(NERtcCameraCaptureConfig config) {
        LiteSDKCameraCaptureConfiguration liteConfig = new LiteSDKCameraCaptureConfiguration();
        liteConfig.captureWidth = config.captureWidth;
        liteConfig.captureHeight = config.captureHeight;
        // Degrees are the enum ordinal times 90, so ordinal 2 gives 180 and null gives 0.
        // Reordering that enum would change the rotation sent.
        liteConfig.extraRotation = config.extraRotation == null ? 0 :
                (config.extraRotation.ordinal() * 90);
        return liteConfig;
    }

    /**
     * Logarithmic maps to 0, linear to 1 and linear-only to 3. Null and any other constant give 2,
     * which no explicit case produces.
     */
    public static int getLiteDistanceRolloffModel(NERtcDistanceRolloffModel model) {
        if (model == null) {
            return 2;
        }

        int type = 2;
        switch (model) {
            case kNERtcDistanceRolloffLogarithmic:
                type = 0;
                break;
            case kNERtcDistanceRolloffLinear:
                type = 1;
                break;
            case kNERtcDistanceRolloffLinearOnly:
                type = 3;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Builds the join parameters. userName is the decimal text of userId, so 12345 becomes
     * "12345". customInfo and permissionKey are copied only when options is given.
     */
    public static LiteSDKJoinParameter getLiteJoinParameter(String token, String channelName, long userId, NERtcJoinChannelOptions options) {
        LiteSDKJoinParameter parameter = new LiteSDKJoinParameter();
        parameter.channelName = channelName;
        parameter.userId = userId;
        parameter.userName = String.valueOf(userId);
        parameter.token = token;
        if (options != null) {
            parameter.customInfo = options.customInfo;
            parameter.permissionKey = options.permissionKey;
        }
        // A low-latency block is created only when options carries lowLatencyOptions. Its canvas
        // is built only if low latency is enabled and a play canvas is supplied, so a disabled
        // block keeps playCanvas null even when a canvas was passed.
        if (options != null && options.lowLatencyOptions != null) {
            parameter.lowLatencyParam = new LiteSDKLowLatencyParameter();
            parameter.lowLatencyParam.enable = options.lowLatencyOptions.enableLowLatency;
            parameter.lowLatencyParam.playTimeout = options.lowLatencyOptions.playTimeout;
            if (parameter.lowLatencyParam.enable) {
                if (options.lowLatencyOptions.playCanvas != null) {
                    // The fixed tag becomes the log name of the unwrapped renderer.
                    parameter.lowLatencyParam.playCanvas = LiteHelper.createLiteSDKVideoCanvas(options.lowLatencyOptions.playCanvas, "low_latency_broadcaster_video");
                }
            }
        }
        return parameter;
    }

    /**
     * enable is stored even when config is null, leaving mode, key and packet observer at their
     * defaults. A null mode gives 0, otherwise its ordinal is used. A user observer is passed on
     * inside a NERtcPacketObserverWrapper rather than directly.
     */
    public static LiteSDKMediaCryptoConfig getLiteMediaCryptoConfig(boolean enable, NERtcEncryptionConfig config) {
        LiteSDKMediaCryptoConfig liteConfig = new LiteSDKMediaCryptoConfig();
        liteConfig.enable = enable;
        if (config != null) {
            liteConfig.mode = config.mode == null ? 0 : config.mode.ordinal();
            liteConfig.key = config.key;
            liteConfig.packetObserver = config.observer == null ? null : new NERtcPacketObserverWrapper(config.observer);
        }
        return liteConfig;
    }

    public static LiteSDKMediaRelayItem[] getLiteMediaRelay(Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> relayInfo) {
        // A null or empty map returns null, not an empty array.
        if (relayInfo == null || relayInfo.isEmpty()) {
            return null;
        }

        // The array size equals the map size, and each value fills one slot. Map keys are ignored,
        // and the order follows the iteration order of the Map implementation passed in.
        LiteSDKMediaRelayItem[] items = new LiteSDKMediaRelayItem[relayInfo.size()];

        int i = 0;
        for (NERtcMediaRelayParam.ChannelMediaRelayInfo info : relayInfo.values()) {
            LiteSDKMediaRelayItem item = new LiteSDKMediaRelayItem();
            item.channelName = info.getChannelName();
            item.channelToken = info.getChannelToken();
            item.userId = info.getChannelUid();
            items[i++] = item;
        }
        return items;
    }

    /**
     * Video stream codes start at 2: main, null and any unmatched constant give 2, and sub gives
     * 3.
     */
    public static int getLiteMediaStreamType(NERtcVideoStreamType streamType) {
        if (streamType == null) {
            return 2;
        }

        int type = 2;
        switch (streamType) {
            case kNERtcVideoStreamTypeSub:
                type = 3;
                break;
            case kNERtcVideoStreamTypeMain:
            default:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Renames four known private-parameter keys to their lite names; any other key, including
     * null, is returned unchanged. equals is called on the string literals, so a null argument
     * does not throw.
     */
    public static String getLitePrivateParamKey(String nertcParam) {
        String newKey = nertcParam;
        if ("sdk.disable.getChannelInfo".equals(nertcParam)) {
            newKey = "sdk.private.api.disable.get.channel.info";
        } else if ("sdk.getChannelInfo.custom.data".equals(nertcParam)) {
            newKey = "sdk.private.api.get.channel.info.custom.data";
        } else if ("sdk.getChannelInfo.request".equals(nertcParam)) {
            newKey = "sdk.private.api.get.channel.info.request";
        } else if ("sdk.getChannelInfo.response".equals(nertcParam)) {
            newKey = "sdk.private.api.get.channel.info.response";
        }

        return newKey;
    }

    /**
     * Team mode maps to 1; null and every other mode give 0.
     */
    public static int getLiteRangeAudioMode(NERtcRangeAudioMode mode) {
        if (mode == null) {
            return 0;
        }

        int rangeMode = 0;
        switch (mode) {
            case kNERtcRangeAudioModeTeam:
                rangeMode = 1;
                break;
            default:
                rangeMode = 0;
                break;
        }
        return rangeMode;
    }

    /**
     * Null returns null rather than an empty address set. Otherwise every server field and the
     * IPv6 flag are copied one to one.
     */
    public static LiteSDKServerAddresses getLiteServerAddress(NERtcServerAddresses address) {
        if (address == null) {
            return null;
        }

        LiteSDKServerAddresses addresses = new LiteSDKServerAddresses();
        addresses.lbsServer = address.lbsServer;
        addresses.channelServer = address.channelServer;
        addresses.compatServer = address.compatServer;
        addresses.roomServer = address.roomServer;
        addresses.statisticsServer = address.statisticsServer;
        addresses.statisticsDispatchServer = address.statisticsDispatchServer;
        addresses.statisticsBackupServer = address.statisticsBackupServer;
        addresses.nosLbsServer = address.nosLbsServer;
        addresses.nosUploadSever = address.nosUploadSever;
        addresses.nosTokenServer = address.nosTokenServer;
        addresses.cloudProxyServer = address.cloudProxyServer;
        addresses.webSocketProxyServer = address.webSocketProxyServer;
        addresses.quicProxyServer = address.quicProxyServer;
        addresses.mediaProxyServer = address.mediaProxyServer;
        addresses.useIPv6 = address.useIPv6;
        return addresses;
    }

    /**
     * Binaural low, medium and high quality map to 1, 2 and 3, and room effects only maps to 4.
     * Null and any other mode give 0.
     */
    public static int getLiteSpatializerRenderMode(NERtcSpatializerRenderMode mode) {
        if (mode == null) {
            return 0;
        }

        int renderMode = 0;
        switch (mode) {
            case kNERtcSpatializerRenderBinauralLowQuality:
                renderMode = 1;
                break;
            case kNERtcSpatializerRenderBinauralMediumQuality:
                renderMode = 2;
                break;
            case kNERtcSpatializerRenderBinauralHighQuality:
                renderMode = 3;
                break;
            case kNERtcSpatializerRenderRoomEffectsOnly:
                renderMode = 4;
                break;
            default:
                renderMode = 0;
                break;
        }
        return renderMode;
    }

    /**
     * A null property yields a room property with lite defaults. When a property is present,
     * roomCapacity and material are read through getType() without a null check, so both must be
     * set.
     */
    public static LiteSDKSpatializerRoomProperty getLiteSpatializerRoomProperty(NERtcSpatializerRoomProperty property) {
        LiteSDKSpatializerRoomProperty roomProperty = new LiteSDKSpatializerRoomProperty();
        if (property != null) {
            roomProperty.roomCapacity = property.roomCapacity.getType();
            roomProperty.material = property.material.getType();
            roomProperty.reverbBrightness = property.reverbBrightness;
            roomProperty.reflectionScalar = property.reflectionScalar;
            roomProperty.reverbGain = property.reverbGain;
            roomProperty.reverbTime = property.reverbTime;
        }
        return roomProperty;
    }

    /**
     * Builds the screen-share encode config. The projection intent and callback are stored even
     * when config is null, in which case the other fields keep their defaults.
     */
    public static LiteSDKVideoEncodeConfig getLiteSubStreamConfig(NERtcScreenConfig config, Intent data, MediaProjection.Callback callback) {

        LiteSDKVideoEncodeConfig encodeConfig = new LiteSDKVideoEncodeConfig();
        encodeConfig.intent = data;
        encodeConfig.callback = callback;
        if (config != null) {
            encodeConfig.preference = config.contentPrefer == null ? 0 : config.contentPrefer.ordinal();

            // Width and height are not copied from config. If the new object's size is zero,
            // LiteEngineCenter fills util from config.videoProfile. The size is kept only when
            // both returned dimensions are non-zero.
            if (encodeConfig.width == 0 || encodeConfig.height == 0) {
                LiteSDKVideoProfileUtil util = new LiteSDKVideoProfileUtil();
                util.profile = config.videoProfile;
                LiteEngineCenter.getResolutionWithProfileType(util);
                if (util.getWidth() != 0 && util.getHeight() != 0) {
                    encodeConfig.width = util.getWidth();
                    encodeConfig.height = util.getHeight();
                }
            }
            // frameRate is read without a null check, unlike the enum fields around it, so
            // config.frameRate must be set.
            encodeConfig.frameRate = config.frameRate.getValue();
            encodeConfig.minFrameRate = config.minFramerate;
            encodeConfig.bitrate = config.bitrate;
            encodeConfig.minBitrate = config.minBitrate;
            encodeConfig.degradationPreference = config.degradationPrefer != null ? config.degradationPrefer.ordinal() : 0;
        }
        return encodeConfig;
    }

    /**
     * Join parameters for switching channel: only token, channel name, customInfo and
     * permissionKey are set. There is no user id, user name or low-latency block.
     */
    public static LiteSDKJoinParameter getLiteSwitchParameter(String token, String channelName, NERtcJoinChannelOptions options) {
        LiteSDKJoinParameter parameter = new LiteSDKJoinParameter();
        parameter.token = token;
        parameter.channelName = channelName;
        if (options != null) {
            parameter.customInfo = options.customInfo;
            parameter.permissionKey = options.permissionKey;
        }
        return parameter;
    }

    /**
     * Explicit width and height win. Only when either is 0 is the size looked up from the profile,
     * with cropMode 0 in the lookup. For example, width 0 with height 720 triggers the lookup and
     * replaces both values. If the lookup returns a zero dimension, the original values are kept.
     * env and env.frameRate must be non-null.
     */
    public static LiteSDKVideoEncodeConfig getLiteVideoConfig(NERtcVideoConfig env) {
        LiteSDKVideoEncodeConfig config = new LiteSDKVideoEncodeConfig();

        config.width = env.width;
        config.height = env.height;
        if (config.width == 0 || config.height == 0) {
            LiteSDKVideoProfileUtil util = new LiteSDKVideoProfileUtil();
            util.profile = env.videoProfile;
            util.cropMode = 0;
            LiteEngineCenter.getResolutionWithProfileType(util);
            if (util.getWidth() != 0 && util.getHeight() != 0) {
                config.width = util.getWidth();
                config.height = util.getHeight();
            }
        }
        config.colorFormat = env.colorFormat;
        // Degradation, mirror and orientation are sent as enum ordinals with 0 for null, so the
        // lite side depends on the declaration order of those enums. Crop mode is copied as is.
        config.degradationPreference = env.degradationPrefer == null ? 0 : env.degradationPrefer.ordinal();
        config.cropMode = env.videoCropMode;
        config.mirrorMode = env.mirrorMode == null ? 0 : env.mirrorMode.ordinal();
        config.orientationMode = env.orientationMode == null ? 0 : env.orientationMode.ordinal();

        config.frameRate = env.frameRate.getValue();
        config.minFrameRate = env.minFramerate;
        config.bitrate = env.bitrate;
        config.minBitrate = env.minBitrate;
        return config;
    }

    /**
     * A null configuration returns a default-filled object rather than null.
     */
    public static LiteSDKVideoCorrectionConfiguration getLiteVideoCorrection(NERtcVideoCorrectionConfiguration configuration) {
        LiteSDKVideoCorrectionConfiguration config = new LiteSDKVideoCorrectionConfiguration();
        if (configuration == null) {
            return config;
        }

        // Each corner is copied one coordinate at a time, and a missing corner contributes 0 for
        // both x and y.
        config.topLeftX = configuration.topLeft == null ? 0 : configuration.topLeft.x;
        config.topLeftY = configuration.topLeft == null ? 0 : configuration.topLeft.y;
        config.topRightX = configuration.topRight == null ? 0 : configuration.topRight.x;
        config.topRightY = configuration.topRight == null ? 0 : configuration.topRight.y;
        config.bottomLeftX = configuration.bottomLeft == null ? 0 : configuration.bottomLeft.x;
        config.bottomLeftY = configuration.bottomLeft == null ? 0 : configuration.bottomLeft.y;
        config.bottomRightX = configuration.bottomRight == null ? 0 : configuration.bottomRight.x;
        config.bottomRightY = configuration.bottomRight == null ? 0 : configuration.bottomRight.y;
        // The int cast drops any fractional part of the canvas size; for example, 720.9 becomes
        // 720.
        config.canvasWidth = (int) configuration.canvasWidth;
        config.canvasHeight = (int) configuration.canvasHeight;
        config.enableMirror = configuration.enableMirror;
        return config;
    }

    public static LiteSDKVideoEncodedFrame getLiteVideoEncodedFrame(NERtcVideoEncodedFrame frame) {
        LiteSDKVideoEncodedFrame encodedFrame = new LiteSDKVideoEncodedFrame();
        // A null codec type defaults to code 3 and a null frame type to 1. The NAL data and length
        // arrays are shared with the source frame by reference.
        encodedFrame.codecType = frame.codecType == null ? 3 : frame.codecType.intValue;
        encodedFrame.frameType = frame.frameType == null ? 1 : frame.frameType.intValue;
        encodedFrame.nalData = frame.nalData;
        encodedFrame.nalLengths = frame.nalLengths;
        encodedFrame.timestampUs = frame.timestampUs;
        encodedFrame.height = frame.height;
        encodedFrame.width = frame.width;
        return encodedFrame;
    }

    /**
     * Returns null for a null config or one whose isValid() fails. The type is sent as its
     * ordinal. Only the sub-config matching watermarkType is converted, so the other two stay
     * unset.
     */
    public static LiteSDKVideoWatermarkConfig getLiteVideoWatermarkConfig(NERtcVideoWatermarkConfig config) {
        if (config == null || !config.isValid()) {
            return null;
        }

        LiteSDKVideoWatermarkConfig watermarkConfig = new LiteSDKVideoWatermarkConfig();
        watermarkConfig.watermarkType = config.watermarkType.ordinal();
        if (config.watermarkType == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeImage) {
            watermarkConfig.imageWatermark = new LiteSDKVideoWatermarkImageConfig(config.imageWatermark.wmAlpha,
                    config.imageWatermark.wmWidth, config.imageWatermark.wmHeight,
                    config.imageWatermark.offsetX, config.imageWatermark.offsetY,
                    config.imageWatermark.imagePaths, config.imageWatermark.fps,
                    config.imageWatermark.loop);
        }

        if (config.watermarkType == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeText) {
            watermarkConfig.textWatermark = new LiteSDKVideoWatermarkTextConfig(config.textWatermark.content,
                    config.textWatermark.fontNameOrPath, config.textWatermark.fontColor,
                    config.textWatermark.fontSize, config.textWatermark.wmAlpha,
                    config.textWatermark.wmWidth, config.textWatermark.wmColor,
                    config.textWatermark.wmHeight, config.textWatermark.offsetX,
                    config.textWatermark.offsetY);
        }

        if (config.watermarkType == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeTimestamp) {
            watermarkConfig.timestampWatermark = new LiteSDKVideoWatermarkTimestampConfig(config.timestampWatermark.fontNameOrPath,
                    config.timestampWatermark.fontColor, config.timestampWatermark.fontSize,
                    config.timestampWatermark.wmColor, config.timestampWatermark.wmAlpha,
                    config.timestampWatermark.wmWidth, config.timestampWatermark.wmHeight,
                    config.timestampWatermark.offsetX, config.timestampWatermark.offsetY);
        }
        return watermarkConfig;
    }

    /**
     * A null source yields a default lite source instead of null. Otherwise type, color, source
     * and blur degree are copied unchanged.
     */
    public static LiteSDKVirtualBackgroundSource getLiteVirtualBackgroundSource(NERtcVirtualBackgroundSource source) {

        LiteSDKVirtualBackgroundSource backgroundSource = new LiteSDKVirtualBackgroundSource();
        if (source == null) {
            return backgroundSource;
        }

        backgroundSource.backgroundSourceType = source.backgroundSourceType;
        backgroundSource.color = source.color;
        backgroundSource.source = source.source;
        backgroundSource.blur_degree = source.blur_degree;
        return backgroundSource;
    }

    /**
     * Builds a readable stream-type label. Null gives the text "null", and any unmatched constant
     * falls back to the main label.
     */
    public static String getVideoStreamTypeString(NERtcVideoStreamType streamType) {
        if (streamType == null) {
            return "null";
        }

        String type = "VideoStreamTypeMain";
        switch (streamType) {
            case kNERtcVideoStreamTypeSub:
                type = "VideoStreamTypeSub";
                break;
            case kNERtcVideoStreamTypeMain:
            default:
                type = "VideoStreamTypeMain";
                break;
        }

        return type;
    }

    /**
     * Null counts as not external; otherwise the render's own isExternalRender result is used.
     */
    public static boolean isExternalRender(IVideoRender videoRender) {
        if (videoRender == null) {
            return false;
        }
        return videoRender.isExternalRender();
    }

    /**
     * Inverse of getBufferType(IVideoRender): 1 gives texture, and every other value, including 0,
     * gives raw data.
     */
    public static IVideoRender.VideoBufferType getBufferType(int bufferType) {
        return bufferType == 1 ?
                IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_TEXTURE : IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    }

    /**
     * Maps lite channel states to SDK codes. 0, 3 and 4 all collapse to 1, and 1 and 2 become 2
     * and 3. 5 and 6 become 4 and 5, and anything else becomes 0. For example, lite state 4 yields
     * 1 and lite 6 yields 5.
     */
    public static int liteChannelStateToSDK(int liteState) {
        int state = 0;

        switch (liteState) {
            case 0:
            case 3:
            case 4:
                state = 1;
                break;
            case 1:
                state = 2;
                break;
            case 2:
                state = 3;
                break;
            case 5:
                state = 4;
                break;
            case 6:
                state = 5;
                break;
            default:
                state = 0;
                break;
        }
        return state;
    }
}
