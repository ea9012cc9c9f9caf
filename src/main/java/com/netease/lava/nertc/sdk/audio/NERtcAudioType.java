package com.netease.lava.nertc.sdk.audio;

/** Sample type of an audio frame. */
public enum NERtcAudioType {
    kAudioTypeUnknown,
    kAudioTypePCM16;

    /** The type for an engine value; unknown values map to kAudioTypeUnknown. */
    public static NERtcAudioType find(int value) {
        return value == 1 ? kAudioTypePCM16 : kAudioTypeUnknown;
    }
}
