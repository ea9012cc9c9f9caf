package com.netease.yunxin.kit.roomkit.impl.im;

import z4.a_2;
import z4.b_2;

public enum IMAuthEvent {
    KICK_OUT,
    FORBIDDEN,
    ACCOUNT_TOKEN_ERROR,
    LOGGED_IN,
    LOGGED_OUT,
    NET_BROKEN;

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the class loads; getEntries always returns this same object.
     */
    private static final a_2 $ENTRIES = b_2.a(values());
}
