// Stand-in for the IM SDK's V2NIMKickedOfflineDetail: the reason is 1 when the same account signed in on another client.
package com.netease.nimlib.sdk.v2.auth.model;

import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientType;

public class V2NIMKickedOfflineDetail {
    private final int reason;
    private final String reasonDesc;
    private final V2NIMLoginClientType clientType;

    public V2NIMKickedOfflineDetail(int reason, String reasonDesc, V2NIMLoginClientType clientType) {
        this.reason = reason;
        this.reasonDesc = reasonDesc;
        this.clientType = clientType;
    }

    public int getReason() { return reason; }
    public String getReasonDesc() { return reasonDesc; }
    public V2NIMLoginClientType getClientType() { return clientType; }
}
