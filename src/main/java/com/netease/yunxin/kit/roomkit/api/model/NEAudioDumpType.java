/*
 * Audio dump kinds, each tagged with an int code: PCM 0, ALL 1, WAV 2.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 音频dump类型。
 *
 */
public enum NEAudioDumpType {
    PCM(0),
    ALL(1),
    WAV(2);

    private static final EnumEntries<NEAudioDumpType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Assigned once per constant by the constructor.
     */
    private final int type;

    NEAudioDumpType(int type) {
        this.type = type;
    }

    public static EnumEntries<NEAudioDumpType> getEntries() {
        return $ENTRIES;
    }
}
