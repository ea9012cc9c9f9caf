/*
 * Cloud recording state, either started or stopped.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 云录制状态
 *
 */
public enum NERoomCloudRecordState {
    /**
     * 开始录制
     *
     */
    RECORDING_START,
    /**
     * 停止录制
     *
     */
    RECORDING_STOP;

    /**
     * Order is RECORDING_START then RECORDING_STOP, so their ordinals are 0 and 1.
     */
    private static final EnumEntries<NERoomCloudRecordState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NERoomCloudRecordState> getEntries() {
        return $ENTRIES;
    }
}
