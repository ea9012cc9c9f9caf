// Stand-in for the IM SDK's V2NIMDataSyncType.
package com.netease.nimlib.sdk.v2.auth.enums;

public enum V2NIMDataSyncType {
    V2NIM_DATA_SYNC_MAIN
}
