package com.netease.yunxin.kit.roomkit.impl;

import f7.EntryList;
import f7.EntryUtils;

/**
 * Built once from values(), so getEntries returns the same list each call.
 */
public enum NEPlayStreamingState {
    PLAYING,
    STOPPED,
    RECONNECTING,
    PAUSED,
    IDLE;

    private static final EntryList $ENTRIES = EntryUtils.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
