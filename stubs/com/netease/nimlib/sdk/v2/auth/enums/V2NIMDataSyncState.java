// Stand-in for the IM SDK's V2NIMDataSyncState.
package com.netease.nimlib.sdk.v2.auth.enums;

public enum V2NIMDataSyncState {
    V2NIM_DATA_SYNC_STATE_COMPLETED
}
