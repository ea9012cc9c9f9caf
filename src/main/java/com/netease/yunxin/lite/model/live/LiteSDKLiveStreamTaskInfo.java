/*
 * Bundles one live stream push task: its id, target URL, server recording flag, mode, config,
 * layout and extra info, all read by native code through the getters. The mode enum reaches native
 * code as its ordinal, so the order of its constants is part of what native code receives.
 */
package com.netease.yunxin.lite.model.live;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 直播转推任务详情
 */
public class LiteSDKLiveStreamTaskInfo {
    @CalledByNative
    public int getLiveMode() {
        // Video yields 0 and audio yields 1. Reordering the constants would change the value
        // native code gets, and a null liveMode would throw a NullPointerException.
        return liveMode.ordinal();
    }
    @CalledByNative
    public String getTaskId() {
        return taskId;
    }
    @CalledByNative
    public String getUrl() {
        return url;
    }
    @CalledByNative
    public boolean isServerRecordEnabled() {
        return serverRecordEnabled;
    }
    /**
     * Returns the config and layout objects themselves. Both fields start null, so native code
     * sees null unless they are assigned.
     */
    @CalledByNative
    public LiteSDKLiveConfig getConfig() {
        return config;
    }
    @CalledByNative
    public LiteSDKLiveStreamLayout getLayout() {
        return layout;
    }
    @CalledByNative
    public String getExtraInfo() {
        return extraInfo;
    }
    public enum  LiteSDKLiveStreamMode {
        /**
         * 视频(不填写时默认为视频直播)
         */
        kLiteSDKLsModeVideo,
        /**
         * 音频(并且设置layout为0,0,0,0)
         */
        kLiteSDKLsModeAudio
    }

    /**
     * TaskId
     */
    public String taskId;

    /**
     * 旁路推流任务地址
     */
    public String url;

    /**
     * 是否开启服务端录制
     */
    public boolean serverRecordEnabled=false;

    /**
     * 是否音频直播
     */
    public LiteSDKLiveStreamMode liveMode=LiteSDKLiveStreamMode.kLiteSDKLsModeVideo;

    /**
     * 旁路直播配置，见 LiteSDKLiveConfig
     */
    public LiteSDKLiveConfig config;

    /**
     * 旁路直播布局参数，见 LiteSDKLiveStreamLayout
     */
    public LiteSDKLiveStreamLayout layout;

    /**
     * extraInfo has no default and is passed to native code as is, so it is null unless set.
     */
    public String extraInfo;

    public enum LiteSDKLiveStreamLayoutMode {
        /**
         * 右侧悬浮布局
         */
        layoutFloatingRightVertical,
        /**
         * 左侧悬浮布局
         */
        layoutFloatingLeftVertical,
        /**
         * 分屏布局
         */
        layoutSplitScreen,
        /**
         * 分屏拉伸布局
         */
        layoutSplitScreenScaling,
        /**
         * 自定义布局
         */
        layoutCustom,
        /**
         * 纯音频推流布局
         */
        layoutAudioOnly,
        /**
         * 订阅模式
         */
        layoutSubscribe,
    };
}
