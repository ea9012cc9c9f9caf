package com.netease.yunxin.kit.roomkit.api.service;

import com.netease.yunxin.kit.roomkit.api.view.NERoomVideoView;
import com.netease.yunxin.kit.roomkit.impl.NEPlayStreamingConfig;

/**
 * A single pull-stream player. Every control method returns an int error code, and start needs a
 * playback configuration before pause, resume or stop apply.
 */
public interface NEPlayer {

    /**
     * 获取流 ID。
     *
     * @return 流 ID。
     */
    String getStreamId();

    /**
     * 开始拉流。
     *
     * @param playConfig 拉流参数。
     * @return 错误码。
     */
    int start(NEPlayStreamingConfig playConfig);

    /**
     * 暂停播放音视频。
     *
     * @return 错误码。
     */
    int pause();

    /**
     * 恢复播放音视频。
     *
     * @return 错误码。
     */
    int resume();

    /**
     * 停止播放音视频。
     *
     * @return 错误码。
     */
    int stop();

    /**
     * 设置画布。
     *
     * @param canvas 画布的具体对象。
     * @return 错误码。
     */
    int setupCanvas(NERoomVideoView canvas);

    /**
     * 关闭或打开音频。
     *
     * @param mute 是否关闭音频，true代表关闭，false代表打开。
     * @return 错误码。
     */
    int muteAudio(boolean mute);

    /**
     * 关闭或打开视频。
     *
     * @param mute 是否关闭视频，true代表关闭，false代表打开。
     * @return 错误码。
     */
    int muteVideo(boolean mute);

}
