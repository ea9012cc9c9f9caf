package com.netease.lava.nertc.sdk.audio;

/** Audio stream: main (microphone) or sub (e.g. screen-share audio). */
public enum NERtcAudioStreamType {
    kNERtcAudioStreamTypeMain,
    kNERtcAudioStreamTypeSub
}
