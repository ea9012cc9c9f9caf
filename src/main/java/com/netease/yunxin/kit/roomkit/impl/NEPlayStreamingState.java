/*
 * Lists the playback states a stream can be in; getEntries returns a Kotlin EnumEntries list built
 * once from values().
 */
package com.netease.yunxin.kit.roomkit.impl;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NEPlayStreamingState {
    PLAYING,
    STOPPED,
    RECONNECTING,
    PAUSED,
    IDLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
