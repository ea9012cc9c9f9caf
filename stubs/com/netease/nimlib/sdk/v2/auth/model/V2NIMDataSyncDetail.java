// Stand-in for the IM SDK's V2NIMDataSyncDetail.
package com.netease.nimlib.sdk.v2.auth.model;

import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType;

public class V2NIMDataSyncDetail {
    private final V2NIMDataSyncType type;
    private final V2NIMDataSyncState state;

    public V2NIMDataSyncDetail(V2NIMDataSyncType type, V2NIMDataSyncState state) {
        this.type = type;
        this.state = state;
    }

    public V2NIMDataSyncType getType() { return type; }
    public V2NIMDataSyncState getState() { return state; }
}
