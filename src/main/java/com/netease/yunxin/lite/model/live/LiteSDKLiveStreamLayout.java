/*
 * Describes the mixed canvas of a live stream: its size, background color, per-user regions and
 * background images, which native code reads through the getters.
 */
package com.netease.yunxin.lite.model.live;

import com.netease.lava.webrtc.CalledByNative;

/**
 * 直播布局配置
 */
public class LiteSDKLiveStreamLayout {
    @CalledByNative
    public int getWidth() {
        // Width and height default to 0, which the field docs read as no canvas for audio or
        // single-view mode for video.
        return width;
    }
    @CalledByNative
    public int getHeight() {
        return height;
    }
    @CalledByNative
    public int getBackgroundColor() {
        return backgroundColor;
    }
    @CalledByNative
    public LiteSDKLiveStreamUserTranscoding[] getUserTranscodingArray() {
        // Returns the array reference itself, not a copy. It is null unless assigned, since the
        // field has no initializer.
        return userTranscodingArray;
    }
    @CalledByNative
    public LiteSDKLiveStreamImageInfo[] getBackgroundImgArray() {
        return backgroundImgArray;
    }
    /**
     * 混图任务音视频合单画面混图画布宽度。音频直播混图任务填 0，表示音频直播无需画布。
     * 视频直播混图任务填 0，表示按照单画面直播处理。
     */
    public int width;

    /**
     * 混图任务音视频合单画面混图画布高度。音频直播混图任务填 0，表示音频直播无需画布。
     * 视频直播混图任务填 0，表示按照单画面直播处理。
     */
    public int height;

    /**
     * 混图任务音视频合单画面混图画布背景色。取值范围：[0x000000, 0xFFFFFF]。
     * 缺省值：0x000000（黑色）
     */
    public int backgroundColor=0xFF000000;

    /**
     * 用户转码布局。
     */
    public LiteSDKLiveStreamUserTranscoding[] userTranscodingArray;

    /**
     * 背景图片信息。
     */
    public LiteSDKLiveStreamImageInfo[] backgroundImgArray;
}
