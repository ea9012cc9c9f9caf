/*
 * Camera choice, back or front.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 相机位置 */
public enum NERoomCameraPositionType {
    /**
     * 后置
     *
     */
    BACK,
    /**
     * 前置
     *
     */
    FRONT;

    /**
     * Declaration order puts BACK first, so BACK has ordinal 0 and FRONT has 1.
     */
    private static final EnumEntries<NERoomCameraPositionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NERoomCameraPositionType> getEntries() {
        return $ENTRIES;
    }
}
