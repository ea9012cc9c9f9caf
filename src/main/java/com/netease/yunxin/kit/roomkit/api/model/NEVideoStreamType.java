/*
 * Two video stream kinds, HIGH and LOW.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 视频流类型。
 */
public enum NEVideoStreamType {
    /**
     * 大流
     */
    HIGH,
    /**
     * 小流
     */
    LOW;

    /**
     * HIGH is declared first and has ordinal 0; LOW has 1.
     */
    private static final EnumEntries<NEVideoStreamType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NEVideoStreamType> getEntries() {
        return $ENTRIES;
    }
}
