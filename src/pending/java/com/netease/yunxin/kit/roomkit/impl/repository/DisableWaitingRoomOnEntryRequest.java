package com.netease.yunxin.kit.roomkit.impl.repository;

import z1.c_2;

public final class DisableWaitingRoomOnEntryRequest {

    @c_2("permitAll")
    private final boolean admitAll;

    /**
     * The flag is final and set only here, so a request never changes after it is built.
     */
    public DisableWaitingRoomOnEntryRequest(boolean admitAll) {
        this.admitAll = admitAll;
    }
}
