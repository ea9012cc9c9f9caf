package com.netease.yunxin.kit.roomkit.api;

public abstract class NERoomKitProvider {

    // Touches NERoomKit so that it is initialized together with this class.
    static {
        NERoomKit.Companion companion = NERoomKit.Companion;
    }

    /**
     * Every call goes straight to the companion's getInstance; this class keeps no instance of its
     * own.
     */
    public static NERoomKit getRoomKit() {
        return NERoomKit.Companion.getInstance();
    }
}
