/*
 * Lists the authentication and connection events a session can report, from being kicked out or a
 * rejected or expired token to login, logout and reconnection.
 */
package com.netease.yunxin.kit.roomkit.api.service;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NEAuthEvent {
    KICK_OUT,
    INCORRECT_TOKEN,
    TOKEN_EXPIRED,
    FORBIDDEN,
    ACCOUNT_TOKEN_ERROR,
    LOGGED_IN,
    LOGGED_OUT,
    RECONNECTED;

    public static EnumEntries<NEAuthEvent> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values() when the class initializes, so every getEntries call returns this
     * same list in declaration order.
     */
    private static final EnumEntries<NEAuthEvent> ENTRIES = EnumEntriesKt.enumEntries(values());
}
