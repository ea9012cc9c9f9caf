/*
 * Request body with one flag that Gson writes under the JSON key permitAll, not admitAll.
 */
package com.netease.yunxin.kit.roomkit.impl.repository;

import com.google.gson.annotations.SerializedName;

public final class DisableWaitingRoomOnEntryRequest {

    @SerializedName("permitAll")
    private final boolean admitAll;

    public DisableWaitingRoomOnEntryRequest(boolean admitAll) {
        this.admitAll = admitAll;
    }
}
