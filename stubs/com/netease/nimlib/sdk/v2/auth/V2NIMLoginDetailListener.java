// Stand-in for the IM SDK's V2NIMLoginDetailListener.
package com.netease.nimlib.sdk.v2.auth;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMConnectStatus;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType;

public interface V2NIMLoginDetailListener {
    void onConnectStatus(V2NIMConnectStatus status);

    void onDisconnected(V2NIMError error);

    void onConnectFailed(V2NIMError error);

    void onDataSync(V2NIMDataSyncType type, V2NIMDataSyncState state, V2NIMError error);
}
