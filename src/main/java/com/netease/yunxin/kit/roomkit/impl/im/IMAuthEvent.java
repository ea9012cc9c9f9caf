/*
 * Enumerates the login and connection events an IM session can report, with a cached Kotlin
 * entries list built from values().
 */
package com.netease.yunxin.kit.roomkit.impl.im;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IMAuthEvent {
    KICK_OUT,
    FORBIDDEN,
    ACCOUNT_TOKEN_ERROR,
    LOGGED_IN,
    LOGGED_OUT,
    NET_BROKEN;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
