package com.netease.lava.nertc.sdk.audio;

/** Audio processing events. */
public interface NERtcAudioProcessObserver {
    void onAudioHasHowling(boolean flag);
}
