package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 登录 IM的凭证类型。 */
public enum NERoomIMAuthType {
    /** 使用静态密码作为登录 IM 的凭证。 */
    STATIC,
    /** 使用动态 token 作为登录 IM 的凭证。 */
    DYNAMIC;

    /**
     * STATIC has ordinal 0 and DYNAMIC 1. A new credential type goes at the end.
     */
    private static final EnumEntries<NERoomIMAuthType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NERoomIMAuthType> getEntries() {
        return $ENTRIES;
    }
}
