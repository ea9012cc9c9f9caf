/*
 * Two integer states that end a mixing task: 0 for finished and 1 for failed.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioMixingTaskState {

    /**
     * 下载播放完成 */
    public static final int kLiteSDKAudioMixingTaskFinished = 0;

    /**
     * 下载播放失败 */
    public static final int kLiteSDKAudioMixingTaskFailed = 1;

}
