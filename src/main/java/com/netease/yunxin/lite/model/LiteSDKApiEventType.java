package com.netease.yunxin.lite.model;

/**
 * Constants are implicitly public static final. Each value is the public method or callback name
 * that gets recorded for an API event. A constant can be renamed freely, but changing its string
 * changes the name that is recorded.
 */
public interface LiteSDKApiEventType {

    /*
     *  EVENT TYPE
     */
    /** 无类型 */
    String kLiteSDKAPITypeNone = "";

    /*
     *  API
     */
    
    /** 引擎相关 -Common */
    /* update permisstion key*/
    String kLiteSDKAPICommonUpdatePermissionKey = "updatePermissionKey";
    /* set client role */
    String kLiteSDKAPICommonSetClientRole = "setClientRole";
    /* enable encryption */
    String kLiteSDKAPICommonEnableEncryption = "enableEncryption";
    /* set channel profile */
    String kLiteSDKAPICommonSetChannelProfile = "setChannelProfile";
    /* set local media priority */
    String kLiteSDKAPICommonSetLocalMediaPriority = "setLocalMediaPriority";
    /* set local publish fallback option */
    String kLiteSDKAPICommonSetLocalPubFallbackOption = "setLocalPubFallbackOption";
    /* set remote subscribe fallback option */
    String kLiteSDKAPICommonSetRemoteSubFallbackOption = "setRemoteSubFallbackOption";
    /* set report API event */
    String kLiteSDKAPICommonReportApiEvent = "reportApiEvent";
    /* set cloud proxy */
    String kLiteSDKAPICommonSetCloudProxy = "setCloudProxy";
    /* get ntp time offset */
    String kLiteSDKAPICommonGetNtpTimeOffset = "getNtpTimeOffset";
    /* stream alignment property */
    String kLiteSDKAPICommonSetStreamAlignmentProperty = "setStreamAlignmentProperty";
    /* enable media pub */
    String kLiteSDKAPICommonEnableMediaPublish = "enableMediaPub";
    /* upload sdk info */
    String kLiteSDKAPICommonUploadSdkInfo = "uploadSdkInfo";
    /* executePrivateApi */
    String kLiteSDKAPICommonExecutePrivateApi = "executePrivateApi";
    /* switch channel */
    String kLiteSDKAPICommonSwitchChannel = "switchChannel";
    
    /** 引擎相关 - 引擎生命周期和配置相关 */
    String kLiteSDKAPIEngineInitialize = "init";

    /**
     * The string is the method name, not the constant's suffix. For example,
     * kLiteSDKAPIEngineInitialize maps to "init". Code matching events compares these strings, not
     * the constant names.
     */
    String kLiteSDKAPIEngineJoinChannel = "joinChannel";
    
    /**
     * Join and leave events are told apart only by these two strings, so they must stay distinct
     * from each other.
     */
    String kLiteSDKAPIEngineLeaveChannel = "leaveChannel";

    /**
     * The value "setNERtcCallback" follows the public method name, not the "SetEngineCallback" in
     * the constant name.
     */
    String kLiteSDKAPISetEngineCallback = "setNERtcCallback";

    /**
     * Registering the handler is recorded separately from setting the callback itself, with its
     * own string.
     */
    String kLiteSDKAPISetEngineCallbackHandler = "setCallbackHandler";

    /**
     * "Center" appears only in the constant name. The recorded value is plain "setParameters".
     */
    String kLiteSDKAPIEngineCenterSetParameters = "setParameters";
    
    /** 引擎相关 - 视频控制相关 */

    // 开/闭音视频
    /* enable local video */
    String kLiteSDKAPIVideoEnableLocalStream = "enableLocalVideo";
    /* mute local video */
    String kLiteSDKAPIVideoMuteLocalStream = "muteLocalVideoStream";
    /* set local video config */
    String kLiteSDKAPIVideoSetLocalVideoConfig     = "setLocalVideoConfig";
    /* set scaling type */
    String kLiteSDKAPIVideoSetScalingMode = "setScalingType";

    // 本地视频预览
    /* start video preview */
    String kLiteSDKAPIVideoStartPreview  = "startVideoPreview";
    /* stop video preview */
    String kLiteSDKAPIVideoStopPreview   = "stopVideoPreview";
    /* set local video watermark configs */
    String kLiteSDKAPIVideoSetLocalWatermarkConfigs  = "setLocalVideoWatermarkConfigs";

    /* enable dual stream mode */
    String kLiteSDKAPIVideoEnableDualStreamMode= "enableDualStreamMode";
    /* subscribe remote video stream */
    String kLiteSDKAPIVideoSubscribeRemoteStream     = "subscribeRemoteVideoStream";
    /* subscribe remote substream video */
    String kLiteSDKAPIVideoSubscribeRemoteSubstream  = "subscribeRemoteSubStreamVideo";
    /* setup local video canvas */
    String kLiteSDKAPIVideoSetupLocalCanvas     = "setupLocalVideoCanvas";
    /* setup remote video canvas */
    String kLiteSDKAPIVideoSetupRemoteCanvas     = "setupRemoteVideoCanvas";

    /*  屏幕共享相关 */
    /*  pause screen capture */
    String kLiteSDKAPIScreenCapturePause  = "pauseScreenCapture";
    /* resume screen capture */
    String kLiteSDKAPIScreenCaptureResume = "resumeScreenCapture";
    /* start screen capture */
    String kLiteSDKAPIScreenCaptureStart  = "startScreenCapture";
    /* stop screen capture */
    String kLiteSDKAPIScreenCaptureStop   = "stopScreenCapture";

    /* setup local substream video canvas */
    String kLiteSDKAPIVideoSetupLocalSubstreamCanvas     = "setupLocalSubStreamVideoCanvas";
    /* setup remote substream video canvas */
    String kLiteSDKAPIVideoSetupRemoteSubstreamCanvas     = "setupRemoteSubStreamVideoCanvas";


    /* switch camera */
    String kLiteSDKAPIVideoDeviceSwitchCamera = "switchCamera";

    /* switch camera with position */
    String kLiteSDKAPIVideoDeviceSwitchCameraWithPosition = "switchCameraWithPosition";

    /* set camera capture config */
    String kLiteSDKAPIVideoSetCameraCaptureConfig = "setCameraCaptureConfig";
    /* set camera exposure position */
    String kLiteSDKAPIVideoDeviceSetCameraExposurePosition = "setCameraExposurePosition";


    /* set camera torch on */
    String kLiteSDKAPIVideoDeviceSetCameraTorchOn = "setCameraTorchOn";

    /* set camera focus position */
    String kLiteSDKAPIVideoDeviceSetCameraFocusPosition = "setCameraFocusPosition";
    /* camera zoom */
    String kLiteSDKAPIVideoDeviceSetCameraZoomFactor = "setCameraZoomFactor";

    /* enable virtual background */
    String kLiteSDKAPIVideoEnableVirtualBackground = "enableVirtualBackground";
    /* enable super resolution */
    String kLiteSDKAPIVideoEnableSuperResolution = "enableSuperResolution";
    /* set video callback */
    String kLiteSDKAPIVideoSetVideoCallback = "setVideoCallback";
    /* send custom video source */
    String kLiteSDKAPIVideoSetExternalSource = "setExternalVideoSource";
    /* set external video renderer */
    String kLiteSDKAPISetLocalExternalVideoRenderer = "setLocalExternalVideoRenderer";
    /* set external video renderer */
    String kLiteSDKAPISetRemoteExternalVideoRenderer = "setRemoteExternalVideoRenderer";

    /* enable video correction */
    String kLiteSDKAPIVideoEnableCorrection = "enableVideoCorrection";
    /* set video correction config */
    String kLiteSDKAPIVideoSetCorrectionConfig = "setVideoCorrectionConfig";

    /* add beauty filter */
    String kLiteSDKAPIVideoBeautyAddFilter = "addBeautyFilter";
    /* remove beauty filter */
    String kLiteSDKAPIVideoBeautyRemoveFilter = "removeBeautyFilter";
    /* add beauty sticker */
    String kLiteSDKAPIVideoBeautyAddSticker = "addBeautySticker";
    /* remove beauty sticker */
    String kLiteSDKAPIVideoBeautyRemoveSticker = "removeBeautySticker";
    /* add beauty makeup */
    String kLiteSDKAPIVideoBeautyAddMakeup = "addBeautyMakeup";
    /* remove beauty makeup */
    String kLiteSDKAPIVideoBeautyRemoveMakeup = "removeBeautyMakeup";
    /* add beauty template */
    String kLiteSDKAPIVideoBeautyAddTemplate = "addBeautyTemplate";
    /* enable beauty */
    String kLiteSDKAPIVideoBeautyEnable = "enableBeauty";
    /* set beauty effect */
    String kLiteSDKAPIVideoBeautySetEffect = "setBeautyEffect";
    /* start beauty */
    String kLiteSDKAPIVideoBeautyStart = "startBeauty";
    /* stop beauty */
    String kLiteSDKAPIVideoBeautyStop = "stopBeauty";

    /** 引擎相关 - 音频控制相关 */
    
    /* enable audio volume indication */
    String kLiteSDKAPIAudioEnableVolumeIndication       = "enableAudioVolumeIndication";

    /* enable loopback recording */
    String kLiteSDKAPIAudioEnableLoopbackRecording      = "enableLoopbackRecording";


    /* adjust loopback recording volume */
    String kLiteSDKAPIAudioAdjustLoopbackRecordingSignalVolume      = "adjustLoopbackRecordingSignalVolume";
    /* start record test */
    String kLiteSDKAPIAudioStartRecordTest        = "startAudioRecordTest";
    /* stop record test */
    String kLiteSDKAPIAudioStopRecordTest        = "stopAudioRecordTest";

    /* 开启耳返 */
    String kLiteSDKAPIAudioEarbackEnable = "enableEarback";

    /* 设置耳返音量 */
    String kLiteSDKAPIAudioEarbackSetVolume       = "setEarbackVolume";

    /* 开始播放测试 */
    String kLiteSDKAPIAudioStartPlayoutTest = "startPlayoutTest";

    /* 停止播放测试 */
    String kLiteSDKAPIAudioStopPlayoutTest  = "stopPlayoutTest";

    /* 开关本地音频 */
    String kLiteSDKAPIAudioEnableLocalStream = "enableLocalAudio";

    /* 本地音频静音 */
    String kLiteSDKAPIAudioMuteLocalStream = "muteLocalAudioStream";

    /* 开关本地辅流音频 */
    String kLiteSDKAPIAudioEnableLocalSubstream = "enableLocalSubStreamAudio";

    /* 本地辅流音频静音 */
    String kLiteSDKAPIAudioMuteLocalSubstream = "muteLocalSubStreamAudio";

    /* set audio profile */
    String kLiteSDKAPIAudioSetProfile = "setAudioProfile";

    /* start audio dump */
    String kLiteSDKAPIAudioStartDump = "startAudioDump";

    /* stop audio dump */
    String kLiteSDKAPIAudioStopDump = "stopAudioDump";


    /* start loopback test */
    String kLiteSDKAPIAudioStartLoopbackTest        = "startLoopbackTest";

    /* stop loopback test */
    String kLiteSDKAPIAudioStopLoopbackTest        = "stopLoopbackTest";

    /* set focus mode */
    String kLiteSDKAPIAudioSetFocusMode        = "setAudioFocusMode";

    /** AudioMixing */
    /* kLiteSDKAPIAudioMixingStart */
    String kLiteSDKAPIAudioMixingStart = "startAudioMixing";
    /* kLiteSDKAPIAudioMixingStop */
    String kLiteSDKAPIAudioMixingStop = "stopAudioMixing";
    /* kLiteSDKAPIAudioMixingResume */
    String kLiteSDKAPIAudioMixingResume = "resumeAudioMixing";
    /* kLiteSDKAPIAudioMixingPause */
    String kLiteSDKAPIAudioMixingPause = "pauseAudioMixing";

    /* kLiteSDKAPIAudioEffectPlay */
    String kLiteSDKAPIAudioEffectPlay = "playEffect";
    /* kLiteSDKAPIAudioEffectStop */
    String kLiteSDKAPIAudioEffectStop = "stopEffect";
    /* kLiteSDKAPIAudioEffectPause */
    String kLiteSDKAPIAudioEffectPause = "pauseEffect";
    /* kLiteSDKAPIAudioEffectResume */
    String kLiteSDKAPIAudioEffectResume = "resumeEffect";
    /* kLiteSDKAPIAudioEffectStopAll */
    String kLiteSDKAPIAudioEffectStopAll = "stopAllEffects";
    /* kLiteSDKAPIAudioEffectPauseAll */
    String kLiteSDKAPIAudioEffectPauseAll = "pauseAllEffects";
    /* kLiteSDKAPIAudioEffectResumeAll */
    String kLiteSDKAPIAudioEffectResumeAll = "resumeAllEffects";
    /* setAudioSessionOperationRestriction */
    String kLiteSDKAPIAudioSetAudioSessionOperationRestriction = "setAudioSessionOperationRestriction";

    /* subscribeRemoteAudioStream */
    String kLiteSDKAPIAudioSubscribeRemoteStream = "subscribeRemoteAudioStream";

    /* setRemoteHighPriorityAudioStream */
    String kLiteSDKAPIAudioSetHighPriorityRemoteStream = "setRemoteHighPriorityAudioStream";

    /* subscribeRemoteSubStreamAudio */
    String kLiteSDKAPIAudioSubscribeRemoteSubstream = "subscribeRemoteSubStreamAudio";

    /* subscribeAll */
    String kLiteSDKAPIAudioSubscribeAllRemoteStream = "subscribeAllRemoteAudioStream";

    /* setAudioSubscribeOnlyBy */
    String kLiteSDKAPIAudioSetAllowSubscribeMyAudioWhitelist = "setAudioSubscribeOnlyBy";

    /* start audio recording */
    String kLiteSDKAPIAudioStartRecording = "startAudioRecording";

    /* stop audio recording */
    String kLiteSDKAPIAudioStopRecording = "stopAudioRecording";


    /** 媒体统计分析相关 */
    /* kLiteSDKAPIMediaStatsAddObserver */
    String kLiteSDKAPIMediaStatsAddObserver = "addMediaStatsObserver";

    /* kLiteSDKAPIMediaStatsRemoveObserver */
    String kLiteSDKAPIMediaStatsRemoveObserver = "removeMediaStatsObserver";

    /* kLiteSDKAPIMediaStatsClearupObserver */
    String kLiteSDKAPIMediaStatsClearupObserver = "clearupMediaStatsObserver";

    /** 跨频道媒体转发相关 */
    /* kLiteSDKAPIMediaRelayStart */
    String kLiteSDKAPIMediaRelayStart = "startChannelMediaRelay";
    /* kLiteSDKAPIMediaRelayUpdate */
    String kLiteSDKAPIMediaRelayUpdate = "updateChannelMediaRelay";
    /* kLiteSDKAPIMediaRelayStop */
    String kLiteSDKAPIMediaRelayStop = "stopChannelMediaRelay";

    /** 直播推流相关 */
    /* kLiteSDKAPILiveStreamAddTask */
    String kLiteSDKAPILiveStreamAddTask = "addLiveStreamTask";
    /* kLiteSDKAPILiveStreamUpdateTask */
    String kLiteSDKAPILiveStreamUpdateTask = "updateLiveStreamTask";
    /* kLiteSDKAPILiveStreamRemoveTask */
    String kLiteSDKAPILiveStreamRemoveTask = "removeLiveStreamTask";

    /** 服务器探测相关 */
    /* start lastmile probe test */
    String kLiteSDKAPIProbeTestStart = "startLastmileProbeTest";
    /* stop lastmile probe test */
    String kLiteSDKAPIProbeTestStop = "stopLastmileProbeTest";


    /* kLiteLinkSDKAPIDirectCallStart */
    String kLiteLinkSDKAPIDirectCallStart = "directCallStartCallWithParam";
    /* kLiteLinkSDKAPIDirectCallInitialize */
    String kLiteLinkSDKAPIDirectCallInitialize = "setUpEngineWithContextInLinkEngine";
    /* kLiteLinkSDKAPIDirectCallHangUp */
    String kLiteLinkSDKAPIDirectCallHangUp = "directCallHangupCall";

    /* set audio frame observer */
    String kLiteSDKAPIAudioSetFrameObserver = "setAudioFrameObserver";

    /* set audio frame observer format mixed frame*/
    String kLiteSDKAPIAudioSetMixedFrameParameters = "setMixedAudioFrameParameters";

    /* set audio frame observer format playback frame*/
    String kLiteSDKAPIAudioSetPlaybackFrameParameters = "setPlaybackAudioFrameParameters";

    /* set audio frame observer format recording frame*/
    String kLiteSDKAPIAudioSetRecordingFrameParameters = "setRecordingAudioFrameParameters";

    /* 采集音量控制 */
    String kLiteSDKAPIAudioAdjustRecordSignalVolume = "adjustAudioRecordSignalVolume";

    /* 播放音量控制 */
    String kLiteSDKAPIAudioAdjustPlaybackSignalVolume = "adjustAudioPlaybackSignalVolume";

    /* 指定远端播放音量控制 */
    String kLiteSDKAPIAudioAdjustUserPlaybackSignalVolume = "adjustUserPlaybackSignalVolume";

    /** 音频外部采集 */
    String kLiteSDKAPIAudioSetExternalSource = "setExternalAudioSource";

    /** 音频外部渲染 */
    String kLiteSDKAPIAudioSetExternalRender = "setExternalAudioRender";

    /** 音频设备相关 */
    /* get speakerphone on */
    String kLiteSDKAPIAudioDeviceGetSpeakerphoneOn = "getSpeakerphoneOn";

    /* set speakerphone on */
    String kLiteSDKAPIAudioDeviceSetSpeakerphoneOn = "setSpeakerphoneOn";

    /* set recording device mute */
    String kLiteSDKAPIAudioDeviceSetRecordMute = "setRecordDeviceMute";

    /* set playout device mute */
    String kLiteSDKAPIAudioDeviceSetPlayoutMute = "setPlayoutDeviceMute";

    /** 回调相关 */
    /* OnJoin */
    String kLiteSDKCallbackAPIOnJoin = "OnJoin";

    /* OnChannelStateChanged */
    String kLiteSDKCallbackAPIOnChannelStateChanged = "OnChannelStateChanged";

    /* OnAudioDeviceStateChanged */
    String kLiteSDKCallbackAPIOnAudioDeviceStateChanged = "OnAudioDeviceStateChanged";

    /* OnVideoDeviceStateChanged */
    String kLiteSDKCallbackAPIOnVideoDeviceStateChanged = "OnVideoDeviceStateChanged";

    /**
     * Callback entries start with a capital "On", which sets them apart from the lower-camel-case
     * API method names in this interface.
     */
    String kLiteSDKCallbackAPIOnAudioHasHowling = "OnAudioHasHowling";

    /* 语音变声相关*/
    String kLiteSDKAPIVoiceProcessSetAudioEffectPreset = "setAudioEffectPreset";
    /**
     * The voice-processing names below are recorded as separate events, one per setter.
     */
    String kLiteSDKAPIVoiceProcessSetVoiceBeautifierPreset = "setVoiceBeautifierPreset";
    String kLiteSDKAPIVoiceProcessSetLocalVoicePitch = "setLocalVoicePitch";
    String kLiteSDKAPIVoiceProcessSetLocalVoiceEqualization = "setLocalVoiceEqualization";
    String kLiteSDKAPIVoiceProcessSetLocalVoiceReverbParam = "setLocalVoiceReverbParam";

    /* 数据 */
    String kLiteSDKAPIDataEnableLocalStream = "enableLocalData";
    /**
     * The data stream has its own enable and subscribe events, kept apart from the audio and video
     * ones.
     */
    String kLiteSDKAPIDataSubscribeRemoteStream = "subscribeRemoteData";

    /* 音频相关 -- 补充 */
    String kLiteSDKAPIAudioSetExternalSubstreamSource = "setExternalSubStreamAudioSource";

}
