/*
 * Which audio stream is meant: the main stream or the sub stream.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 音频流类型。
 *
 */
public enum NERoomRtcAudioStreamType {
    /** 主流音频 */
    NERtcAudioStreamTypeMain,

    /** 辅流音频 */
    NERtcAudioStreamTypeSub;

    /**
     * Main is declared first, so its ordinal is 0 and Sub has 1.
     */
    private static final EnumEntries<NERoomRtcAudioStreamType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NERoomRtcAudioStreamType> getEntries() {
        return $ENTRIES;
    }
}
