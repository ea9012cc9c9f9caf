/*
 * String keys naming engine settings. They cover subscription, publishing and camera, audio
 * processing and routing, logging, codecs and rendering, encryption, recording, servers and
 * proxies, and private API requests. Every key is a dot-separated string beginning with "sdk.",
 * and the private API keys begin with "sdk.private.api.".
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKEngineSetting {
    /**
     * Auto-subscription switches for audio, video and, further down, data share the
     * sdk.auto.subscribe prefix.
     */
    String kLiteSDKSettingAutoSubscribeAudio = "sdk.auto.subscribe.audio";
    String kLiteSDKSettingAutoSubscribeVideo = "sdk.auto.subscribe.video";

    String kLiteSDKSettingPublishVideoMode = "sdk.publish.video.mode";
    String kLiteSDKSettingStartVideoWithBackCamera = "sdk.start.video.with.back.camera";

    String kLiteSDKSettingDisableOverrideSpeakerOnReceiver = "sdk.disable.override.speaker.on.receiver";

    String kLiteSDKSettingAutoSubscribeData = "sdk.auto.subscribe.data";

    /**
     * The key text keeps a capital M, so it must be matched exactly as written.
     */
    String kLiteSDKSettingEnable1V1Mode = "sdk.enable.1v1.Mode";
    String kLiteSDKSettingEnableEarphone = "sdk.enable.earphone";

    /**
     * Low-level echo cancellation, a separate key from the general AEC key below.
     */
    String kLiteSDKSettingEnableLowLevelAec = "sdk.enable.lowlevel.aec";
    //是否启用自动增益控制
    String kLiteSDKSettingEnableAgc = "sdk.enable.agc";
    //是否启用底层降噪处理
    String kLiteSDKSettingEnableNs = "sdk.enable.ns";
    //是否启用回声消除
    String kLiteSDKSettingEnableAec = "sdk.enable.aec";
    String kLiteSDKSettingEnableAudioAINS = "sdk.enable.audio.ains";

    String kLiteSDKSettingSetExtraInfo = "sdk.set.extra.info";
    //设置日志级别
    String kLiteSDKSettingSetLogLevel = "sdk.set.log.level";

    /**
     * Front camera mirroring, grouped with the camera keys above.
     */
    String kLiteSDKSettingMirrorWithFrontCamera = "sdk.mirror.with.front.camera";

    /**
     * Bluetooth SCO audio switch.
     */
    String kLiteSDKSettingAudioEnableBluetoothSCO = "sdk.audio.enable.bluetooth.sco";

    String kLiteSDKSettingDisableVideoDecoder = "sdk.disable.video.decoder";
    String kLiteSDKSettingEnablePushSelfStream = "sdk.enable.push.self.stream";

    String kLiteSDKSettingSetCameraType = "sdk.set.camera.type";
    /**
     * Server addresses for forwarding and for a signal proxy; the tune server key comes later.
     */
    String kLiteSDKSettingSetForwardServer = "sdk.set.forward.server";

    String kLiteSDKSettingSetSignalProxyServer = "sdk.set.signal.proxy.server";

    String kLiteSDKSettingSetVP8Mode = "sdk.set.vp8.mode";

    // 是否加密日志
    String kLiteSDKSettingEnableEncryptLog = "sdk.enable.encrypt.log";
    //首选解码模式
    String kLiteSDKSettingPreferDecodeMode = "sdk.prefer.decode.mode";
    //首选编码模式
    String kLiteSDKSettingPreferEncodeMode = "sdk.prefer.encode.mode";
    //是否优先使用 H.265
    String kLiteSDKSettingPreferH265 = "sdk.prefer.h265";
    String kLiteSDKSettingPreferMetalRender = "sdk.prefer.metal.render";
    String kLiteSDKSettingSetCdnGop = "sdk.cdn.gop";
    //设置音频编码码率
    String kLiteSDKSettingSetAudioCodecBitrate = "sdk.audio.codec.bitrate";
    //音频设备自动选择模式
    String kLiteSDKSettingSetAudioDeviceAutoSelectType = "sdk.set.audio.device.auto.select.type";
    String kLiteSDKSettingPreferNevc = "sdk.prefer.nevc";

    String kLiteSDKSettingDisableFirstUserCreateChannel = "sdk.disable.first.user.create.channel";

    String kLiteSDKSettingDisableSoftwareAecOnHeadset = "sdk.disable.software.aec.on.headset";

    String kLiteSDKSettingEnableEncryptMedia = "sdk.enable.encrypt.media";

    /**
     * Two separate keys: general audio mix, and standalone publishing of mixing audio.
     */
    String kLiteSDKSettingEnableAudioMix = "sdk.enable.audio.mix";
    String kLiteSDKSettingEnableAudioMixingPubStandalone = "sdk.enable.audio.mixing.pub.standalone";

    String kLiteSDKSettingEnableDebugEnvironment = "sdk.enable.debug.environment";
    String kLiteSDKSettingEnableReportVolumeWithMute = "sdk.enable.report.volume.with.mute";
    String kLiteSDKSettingAudienceKeepAudioRecording = "sdk.audience.keep.audio.recording";

    // 加入频道的最长超时时间
    String kLiteSDKSettingApiJoinMaxTimeOut = "sdk.join.max.time.out";
    /**
     * This constant and the next resolve to the same string, so either one addresses the same
     * setting; both start with a capital K.
     */
    String KLiteSDKDisableAudioRoute = "sdk.audio.disable.route";
    String KLiteSDKSettingApiDisableAudioRoute = "sdk.audio.disable.route";
    /**
     * Three recording switches, for audio, host and video, share the sdk.enable.record prefix.
     */
    String kLiteSDKSettingEnableRecordAudio = "sdk.enable.record.audio";
    String kLiteSDKSettingEnableRecordHost = "sdk.enable.record.host";
    String kLiteSDKSettingEnableRecordVideo = "sdk.enable.record.video";
    /**
     * Get-channel-info group: one key disables it, and the other three name its request, response
     * and custom data.
     */
    String kLiteSDKSettingApiDisableGetChannelInfo = "sdk.private.api.disable.get.channel.info";
    String kLiteSDKSettingApiGetChannelInfoRequest = "sdk.private.api.get.channel.info.request";
    String kLiteSDKSettingApiGetChannelInfoResponse = "sdk.private.api.get.channel.info.response";
    String kLiteSDKSettingApiGetChannelInfoCustomData = "sdk.private.api.get.channel.info.custom.data";
    // 录制类型
    String kLiteSDKSettingSetRecordType = "sdk.set.record.type";

    String kLiteSDKSettingSetTuneServer = "sdk.set.tune.server";

    /**
     * Further private API keys, for an ASR caption request and an audio session reset.
     */
    String kLiteSDKSettingApiRequestAsrCaption = "sdk.private.api.request.asr.caption";
    String kLiteSDKSettingApiResetAudioSession = "sdk.private.api.reset.audio.session";

    /**
     * Enable switch for the video capture observer.
     */
    String kLiteSDKSettingEnableVideoCaptureObserver = "sdk.enable.video.capture.observer";
}
