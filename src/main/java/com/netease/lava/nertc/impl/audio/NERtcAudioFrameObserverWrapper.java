/*
 * Adapter that lets an application NERtcAudioFrameObserver receive the lite engine's audio frame
 * callbacks. Each engine method forwards its arguments unchanged to the matching observer method,
 * on the thread the engine calls from.
 */
package com.netease.lava.nertc.impl.audio;

import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.yunxin.lite.model.LiteSDKAudioFrame;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameObserver;

/** Passes the engine's audio frames to an application observer. */
public class NERtcAudioFrameObserverWrapper implements LiteSDKAudioFrameObserver {
    /**
     * The frame object itself is passed on, not copied.
     */
    private final NERtcAudioFrameObserver observer;

    public NERtcAudioFrameObserverWrapper(NERtcAudioFrameObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRecordedFrame(LiteSDKAudioFrame frame) {
        // Names differ between the two interfaces: "recorded" maps to "record", and "playout" to
        // "playback".
        observer.onRecordFrame(frame);
    }

    @Override
    public void onMixedAudioFrame(LiteSDKAudioFrame frame) {
        observer.onMixedAudioFrame(frame);
    }

    @Override
    public void onPlaybackAudioFrameBeforeMixing(long userID, LiteSDKAudioFrame frame, long channelState) {
        // userID and channelState pass through as given.
        observer.onPlaybackAudioFrameBeforeMixingWithUserID(userID, frame, channelState);
    }

    @Override
    public void onPlayoutFrame(LiteSDKAudioFrame frame) {
        observer.onPlaybackFrame(frame);
    }

    @Override
    public void OnPlaybackSubstreamFrameBeforeMixing(long userID, LiteSDKAudioFrame frame, long channelState) {
        // The engine's substream methods begin with an upper-case O; each maps to the observer's
        // SubStream method.
        observer.onPlaybackSubStreamAudioFrameBeforeMixingWithUserID(userID, frame, channelState);
    }

    @Override
    public void OnRecordedSubstreamFrame(LiteSDKAudioFrame frame) {
        observer.onRecordSubStreamAudioFrame(frame);
    }
}
