/*
 * Audio output routes: speaker, wired headset, earpiece or Bluetooth headset.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 音频输出设备类型。
 *
 */
public enum NEAudioOutputDevice {
    /**
     * 扬声器
     */
    SPEAKER_PHONE,
    /**
     * 耳机
     */
    WIRED_HEADSET,
    /**
     * 听筒
     */
    EARPIECE,
    /**
     * 蓝牙
     */
    BLUETOOTH_HEADSET;

    /**
     * Immutable list of the constants in declaration order, built once at class load and returned
     * by getEntries.
     */
    private static final EnumEntries<NEAudioOutputDevice> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NEAudioOutputDevice> getEntries() {
        return $ENTRIES;
    }
}
