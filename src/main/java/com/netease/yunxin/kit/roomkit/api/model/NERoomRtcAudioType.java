/*
 * Audio data formats the RTC layer can handle: UNKNOWN or PCM16.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** RTC可处理音频数据的格式 */
public enum NERoomRtcAudioType {
    /**
     * 未知格式
     *
     */
    UNKNOWN,
    /**
     * PCM16
     *
     */
    PCM16;

    /**
     * UNKNOWN is declared first, so it has ordinal 0.
     */
    private static final EnumEntries<NERoomRtcAudioType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NERoomRtcAudioType> getEntries() {
        return $ENTRIES;
    }
}
