/*
 * Session types, each carrying an int value that getValue returns: None is -1 and P2P is 0.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 会话类型。
 *
 */
public enum NERoomSessionTypeEnum {
    None(-1),
    P2P(0);

    private static final EnumEntries<NERoomSessionTypeEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Fixed per constant by the constructor and separate from the ordinal: None has ordinal 0 but
     * value -1.
     */
    private final int value;

    public final int getValue() {
        return value;
    }

    NERoomSessionTypeEnum(int value) {
        this.value = value;
    }

    public static EnumEntries<NERoomSessionTypeEnum> getEntries() {
        return $ENTRIES;
    }
}
