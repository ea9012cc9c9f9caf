package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * Native code invokes these methods by name, so each signature must stay exactly as written. That
 * includes the two capitalized names, OnPlaybackSubstreamFrameBeforeMixing and
 * OnRecordedSubstreamFrame, and the long userID and channelState parameters. Renaming one, or
 * changing its case to match the others, breaks the native lookup even though Java compiles fine.
 * Every frame passed in is a LiteSDKAudioFrame built by native code, and its format comes from
 * getFormat.
 */
@Keep
public interface LiteSDKAudioFrameObserver {

    /**
     * You can get audio data on normal channels. Users can get audio data before encoding and after decoding.
     * <p>
     * SDK 在通话普通频道期间，SDK 从 会议中获取每一帧的音频数据。您可以通过回调拿到编码前和解码后的音频数据。
     *
     * @param frame AudioFrame: output and corresponding format information of audio data:
     *              输出的音频数据与对应格式信息，详见 {@link LiteSDKAudioFrame}
     */
    @CalledByNative
    void onRecordedFrame(LiteSDKAudioFrame frame);

    /**
     * The callback obtains the mixed audio data after capture and processing.
     * Developers can use this callback to implement customized audio processing algorithms.
     * This callback is the same as the audio recording callback {@link #onRecordedFrame(LiteSDKAudioFrame)} corresponding to data.
     * However, the latter does not contain audio effects, music, or audio data played back by other media players.
     * <p>
     * In this callback, you should not perform time-consuming operations. otherwise, the call is blocked.
     * <p>
     * 获取采集并经过通话音频前后处理后的混音数据。
     * 您可以应用此回调实现自有音频算法。
     * 此回调得到的混音数据和 {@link #onRecordedFrame(LiteSDKAudioFrame)} 对应的音频录制回调相比，
     * 后者不包含音效、音乐等经其他媒体播放器播放的音频数据。
     *
     * @param frame AudioFrame：输出的混音数据与对应格式信息，详见 {@link LiteSDKAudioFrame}
     */
    @CalledByNative
    void onMixedAudioFrame(LiteSDKAudioFrame frame);

    /**
     * You can get audio playback data in normal channels. Users can get audio data before mixing each channel.
     * <p>
     * SDK 在通话普通频道期间，您可以对获取的每一帧远端用户的音频数据进行处理。
     *
     * @param userID User ID:
     *               通话用户 ID
     * @param frame  AudioFrame: Output and corresponding format information of audio data:
     *               输出的音频数据与对应格式信息，详见 {@link LiteSDKAudioFrame}
     */
    @CalledByNative
    void onPlaybackAudioFrameBeforeMixing(long userID, LiteSDKAudioFrame frame, long channelState);

    /**
     * You can get audio playback data on the loudspeaker of equipment.
     * After obtaining the playback audio, developers can apply the playback data to more sophisticated external audio effect processors,
     * which can then play back the audio data after processing.
     * In this callback, you should not perform time-consuming tasks, or call methods that can block threads, such as API methods in the SDK.
     * Otherwise, audio data loss may occur.
     * <p>
     * 获取经过音效处理和混音后的远端用户的播放音频数据。通过这个回调，开发者可以拿到经过音效处理和混音后的播放音频，再进行其他的音效处理。
     * 注意：这个回调中不可以执行影响性能的操作，例如大量计算或 SDK API 的同步调用。
     *
     * @param frame AudioFrame: output and corresponding format information of audio data:
     *              输出的音频数据与对应格式信息，详见 {@link LiteSDKAudioFrame}
     */

    @CalledByNative
    void onPlayoutFrame(LiteSDKAudioFrame frame);

    /**
     * Get audio data from multichannel subscribing users.
     *
     * @param userID User's account ID
     * @param frame  [out] AudioFrame Output audio data and corresponding format information. See LiteSDKAudioFrame for more details.
     */
    @CalledByNative
    void OnPlaybackSubstreamFrameBeforeMixing(long userID, LiteSDKAudioFrame frame, long channelState);

    /**
     * Get the captured audio data of secondary streams.
     * <p>
     * 获取采集的辅流音频数据。
     *
     * @param frame [out] output of audio data and corresponding format information. See LiteSDKAudioFrame for more details.
     */
    @CalledByNative
    void OnRecordedSubstreamFrame(LiteSDKAudioFrame frame);
}
