package com.netease.lava.nertc.sdk.audio;

/**
 * Frames arrive at several points: recording, playback, mixing, and per remote user before mixing,
 * for main and sub streams. Both per-user overloads are abstract, so an implementer must provide
 * the deprecated one too.
 */
public interface NERtcAudioFrameObserver {

    /**
     * 麦克风录制后的本地音频数据，在发送到各Channel之前通过本接口回调通知用户。
     *
     * @param audioFrame 音频数据的相关信息。
     */
	void onRecordFrame(NERtcAudioFrame audioFrame);

    /**
     * 获取播放的音频混音数据。
     *
     * @param audioFrame 音频数据的相关信息。
     */
    void onPlaybackFrame(NERtcAudioFrame audioFrame);

    /**
     * 获取播放的音频混音数据
     *
     * @param audioFrame 当前远端房间内用户混音后的音频数据。 {@link NERtcAudioFrame}。
     */
    void onMixedAudioFrame(NERtcAudioFrame audioFrame);

    /**
     * 获取播放的该远端用户数据。
     *
     * @param uid          是房间内远端用户
     * @param audioFrame 音频数据的相关信息。 {@link NERtcAudioFrame}。
     */
    @Deprecated
    void onPlaybackAudioFrameBeforeMixingWithUserID(long uid, NERtcAudioFrame audioFrame);

    /**
     * 获取播放的该远端用户数据。
     *
     * @param uid          是房间内远端用户
     * @param audioFrame 音频数据的相关信息。 {@link NERtcAudioFrame}。
     */
    void onPlaybackAudioFrameBeforeMixingWithUserID(long uid, NERtcAudioFrame audioFrame,long channelId);

    /**
     * 获取本地录音录屏音频。
     *
     * @param audioFrame 音频数据的相关信息。 {@link NERtcAudioFrame}。
     */
    void onRecordSubStreamAudioFrame(NERtcAudioFrame audioFrame);

    /**
     * 获取播放的该远端用户辅流音频数据。
     *
     * @param uid          是房间内远端用户
     * @param audioFrame 音频数据的相关信息。 {@link NERtcAudioFrame}。
     */
    void onPlaybackSubStreamAudioFrameBeforeMixingWithUserID(long uid, NERtcAudioFrame audioFrame,long ChannelId);

}
